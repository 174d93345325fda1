/*
 * Applies a skin description to an already inflated T9 keyboard layout and passes key presses on
 * to one outside listener. The constructor first looks up the row and column containers, then
 * walks each container's children. For each child it sets the label colour from the skin's key
 * colour, picks per-key images by the view's tag string through the host's applyKeyImages, and
 * applies the host's alpha. Each CustomKeyboardKey in the first three rows gets this binder as its
 * action listener. onKeyInput then forwards each key string to whatever listener was set through
 * setOnKeyboardActionListener. The view fields are the only state shared between steps, so
 * bindViews must fill them before any skin code reads them.
 */
package io.welvonix.game.imf.skin;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.welvonix.game.R;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.imf.view.EnglishOrChineseSwitcher;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.entity.KeyboardSymbolAdapter;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.ColorUtils;

/**
 * Acts both as a skin applier and as the listener for the T9 digit keys, so every digit press
 * passes through onKeyInput here before reaching the outer listener.
 */
public class T9KeyboardBinder implements CustomKeyboardKey.OnKeyboardActionListener {

    /**
     * Inflated keyboard view that every container field is looked up from; it is never replaced
     * after construction.
     */
    private View rootView;
    /**
     * Supplies the image loading, alpha, tint, skin type and key alpha that applySkin relies on;
     * this class only decides which skin entry goes to which view.
     */
    private KeyboardSkinManager host;

    /**
     * The first three row fields hold the digit-key rows; each child is matched by its tag, for
     * example "key_one" to "key_three" in the first row.
     */
    private LinearLayout oneRowLayout;
    private LinearLayout twoRowLayout;
    private LinearLayout threeRowLayout;
    private LinearLayout rowFourLayout;
    /**
     * Container for the symbol list beside the digit rows; it gets the symbol_list_path images and
     * the host alpha.
     */
    private LinearLayout numberSymbolLayout;
    /**
     * Right-hand column holding the zero, delete and enter keys, all found by tag.
     */
    private LinearLayout rightLayout;

    /**
     * May be null if the layout lacks this id; applySkin checks for that before restyling its
     * adapter and dividers.
     */
    private RecyclerView symbolRecycler;

    /**
     * Stays null until setOnKeyboardActionListener is called, and onKeyInput drops input while it
     * is null.
     */
    private CustomKeyboardKey.OnKeyboardActionListener keyActionListener;

    /**
     * Order matters: applySkin dereferences the container fields, so running it before bindViews
     * would throw a NullPointerException on the first getChildCount call.
     */
    public T9KeyboardBinder(KeyboardSkinManager host, View rootView, KeyboardSkinBean.T9keyboardSkinBean t9keyboardSkinBean) {
        this.rootView = rootView;
        this.host = host;
        bindViews();
        applySkin(t9keyboardSkinBean);
    }

    /**
     * Fills the container fields from rootView by id. Of these, only symbolRecycler is
     * null-checked later; the other fields are used directly in applySkin.
     */
    private void bindViews() {
        symbolRecycler = (RecyclerView) rootView.findViewById(R.id.service_keyboard_t9_symbol_rv);

        oneRowLayout = (LinearLayout) rootView.findViewById(R.id.service_keyboard_t9_one_row_ll);
        twoRowLayout = (LinearLayout) rootView.findViewById(R.id.service_keyboard_t9_two_row_ll);
        threeRowLayout = (LinearLayout) rootView.findViewById(R.id.service_keyboard_t9_three_row_ll);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.service_t9_right_ll);

