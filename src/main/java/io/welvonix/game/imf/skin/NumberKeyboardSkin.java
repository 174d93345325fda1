/*
 * Applies a numeric keyboard skin to a key layout that already exists, and passes key presses on
 * to one outside listener. The constructor first looks up the row, right-column, fourth-row and
 * symbol containers under the root view. It then walks each container's children once, taking
 * colors from the skin bean's color section and image paths from its image section by each key's
 * tag, and hands them to the skin manager, whose applyAlpha is also called on every child. Key
 * input reaches onKeyInput only from keys that have this object registered as their listener, and
 * it then goes to whichever listener was set last.
 */
package io.welvonix.game.imf.skin;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.welvonix.game.R;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.entity.KeyboardSymbolAdapter;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.ColorUtils;

/**
 * Implements the key action interface itself, so it sits between the individual keys and the
 * single outer listener.
 */
public class NumberKeyboardSkin implements CustomKeyboardKey.OnKeyboardActionListener {
    /**
     * Inflated keyboard layout that owns all the containers; it is only read during the lookups in
     * findViews.
     */
    private View rootView;
    /**
     * Skin manager that does all image loading, alpha and tinting for the keys; its getKeyAlpha
     * value also decides whether the symbol divider stays.
     */
    private KeyboardSkinManager skinLoader;
    /**
     * Outer listener that receives forwarded key input; it stays null until
     * setOnKeyboardActionListener is called.
     */
    private CustomKeyboardKey.OnKeyboardActionListener actionListener;

    // 布局容器
    private LinearLayout rowOneLayout;
    private LinearLayout rowTwoLayout;
    private LinearLayout rowThreeLayout;
    /**
     * Column whose TextImageView children are styled by the tags key_t9_again, key_point and
     * key_t9_delete in applySkin.
     */
    private LinearLayout rightColumn;
    private LinearLayout rowFourLayout;
    private LinearLayout symbolLayout;
    /**
     * The only container that applySkin checks for null, so a layout without this list still gets
     * its keys skinned.
     */
    private RecyclerView symbolRecycler;

    /**
     * Order matters here: findViews must fill the container fields before applySkin reads their
     * child counts, or applySkin would dereference null fields. The skin bean is not stored, so it
     * is applied once, at construction.
     */
    public NumberKeyboardSkin(KeyboardSkinManager skinLoader,
                              View rootView,
                              KeyboardSkinBean.NumerickeyboardSkinBean skinBean) {
        this.skinLoader = skinLoader;
        this.rootView = rootView;
        findViews();
        applySkin(skinBean);
    }

    /**
     * Each lookup is cast to the type the layout is expected to use. A missing id gives null,
     * which is only tolerated for symbolRecycler later on. A view of another type fails here with
     * ClassCastException.
     */
    private void findViews() {
        symbolRecycler = (RecyclerView) rootView
                .findViewById(R.id.service_keyboard_number_number_symbol_rv);
        rowOneLayout = (LinearLayout) rootView
                .findViewById(R.id.service_keyboard_number_one_row_ll);
        rowTwoLayout = (LinearLayout) rootView
                .findViewById(R.id.service_keyboard_number_two_row_ll);
        rowThreeLayout = (LinearLayout) rootView
                .findViewById(R.id.service_keyboard_number_three_row_ll);
        rightColumn = (LinearLayout) rootView
                .findViewById(R.id.service_number_right_ll);
        rowFourLayout = (LinearLayout) rootView
                .findViewById(R.id.service_kb_number_row_four_ll);
        symbolLayout = (LinearLayout) rootView
                .findViewById(R.id.service_keyboard_number_symbol_ll);
    }

    /**
     * Registers this object as the action listener of every CustomKeyboardKey that is a direct
     * child of rows one to four. The right column and the symbol area are skipped, and nested
     * views are not searched, because only getChildAt on each row is used.
     */
    private void bindKeyListeners() {
        // 绑定每行键盘的事件监听
        int rowOneCount = rowOneLayout.getChildCount();
        int rowTwoCount = rowTwoLayout.getChildCount();
        int rowThreeCount = rowThreeLayout.getChildCount();
        for (int i = 0; i < rowOneCount; i++) {
            View child = rowOneLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) child).setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < rowTwoCount; i++) {
            View child = rowTwoLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) child).setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < rowThreeCount; i++) {
            View child = rowThreeLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) child).setOnKeyboardActionListener(this);
            }
        }
        // 第四行
        int rowFourCount = rowFourLayout.getChildCount();
        for (int i = 0; i < rowFourCount; i++) {
            View child = rowFourLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                ((CustomKeyboardKey) child).setOnKeyboardActionListener(this);
            }
        }

    }

    /**
     * Works out two colors once, then styles the containers in turn: symbol area, rows one to
     * three, right column, and row four. Apart from the symbol list path, each path bean is read
     * from imageBean without a null check. So the skin must supply images, and a path bean for
     * every tag that appears in the layout.
     */
    private void applySkin(KeyboardSkinBean.NumerickeyboardSkinBean skinBean) {

        // Child counts are read up front; the loops below never add or remove children, so the
        // counts stay valid.
        int rowOneCount = rowOneLayout.getChildCount();
        int rowTwoCount = rowTwoLayout.getChildCount();
        int rowThreeCount = rowThreeLayout.getChildCount();
        int rightColumnCount = rightColumn.getChildCount();
        int rowFourCount = rowFourLayout.getChildCount();

        KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX imageBean = skinBean
                .getImages();
        // hex and alpha stay null when the skin has no colors or no key_color, and a null hex
        // turns off label recoloring in row four below.
        String hex = null;
        String alpha = null;
        KeyboardSkinBean.NumerickeyboardSkinBean.ColorsBeanXXX color = skinBean
                .getColors();
        if (color != null && color.getKey_color() != null) {
            hex = color.getKey_color().getHex();
            alpha = color.getKey_color().getAlpha();
        }
        // Read separately from key_color, so a skin can give the back key its own color even when
        // key_color is absent.
        KeyboardSkinBean.NumerickeyboardSkinBean.ColorsBeanXXX.BackNameColorBean
                back_name_color = color != null ? color.getBack_name_color() : null;
        // keyColor is the one label and tint color reused for every row, the symbol adapter and
        // the divider. It is whatever ColorUtils.parseColor returns for the hex and alpha pair,
        // including when both are null.
        Integer keyColor = ColorUtils.parseColor(hex, alpha);
        // backColor is used only for the row-four view tagged key_back. Without back_name_color it
        // comes from parseColor(null, null), the same inputs keyColor gets when key_color is
        // missing.
        Integer backColor = back_name_color != null
                ? ColorUtils.parseColor(back_name_color.getHex(), back_name_color.getAlpha())
                : ColorUtils.parseColor(null, null);
        // 符号列表
        KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.SymbolListPathBeanX symbolListPath = imageBean
                .getSymbol_list_path();
        // The symbol list images are optional; without them the symbol area keeps its current
        // background.
        if (symbolListPath != null) {
            skinLoader.applyKeyImages(-1, symbolLayout,
                    symbolListPath.getBackground_image_normal_path(),
                    symbolListPath.getBackground_image_selected_path(),
                    symbolListPath.getImage_normal_path(),
                    symbolListPath.getImage_selected_path());
        }
        // Called even when no symbol images were given, so the symbol area always goes through the
        // manager's alpha handling.
        skinLoader.applyAlpha(symbolLayout);
        // The adapter must be a KeyboardSymbolAdapter, because it is cast without a type check to
        // pass keyColor on to the symbol items.
        if (symbolRecycler != null && symbolRecycler.getAdapter() != null) {
            ((KeyboardSymbolAdapter) symbolRecycler.getAdapter())
                    .setTextStyle(keyColor);
            // Drops the decoration at index 0 before adding a new divider. This keeps a second
            // divider from stacking on a recycler that already has one, on the assumption that the
            // divider is its first decoration.
            if (symbolRecycler.getItemDecorationCount() > 0 && symbolRecycler.getItemDecorationAt(0) != null) {
                symbolRecycler.removeItemDecoration(symbolRecycler
                        .getItemDecorationAt(0));
            }
            // The divider color is keyColor turned back into hex and parsed again with the fixed
            // alpha string "0.5" instead of the skin's alpha. So the divider follows the key hue,
            // while its alpha comes from that fixed value.
            symbolRecycler.addItemDecoration(new DividerDecoration(null,
                    1, ColorUtils.parseColor(
                    ColorUtils.toHex(keyColor), "0.5"),
                    1, 5, 7));
            // When the manager's key alpha is zero, the decoration at index 0 is removed again.
            // With no other decorations present, that is the divider just added, so the list ends
            // up with no divider.
            if (skinLoader.getKeyAlpha() == 0
                    && symbolRecycler.getItemDecorationAt(0) != null) {
                symbolRecycler.removeItemDecoration(symbolRecycler
                        .getItemDecorationAt(0));
            }
        }

        // Rows one to three follow one pattern: every CustomKeyboardKey gets keyColor as its label
        // color without condition, then its tag picks the path bean for that digit. Keys whose tag
        // is null or not one of the row's three digits keep their images. For example, a key
        // tagged "5" in row two gets label color keyColor and the five_collection_path images.
        for (int i = 0; i < rowOneCount; i++) {
            View child = rowOneLayout.getChildAt(i);
            // 第一行键盘
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setKeyLableColor(keyColor);
                // 根据tag判断,哪一个
                Object tag = customKeyboardKey.getTag();

                if (tag != null) {
                    // Tags are compared by their string form, so a tag stored as any object whose
                    // toString gives "1" also matches.
                    switch (tag.toString()) {
                        case "1":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.OneCollectionPathBean numberpath = imageBean
                                    .getOne_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath.getBackground_image_normal_path(),
                                    numberpath
                                            .getBackground_image_selected_path(),
                                    numberpath.getImage_normal_path(),
                                    numberpath.getImage_selected_path());
                            break;
                        case "2":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.TwoCollectionPathBean numberpath2 = imageBean
                                    .getTwo_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath2
                                            .getBackground_image_normal_path(),
                                    numberpath2
                                            .getBackground_image_selected_path(),
                                    numberpath2.getImage_normal_path(),
                                    numberpath2.getImage_selected_path());
                            break;
                        case "3":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.ThreeCollectionPathBean streepath = imageBean
                                    .getThree_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    streepath.getBackground_image_normal_path(),
                                    streepath
                                            .getBackground_image_selected_path(),
                                    streepath.getImage_normal_path(),
                                    streepath.getImage_selected_path());
                            break;
                    }

                }
            }
            // Called for every child, not only keys, so other views placed in the row are passed
            // to applyAlpha as well.
            skinLoader.applyAlpha(child);

        }

        // Same handling as row one, for the digits 4 to 6.
        for (int i = 0; i < rowTwoCount; i++) {
            View child = rowTwoLayout.getChildAt(i);

            // 第二行键盘
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setKeyLableColor(keyColor);
                Object tag = customKeyboardKey.getTag();
                if (tag != null) {
                    switch (tag.toString()) {
                        case "4":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.FourCollectionPathBean numberpath4 = imageBean
                                    .getFour_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath4
                                            .getBackground_image_normal_path(),
                                    numberpath4
                                            .getBackground_image_selected_path(),
                                    numberpath4.getImage_normal_path(),
                                    numberpath4.getImage_selected_path());
                            break;
                        case "5":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.FiveCollectionPathBean numberpath5 = imageBean
                                    .getFive_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath5
                                            .getBackground_image_normal_path(),
                                    numberpath5
                                            .getBackground_image_selected_path(),
                                    numberpath5.getImage_normal_path(),
                                    numberpath5.getImage_selected_path());
                            break;
                        case "6":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.SixCollectionPathBean numberpath6 = imageBean
                                    .getSix_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath6
                                            .getBackground_image_normal_path(),
                                    numberpath6
                                            .getBackground_image_selected_path(),
                                    numberpath6.getImage_normal_path(),
                                    numberpath6.getImage_selected_path());
                            break;
                    }

                }

            }
            skinLoader.applyAlpha(child);
        }

        // Same handling as row one, for the digits 7 to 9.
        for (int i = 0; i < rowThreeCount; i++) {
            View child = rowThreeLayout.getChildAt(i);
            // 第三行键盘
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                Object tag = customKeyboardKey.getTag();
                customKeyboardKey.setKeyLableColor(keyColor);
                if (tag != null) {
                    switch (tag.toString()) {
                        case "7":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.SevenCollectionPathBean numberpath7 = imageBean
                                    .getSeven_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath7
                                            .getBackground_image_normal_path(),
                                    numberpath7
                                            .getBackground_image_selected_path(),
                                    numberpath7.getImage_normal_path(),
                                    numberpath7.getImage_selected_path());
                            break;
                        case "8":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.EightCollectionPathBean numberpath8 = imageBean
                                    .getEight_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath8
                                            .getBackground_image_normal_path(),
                                    numberpath8
                                            .getBackground_image_selected_path(),
                                    numberpath8.getImage_normal_path(),
                                    numberpath8.getImage_selected_path());
                            break;
                        case "9":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.NineCollectionPathBean numberpath9 = imageBean
                                    .getNine_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    numberpath9
                                            .getBackground_image_normal_path(),
                                    numberpath9
                                            .getBackground_image_selected_path(),
                                    numberpath9.getImage_normal_path(),
                                    numberpath9.getImage_selected_path());
                            break;
                    }

                }
            }
            skinLoader.applyAlpha(child);
        }
        // 右侧栏
        for (int i = 0; i < rightColumnCount; i++) {
            // Only TextImageView children are styled here; their text color is always keyColor,
            // and the tag picks the image set. key_t9_again uses enter_path, and key_point uses
            // zero_path, not the zero_collection_path used by the row-four zero key.
            View child = rightColumn.getChildAt(i);
            if (child instanceof TextImageView) {
                Object tag = child.getTag();
                ((TextImageView) child).setTextColor(keyColor);
                if (tag != null) {
                    switch (tag.toString()) {
                        case "key_t9_again":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.EnterPathBeanX enterpath = imageBean
                                    .getEnter_path();
                            skinLoader.applyKeyImages(-1, child,
                                    enterpath.getBackground_image_normal_path(),
                                    enterpath
                                            .getBackground_image_selected_path(),
                                    enterpath.getImage_normal_path(),
                                    enterpath.getImage_selected_path());
                            break;
                        case "key_point":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.ZeroPathBeanX zeropath = imageBean
                                    .getZero_path();
                            skinLoader.applyKeyImages(-1, child,
                                    zeropath.getBackground_image_normal_path(),
                                    zeropath.getBackground_image_selected_path(),
                                    zeropath.getImage_normal_path(),
                                    zeropath.getImage_selected_path());
                            break;
                        case "key_t9_delete":
                            TextImageView childT9 = (TextImageView) child;
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.DeletePathBeanXX deletepath = imageBean
                                    .getDelete_path();
                            skinLoader.applyKeyImages(-1, childT9,
                                    deletepath
                                            .getBackground_image_normal_path(),
                                    deletepath
                                            .getBackground_image_selected_path(),
                                    deletepath.getImage_normal_path(),
                                    deletepath.getImage_selected_path());
                            // The delete key also has its image tinted with keyColor, after its
                            // images are set.
                            applyKeyColor(childT9, keyColor);
                            break;
                    }
                }
            }
            // As in the rows, every child of the column, of any type, goes through applyAlpha.
            skinLoader.applyAlpha(child);
        }

        // 第四行
        for (int i = 0; i < rowFourCount; i++) {
            View child = rowFourLayout.getChildAt(i);
            // Row four can hold both TextImageView and CustomKeyboardKey children, so each type is
            // handled in its own branch below.
            if (child instanceof TextImageView) {
                TextImageView childText= (TextImageView) child;
                Object tag = child.getTag();
                // Unlike rows one to three, row-four labels are recolored only when the skin gave
                // a non-empty key hex. With hex null or empty they keep their current text color.
                // key_back is left out here because it takes backColor in the next step.
                if (!TextUtils.isEmpty(hex) && !"key_back".equals(tag)) {

                   childText.setTextColor(keyColor);
                }
                // The back key always gets backColor, whether or not hex is set.
                // "key_back".equals(tag) only matches when the tag is a String with exactly that
                // text.
                if ("key_back".equals(tag)) {
                    childText.setTextColor(backColor);
                }

                if (tag != null) {
                    switch (tag.toString()) {
                        case "space":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.SpacePathBeanXX spacePathBean = imageBean
                                    .getSpace_path();
                            skinLoader.applyKeyImages(-1, child,
                                    spacePathBean
                                            .getBackground_image_normal_path(),
                                    spacePathBean
                                            .getBackground_image_selected_path(),
                                    spacePathBean.getImage_normal_path(),
                                    spacePathBean.getImage_selected_path());
                            // The space key's image is also tinted with keyColor, on top of its
                            // skin images.
                            skinLoader.setImageTint(childText,keyColor);
                            break;
                        case "key_back":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.BackNamePathBean backNamePathBean = imageBean
                                    .getBack_name_path();
                            skinLoader.applyKeyImages(-1, child,
                                    backNamePathBean
                                            .getBackground_image_normal_path(),
                                    backNamePathBean
                                            .getBackground_image_selected_path(),
                                    backNamePathBean.getImage_normal_path(),
                                    backNamePathBean.getImage_selected_path());
                            break;
                        case "key_send":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.SendPathBeanXX sendPathBean = imageBean
                                    .getSend_path();
                            skinLoader.applyKeyImages(-1, child,
                                    sendPathBean
                                            .getBackground_image_normal_path(),
                                    sendPathBean
                                            .getBackground_image_selected_path(),
                                    sendPathBean.getImage_normal_path(),
                                    sendPathBean.getImage_selected_path());
                            break;
                        case "key_symbol":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.SymbolNamePathBeanX symbolPath = imageBean
                                    .getSymbol_name_path();
                            skinLoader.applyKeyImages(-1, child,
                                    symbolPath
                                            .getBackground_image_normal_path(),
                                    symbolPath
                                            .getBackground_image_selected_path(),
                                    symbolPath.getImage_normal_path(),
                                    symbolPath.getImage_selected_path());
                    }
                }
            }
            // Row-four keys of this type follow the same non-empty hex rule for their label color.
            // Only the key tagged "0" gets new images, from zero_collection_path.
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                Object tag = customKeyboardKey.getTag();
                if (!TextUtils.isEmpty(hex) && !"key_back".equals(tag) ) {
                    customKeyboardKey.setKeyLableColor(keyColor);
                }

                if (tag != null) {
                    switch (tag.toString()) {
                        case "0":
                            KeyboardSkinBean.NumerickeyboardSkinBean.ImagesBeanXXX.ZeroCollectionPathBean zerobeanCollection = imageBean
                                    .getZero_collection_path();
                            skinLoader.applyKeyImages(-1, customKeyboardKey,
                                    zerobeanCollection
                                            .getBackground_image_normal_path(),
                                    zerobeanCollection
                                            .getBackground_image_selected_path(),
                                    zerobeanCollection.getImage_normal_path(),
                                    zerobeanCollection
                                            .getImage_selected_path());
                            break;
                    }

                }
            }
            // Runs once per row-four child, after whichever branch styled it.
            skinLoader.applyAlpha(child);
        }

    }

    /**
     * Thin wrapper that tints an ImageView through the skin manager. The delete key is passed in
     * as a TextImageView, which this call accepts as an ImageView.
     */
    private void applyKeyColor(ImageView key, int color) {
        skinLoader.setImageTint(key, color);
    }

    /**
     * Forwards the key string unchanged; with no outer listener set, the input is dropped without
     * error.
     */
    @Override
    public void onKeyInput(String key) {
        if (actionListener != null) {
            actionListener.onKeyInput(key);
        }
    }

    /**
     * Holds one listener only: a new call replaces the previous one, and passing null stops
     * forwarding.
     */
    public void setOnKeyboardActionListener(CustomKeyboardKey.OnKeyboardActionListener onKeyboardActionListener) {
        actionListener = onKeyboardActionListener;
    }
}