        rowFourLayout = (LinearLayout) rootView.findViewById(R.id.service_kb_key_t9_row_four_ll);
        numberSymbolLayout = (LinearLayout) rootView.findViewById(R.id.service_keyboard_t9_number_symbol_ll);
    }

    /**
     * Registers this binder on every CustomKeyboardKey child of the first three rows and skips
     * other child views; applySkin performs the same registration inside its own loops.
     */
    private void attachKeyListeners() {
        int oneCount = oneRowLayout.getChildCount();
        int twoCount = twoRowLayout.getChildCount();
        int threeCount = threeRowLayout.getChildCount();

        for (int i = 0; i < oneCount; i++) {
            View v = oneRowLayout.getChildAt(i);
            if (v instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) v).setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < twoCount; i++) {
            View v = twoRowLayout.getChildAt(i);
            if (v instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) v).setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < threeCount; i++) {
            View v = threeRowLayout.getChildAt(i);
            if (v instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) v).setOnKeyboardActionListener(this);
            }
        }
    }

    /**
     * Walks each container in turn: symbol list, first, second and third rows, right column, then
     * row four. Every child, whatever its type or tag, ends with host.applyAlpha. Tags that match
     * no case, and untagged views, still get colour and alpha but no skin images.
     */
    private void applySkin(KeyboardSkinBean.T9keyboardSkinBean t9keyboardSkinBean) {
        int oneCount = oneRowLayout.getChildCount();
        int twoCount = twoRowLayout.getChildCount();
        int threeCount = threeRowLayout.getChildCount();

        // Both stay null when the skin has no colors block or no key colour. Row four and the
        // language switcher check hexColorStr again before recolouring.
        String hexColorStr = null;
        String hexAlpha = null;
        KeyboardSkinBean.T9keyboardSkinBean.ColorsBeanXX colorsBeanX = t9keyboardSkinBean.getColors();
        if (colorsBeanX != null) {
            KeyboardSkinBean.T9keyboardSkinBean.ColorsBeanXX.KeyColorBeanX keyColorBeanX = colorsBeanX.getKey_color();
            // The alpha is read only when a hex value exists, so an alpha given without a hex
            // colour is ignored.
            if (keyColorBeanX != null && keyColorBeanX.getHex() != null) {
                hexColorStr = keyColorBeanX.getHex();
                hexAlpha = keyColorBeanX.getAlpha();
            }
        }

        // This single parsed colour is reused for key labels, symbol-list text, the divider colour
        // and icon tints throughout the method.
        Integer color = ColorUtils.parseColor(hexColorStr, hexAlpha);

        // Images for the symbol list are applied only when the skin has a symbol_list_path entry.
        // The alpha on the next step runs either way.
        KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.SymbolListPathBean symbolListPathBean = t9keyboardSkinBean.getImages().getSymbol_list_path();
        if (symbolListPathBean != null) {
            host.applyKeyImages(-1, numberSymbolLayout, symbolListPathBean.getBackground_image_normal_path(), symbolListPathBean.getBackground_image_selected_path(), symbolListPathBean.getImage_normal_path(), symbolListPathBean.getImage_selected_path());
        }
        host.applyAlpha(numberSymbolLayout);
        // The adapter is cast to KeyboardSymbolAdapter, so any other adapter type set on this
        // recycler would fail the cast here.
        if (symbolRecycler != null && symbolRecycler.getAdapter() != null) {
            KeyboardSymbolAdapter symbolAdapter = (KeyboardSymbolAdapter) symbolRecycler.getAdapter();
            symbolAdapter.setTextStyle(color);
            // Removing the decoration at index 0 before adding a new one keeps repeated skin
            // application from piling up dividers. Only the first decoration is ever removed.
            if (symbolRecycler.getItemDecorationCount() > 0 && symbolRecycler.getItemDecorationAt(0) != null) {
                symbolRecycler.removeItemDecoration(symbolRecycler.getItemDecorationAt(0));
            }
            // The divider colour is the key colour turned back into hex and re-parsed with alpha
            // "0.5", so it matches the key colour at half opacity.
            symbolRecycler.addItemDecoration(
                    new DividerDecoration(
                            null,
                            1,
                            ColorUtils.parseColor(ColorUtils.toHexColor(color), "0.5"),
                            1,
                            5,
                            7)
            );

            // With a key alpha of 0, the decoration at index 0 is removed. When the recycler held
            // at most one decoration beforehand, that is the divider added just above, so fully
            // transparent keys show no divider.
            if (host.getKeyAlpha() == 0) {
                if (symbolRecycler.getItemDecorationAt(0) != null) {
                    symbolRecycler.removeItemDecoration(symbolRecycler.getItemDecorationAt(0));
                }
            }
        }

        // Only this first-row loop sets each child's background alpha straight from getKeyAlpha.
        // The second and third rows rely on host.applyAlpha alone.
        for (int i = 0; i < oneCount; i++) {
            View v = oneRowLayout.getChildAt(i);
            if (v.getBackground() != null) {
                v.getBackground().setAlpha(host.getKeyAlpha());
            }
            // Re-registering the listener here means applySkin alone wires up the digit keys,
            // without a separate call.
            if (v instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) v).setOnKeyboardActionListener(this);
                ((CustomKeyboardKey) v).setKeyLableColor(color);
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The tag string, not the child's position, decides which skin entry a key uses,
                // so reordering children in the layout does not change their images.
                switch (tag.toString()) {
                    // Key one takes the symbol_collection images; keys two and three below take
                    // the a_ and d_ collections.
                    case "key_one":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.SymbolCollectionPathBean symbolCollectionPathBean = t9keyboardSkinBean.getImages().getSymbol_collection_path();
                        host.applyKeyImages(-1, v,
                                symbolCollectionPathBean.getBackground_image_normal_path(),
                                symbolCollectionPathBean.getBackground_image_selected_path(),
                                symbolCollectionPathBean.getImage_normal_path(),
                                symbolCollectionPathBean.getImage_selected_path());
                        break;

                    case "key_two":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.ACollectionPathBean aCollectionPathBean = t9keyboardSkinBean.getImages().getA_collection_path();
                        host.applyKeyImages(-1, v,
                                aCollectionPathBean.getBackground_image_normal_path(),
                                aCollectionPathBean.getBackground_image_selected_path(),
                                aCollectionPathBean.getImage_normal_path(),
                                aCollectionPathBean.getImage_selected_path());
                        break;

                    case "key_three":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.DCollectionPathBean dCollectionPathBean = t9keyboardSkinBean.getImages().getD_collection_path();
                        host.applyKeyImages(-1, v,
                                dCollectionPathBean.getBackground_image_normal_path(),
                                dCollectionPathBean.getBackground_image_selected_path(),
                                dCollectionPathBean.getImage_normal_path(),
                                dCollectionPathBean.getImage_selected_path());
                        break;

                }
            }
            // Runs for every child, including those without a tag or that are not
            // CustomKeyboardKey views.
            host.applyAlpha(v);
        }

        // Same pattern as the first row for keys four to six with the g_, j_ and m_ collections,
        // but without the direct background-alpha step.
        for (int i = 0; i < twoCount; i++) {
            View v = twoRowLayout.getChildAt(i);
            if (v instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) v).setOnKeyboardActionListener(this);
                ((CustomKeyboardKey) v).setKeyLableColor(color);
            }

            Object tag = v.getTag();
            if (tag != null) {
                switch (tag.toString()) {
                    case "key_four":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.GCollectionPathBean gCollectionPathBean = t9keyboardSkinBean.getImages().getG_collection_path();
                        host.applyKeyImages(-1, v,
                                gCollectionPathBean.getBackground_image_normal_path(),
                                gCollectionPathBean.getBackground_image_selected_path(),
                                gCollectionPathBean.getImage_normal_path(),
                                gCollectionPathBean.getImage_selected_path());
                        break;

                    case "key_five":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.JCollectionPathBean jCollectionPathBean = t9keyboardSkinBean.getImages().getJ_collection_path();
                        host.applyKeyImages(-1, v,
                                jCollectionPathBean.getBackground_image_normal_path(),
                                jCollectionPathBean.getBackground_image_selected_path(),
                                jCollectionPathBean.getImage_normal_path(),
                                jCollectionPathBean.getImage_selected_path());
                        break;

                    case "key_six":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.MCollectionPathBean mCollectionPathBean = t9keyboardSkinBean.getImages().getM_collection_path();
                        host.applyKeyImages(-1, v,
                                mCollectionPathBean.getBackground_image_normal_path(),
                                mCollectionPathBean.getBackground_image_selected_path(),
                                mCollectionPathBean.getImage_normal_path(),
                                mCollectionPathBean.getImage_selected_path());
                        break;

                }
            }
            host.applyAlpha(v);
        }

        // Keys seven to nine use the p_, t_ and w_ collections, again matched by tag.
        for (int i = 0; i < threeCount; i++) {
            View v = threeRowLayout.getChildAt(i);
            if (v instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) v).setOnKeyboardActionListener(this);
                ((CustomKeyboardKey) v).setKeyLableColor(color);
            }

            Object tag = v.getTag();
            if (tag != null) {
                switch (tag.toString()) {
                    case "key_seven":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.PCollectionPathBean pCollectionPathBean = t9keyboardSkinBean.getImages().getP_collection_path();
                        host.applyKeyImages(-1, v,
                                pCollectionPathBean.getBackground_image_normal_path(),
                                pCollectionPathBean.getBackground_image_selected_path(),
                                pCollectionPathBean.getImage_normal_path(),
                                pCollectionPathBean.getImage_selected_path());
                        break;

                    case "key_eight":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.TCollectionPathBean tCollectionPathBean = t9keyboardSkinBean.getImages().getT_collection_path();
                        host.applyKeyImages(-1, v,
                                tCollectionPathBean.getBackground_image_normal_path(),
                                tCollectionPathBean.getBackground_image_selected_path(),
                                tCollectionPathBean.getImage_normal_path(),
                                tCollectionPathBean.getImage_selected_path());
                        break;

                    case "key_nine":
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.WCollectionPathBean wCollectionPathBean = t9keyboardSkinBean.getImages().getW_collection_path();
                        host.applyKeyImages(-1, v,
                                wCollectionPathBean.getBackground_image_normal_path(),
                                wCollectionPathBean.getBackground_image_selected_path(),
                                wCollectionPathBean.getImage_normal_path(),
                                wCollectionPathBean.getImage_selected_path());
                        break;

                }
            }


            host.applyAlpha(v);
        }

        // Only tagged TextImageView children are recoloured and skinned here; other children in
        // the column only get the host alpha.
        int rightCount = rightLayout.getChildCount();
        for (int i = 0; i < rightCount; i++) {
            View v = rightLayout.getChildAt(i);
            Object tag = v.getTag();
            // Text colour is set before the switch, so any tagged TextImageView is recoloured even
            // when its tag matches no case below.
            if (tag != null && v instanceof TextImageView) {
                ((TextImageView) v).setTextColor(color);
                switch (tag.toString()) {
                    case "key_zero": {
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.ZeroPathBean zeroPathBean = t9keyboardSkinBean.getImages().getZero_path();
                        host.applyKeyImages(-1, v,
                                zeroPathBean.getBackground_image_normal_path(),
                                zeroPathBean.getBackground_image_selected_path(),
                                zeroPathBean.getImage_normal_path(),
                                zeroPathBean.getImage_selected_path());
                    }
                    break;

                    case "key_t9_delete": {
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.DeletePathBeanX deletePathBean = t9keyboardSkinBean.getImages().getDelete_path();
                        // The cast to ImageView, and passing TextImageView to tintImage elsewhere,
                        // rely on TextImageView being an ImageView subtype.
                        ImageView v1 = (ImageView) v;
                        host.applyKeyImages(-1, v1,
                                deletePathBean.getBackground_image_normal_path(),
                                deletePathBean.getBackground_image_selected_path(),
                                deletePathBean.getImage_normal_path(),
                                deletePathBean.getImage_selected_path());
                        // Of the right-column keys, only delete is tinted with the key colour;
                        // zero and enter keep their images untinted.
                        tintImage(v1, color);
                    }
                    break;
                    // The "key_t9_again" key takes its images from the skin's enter_path entry.
                    case "key_t9_again": {
                        final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.EnterPathBean enterPathBean = t9keyboardSkinBean.getImages().getEnter_path();
                        host.applyKeyImages(-1, v,
                                enterPathBean.getBackground_image_normal_path(),
                                enterPathBean.getBackground_image_selected_path(),
                                enterPathBean.getImage_normal_path(),
                                enterPathBean.getImage_selected_path());
                    }
                    break;
                }
            }
            host.applyAlpha(v);
        }

        // Row four holds the symbol, number, language, space and send keys.
        int rowsize = rowFourLayout.getChildCount();
        for (int i = 0; i < rowsize; i++) {
            View v = rowFourLayout.getChildAt(i);
            if (v instanceof TextImageView) {
                TextImageView v1 = (TextImageView) v;
                // Unlike the digit rows, which always receive the parsed colour, row-four labels
                // are recoloured only when the skin gave a non-empty hex colour.
                if (!TextUtils.isEmpty(hexColorStr)) {
                    v1.setTextColor(color);
                }
                Object tag = v1.getTag();
                if (tag != null) {
                    switch (tag.toString()) {
                        case "key_symbol": {
                            final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.SymbolNamePathBean symbolNamePathBean = t9keyboardSkinBean.getImages().getSymbol_name_path();
                            host.applyKeyImages(-1, v1,
                                    symbolNamePathBean.getBackground_image_normal_path(),
                                    symbolNamePathBean.getBackground_image_selected_path(),
                                    symbolNamePathBean.getImage_normal_path(),
                                    symbolNamePathBean.getImage_selected_path());
                        }
                        break;

                        case "key_number": {
                            final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.NumberNamePathBean numberNamePathBean = t9keyboardSkinBean.getImages().getNumber_name_path();
                            host.applyKeyImages(-1, v1,
                                    numberNamePathBean.getBackground_image_normal_path(),
                                    numberNamePathBean.getBackground_image_selected_path(),
                                    numberNamePathBean.getImage_normal_path(),
                                    numberNamePathBean.getImage_selected_path());
                        }
                        break;

                        // The earth key is tinted after its skin images are applied, like delete
                        // and space.
                        case "key_earth": {
                            final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.EarthNamePathBean earthNamePathBean = t9keyboardSkinBean.getImages().getEarth_name_path();
                            host.applyKeyImages(-1, v1,
                                    earthNamePathBean.getBackground_image_normal_path(),
                                    earthNamePathBean.getBackground_image_selected_path(),
                                    earthNamePathBean.getImage_normal_path(),
                                    earthNamePathBean.getImage_selected_path());
                            tintImage(v1, color);
                        }
                        break;

                        case "space": {
                            final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.SpacePathBeanX spacePathBean = t9keyboardSkinBean.getImages().getSpace_path();
                            host.applyKeyImages(-1, v1,
                                    spacePathBean.getBackground_image_normal_path(),
                                    spacePathBean.getBackground_image_selected_path(),
                                    spacePathBean.getImage_normal_path(),
                                    spacePathBean.getImage_selected_path());
                            // 针对空格键的图片
                            if (host.getSkinType() == 1 || (host.getSkinType() == 0 && spacePathBean.getImage_normal_path() == null)) {
                                v1.setImageResource(R.mipmap.ic_space);
                            }
                            // The tint is applied whichever space image ended up on the key,
                            // built-in or from the skin.
                            tintImage(v1, color);
                        }
                        break;

                        // Send gets skin images but no tint, like zero and enter.
                        case "key_send": {
                            final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.SendPathBeanX sendPathBean = t9keyboardSkinBean.getImages().getSend_path();
                            host.applyKeyImages(-1, v1,
                                    sendPathBean.getBackground_image_normal_path(),
                                    sendPathBean.getBackground_image_selected_path(),
                                    sendPathBean.getImage_normal_path(),
                                    sendPathBean.getImage_selected_path());
                        }
                        break;

                    }
                }
            }
            // A separate check rather than an else, so each child is tested against both view
            // types.
            if (v instanceof EnglishOrChineseSwitcher) {
                EnglishOrChineseSwitcher v1 = (EnglishOrChineseSwitcher) v;
                Object tag = v1.getTag();
                // The switcher's selected colour follows the same rule as row-four labels: it is
                // changed only when a hex colour was given.
                if (!TextUtils.isEmpty(hexColorStr)) {
                    v1.setWitchSelectedColor(color);
                }
                if (tag != null) {
                    switch (tag.toString()) {
                        case "key_en_chinese": {
                            final KeyboardSkinBean.T9keyboardSkinBean.ImagesBeanXX.ChineseAndEnglishSwitchedPathBeanX chineseAndEnglishSwitchedPathBean = t9keyboardSkinBean.getImages().getChinese_and_english_switched_path();
                            host.applyKeyImages(-1, v,
                                    chineseAndEnglishSwitchedPathBean.getBackground_image_normal_path(),
                                    chineseAndEnglishSwitchedPathBean.getBackground_image_selected_path(),
                                    chineseAndEnglishSwitchedPathBean.getImage_normal_path(),
                                    chineseAndEnglishSwitchedPathBean.getImage_selected_path()
                            );
                        }
                        break;
                    }
                }
            }
            // Applied to every row-four child, including views of neither handled type.
            host.applyAlpha(v);
        }
    }

    /**
     * Thin wrapper so every tint in this class goes through the host's setImageTint with the same
     * parsed key colour.
     */
    private void tintImage(ImageView img, int color) {
        host.setImageTint(img, color);
    }

    /**
     * Called by each CustomKeyboardKey this binder is registered on. The key string is passed on
     * unchanged, or dropped when no listener has been set.
     */
    @Override
    public void onKeyInput(String key) {
        if (keyActionListener != null) {
            keyActionListener.onKeyInput(key);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, since onKeyInput checks for
     * null.
     */
    public void setOnKeyboardActionListener(CustomKeyboardKey.OnKeyboardActionListener listener) {
        this.keyActionListener = listener;
    }
}
