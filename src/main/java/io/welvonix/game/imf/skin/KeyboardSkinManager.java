/*
 * Loads a keyboard skin description and paints the input-method views with its colours and images.
 * A single lazily created instance reads a JSON file from a skin folder on storage, chosen by a
 * stored skin id or a default folder, into a skin bean. It then applies that bean's colours and
 * the PNG files from the folder's "resources" subfolder to the keyboard, candidate, symbol and
 * emoji views. init must run first so the root views, key listeners and context exist;
 * bindCandidateViews can run before or after a skin loads, because each path repaints the
 * candidate strip once both are present. checkSkinUpdate reloads and repaints when the stored id
 * or a change flag says so. Key input from every bound key is forwarded to one registered
 * listener.
 */
package io.welvonix.game.imf.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.imf.view.CustomKeyboardKey.OnKeyboardActionListener;
import io.welvonix.game.imf.view.EnglishOrChineseSwitcher;
import io.welvonix.game.imf.view.ShiftKey;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.ui.adapter.imf.CandidateAdapter;
import io.welvonix.game.ui.adapter.imf.CandidatePopAdapter;
import io.welvonix.game.ui.adapter.imf.SymbolAdapter;
import io.welvonix.game.ui.adapter.imf.SymbolTypeAdapter;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.BitmapUtils;
import io.welvonix.game.utils.ColorUtils;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 键盘皮肤管理器
 */
public class KeyboardSkinManager implements CustomKeyboardKey.OnKeyboardActionListener {
    private static final String TAG = "KeyboardSkinManager";
    /**
     * The one shared instance, created on the first getInstance call and returned by every later
     * call.
     */
    private static KeyboardSkinManager sInstance = null;

    /**
     * The outer null check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static KeyboardSkinManager getInstance() {
        if (sInstance == null) {
            synchronized (KeyboardSkinManager.class) {
                if (sInstance == null) {
                    sInstance = new KeyboardSkinManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private KeyboardSkinManager() {
    }


    /**
     * Letter keys from the first three QWERTY rows, filled by bindKeys in row order and exposed
     * through getKeys; T9, number and fourth-row keys are not added.
     */
    private List<CustomKeyboardKey> keys;
    /**
     * Path of the folder the current skin was read from; every image path is built as
     * skinDir/resources/<name>.png from it.
     */
    private String skinDir;
    /**
     * Parsed skin bean. It stays null until a JSON file parses, and most painting methods do
     * nothing while it is null.
     */
    private KeyboardSkinBean skin;

    /**
     * 加载皮肤数据
     */
    public void loadSkin() {
        // An empty stored id means no skin was chosen, which parseSkinJson maps to the
        // default_skin folder.
        String skinId = PreferenceUtils.getString("io.welvonix.game.constants.keyboard.skin.id", "");
        parseSkinJson(skinId);
    }

    private Context context;
    private String lastSkinId;

    /**
     * Picks the folder and parses its JSON into skin. For example, id "blue" gives
     * getSkinDirPath() + "blue", that is SKIN_DIR/blue. A failed listing returns before anything
     * changes, so skin and skinDir keep their earlier values.
     */
    private void parseSkinJson(String skinId) {
        String skinDirPath;
        if (TextUtils.isEmpty(skinId)) {
            skinDirPath = getDefaultSkinPath();
        } else {
            skinDirPath = getSkinDirPath() + skinId;
        }

        // 皮肤文件夹
        File skinDir = new File(skinDirPath);
        // Only logs; a missing folder makes listFiles return null, and the check below ends the
        // method.
        if (!skinDir.exists()) {
            Log.e(TAG, "loadSkinJson: 本地文件夹皮肤资源不存在");
        }
        File[] files = skinDir.listFiles();
        if (files == null) {
            return;
        }
        // skinDir is replaced as soon as the folder can be listed, even if no JSON inside parses,
        // so later image paths point at the new folder while skin may still hold the earlier bean.
        this.skinDir = skinDirPath;
        Gson gson = new Gson();
        // Every .json file in the folder is parsed in listing order, and each successful parse
        // overwrites skin. When several exist, the one listed last decides the result, and
        // File.listFiles gives no fixed order.
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String fileName = file.getName();
            if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".json")) {
                // try-with-resources closes the reader after each file. A parse or read error is
                // printed and leaves skin as it was.
                try (FileReader fileReader = new FileReader(file)) {
                    skin = gson.fromJson(fileReader, KeyboardSkinBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Per-keyboard skin helpers, rebuilt on every applySkin with the matching section of the skin
     * bean and this manager as their key listener.
     */
    private KeyboardLayout qwertyKeyboard;
    private T9KeyboardBinder t9Keyboard;
    private NumberKeyboardSkin numericKeyboard;
    /**
     * Copied from the skin in applySkin and 0 before that. Value 1 turns on icon tinting and the
     * adjusted or fixed colours below; value 2 makes resetViewSkin clear manual key colours and
     * lets checkSkinUpdate fall back to the default skin.
     */
    private int skinType;
    private ImageView switchModeImage;

    /**
     * Reloads and repaints only when the stored id differs from the last one seen, or when the
     * SKIN_CHANGE flag is set. lastSkinId starts null and TextUtils.equals("", null) is false, so
     * the first call always loads. The flag is cleared before loading so one request causes one
     * reload.
     */
    public void checkSkinUpdate() {
        String lastId = PreferenceUtils.getString("io.welvonix.game.constants.keyboard.skin.id", "");
        boolean isSkinChanged = PreferenceUtils.getBoolean("SKIN_CHANGE", false);
        if (!TextUtils.equals(lastId, lastSkinId) || isSkinChanged) {
            lastSkinId = lastId;
            PreferenceUtils.putBoolean("SKIN_CHANGE", false);
            loadSkin();
            applySkin();
        }
        // Compares the loaded skin with the copy bundled in assets at
        // skin/skin_map/<id>/<id>.json; for id "blue" that is skin/skin_map/blue/blue.json. It
        // needs context, so init must have run. A missing asset throws an IOException, which is
        // printed, and the loaded skin is kept.
        if (skin != null) {
            try {
                AssetManager assets = context.getResources().getAssets();
                InputStream inputStream = assets.open("skin/skin_map" + File.separator + skin.getId() + File.separator + skin.getId() + ".json");
                KeyboardSkinMapBean skinMapBean;
                // Closing the reader also closes the asset stream it wraps.
                try (Reader reader = new InputStreamReader(inputStream)) {
                    Gson gson = new Gson();
                    skinMapBean = gson.fromJson(reader, KeyboardSkinMapBean.class);
                }
                // When the bundled version is newer, a chosen skin of type 2 is dropped. The
                // stored id is cleared and the method calls itself: the empty id now differs from
                // lastSkinId, so the default skin loads. In that nested call lastId is empty, so
                // this branch cannot run again and the recursion stops after one level.
                if (skinMapBean != null && skinMapBean.getVersion() > skin.getVersion()) {
                    // 本地皮肤版本落后于assets文件夹皮肤版本，删除历史选择，加载默认皮肤
                    if (!TextUtils.isEmpty(lastId) && skinType == 2) {
                        PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", "");
                        checkSkinUpdate();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs both a parsed skin and the root view from init; without either nothing is painted.
     * Each call builds fresh helper objects, so repeated calls replace earlier ones rather than
     * updating them.
     */
    private void applySkin() {
        if (skin != null && rootView != null) {
            String hex = skin.getBackground_color().getHex();
            String alpha = skin.getBackground_color().getAlpha();
            // The background colour is set first. If the background image exists it replaces that
            // colour as the root background.
            rootView.setBackgroundColor(ColorUtils.parseColor(hex, alpha));
            // With skinDir "/s/default_skin" and background_image_path "bg", this is
            // "/s/default_skin/resources/bg.png".
            String backGroundPath = skinDir + File.separator + "resources" + File.separator + skin.getBackground_image_path() + ".png";
            File backgroundPicFile = new File(backGroundPath);
            if (backgroundPicFile.exists()) {
                Drawable drawable = BitmapUtils.loadDrawable(backGroundPath);
                rootView.setBackground(drawable);
                // The skin id is saved only when its background image is found, so a skin without
                // that file is never stored as the chosen one here.
                PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", skin.getId());
            } else {
                Log.d(TAG, "skinViewLoad: 键盘背景图片资源不存在");
            }
            // skinType is updated before the helpers and the tint calls below run, so setImageTint
            // and getSkinType already report the new skin's type during this pass.
            skinType = skin.getSkin_type();
            qwertyKeyboard = new KeyboardLayout(this, skin.getQwertykeyboard_skin(), rootView);
            qwertyKeyboard.setOnKeyboardActionListener(this);
            t9Keyboard = new T9KeyboardBinder(this, rootView, skin.getT9keyboard_skin());
            t9Keyboard.setOnKeyboardActionListener(this);
            numericKeyboard = new NumberKeyboardSkin(this, rootView, skin.getNumerickeyboard_skin());
            numericKeyboard.setOnKeyboardActionListener(this);
            kingboardKeyboard = new KingboardPanel(this, rootView, skinDir, skin.getKingboard_skin());
            // Does nothing until bindCandidateViews has supplied the candidate views; that method
            // repaints the strip itself once a skin exists.
            applyMainSkin(skin);
            applySymbolsViewSkin(skin.getSymbols_view_skin());
            emojiKeyboard = new EmojiPanel(this, gifLayout, skin.getEmoji_skin());
        }
    }

    private KingboardPanel kingboardKeyboard;

    /**
     * Paints the symbol panel: the category list, the symbol grid, the bottom bar, and the back
     * and delete controls. The colours and images sections are read without null checks, so a
     * non-null symbols section must contain both. Each adapter is restyled only when it is the
     * expected type.
     */
    private void applySymbolsViewSkin(KeyboardSkinBean.SymbolsViewSkinBean symbolsViewSkin) {
        if (symbolsViewSkin != null) {
            KeyboardSkinBean.SymbolsViewSkinBean.ColorsBeanXXXXX colors = symbolsViewSkin.getColors();
            KeyboardSkinBean.SymbolsViewSkinBean.ImagesBeanXXXXX images = symbolsViewSkin.getImages();
            if (symbolTypeRv.getAdapter() != null && (symbolTypeRv.getAdapter() instanceof SymbolTypeAdapter)) {
                SymbolTypeAdapter symbolTypeAdapter = (SymbolTypeAdapter) symbolTypeRv.getAdapter();
                Integer normalBackgroundColor = ColorUtils.parseColor(colors.getLeft_section_normal_background_color().getHex(),
                        colors.getLeft_section_normal_background_color().getAlpha());
                Integer selectedBackgroundColor = ColorUtils.parseColor(colors.getLeft_section_selected_background_color().getHex(),
                        colors.getLeft_section_selected_background_color().getAlpha());
                Integer normalColor = ColorUtils.parseColor(colors.getLeft_section_normal_color().getHex(),
                        colors.getLeft_section_normal_color().getAlpha());
                Integer selectedColor = ColorUtils.parseColor(colors.getLeft_section_selected_color().getHex(),
                        colors.getLeft_section_selected_color().getAlpha());
                // For type 1 the category backgrounds go through ColorUtils.adjustColor, and the
                // text colours are replaced by fixed app colours instead of the skin's.
                if (skinType == 1) {
                    normalBackgroundColor = ColorUtils.toColorInteger(ColorUtils.adjustColor(normalBackgroundColor));
                    selectedBackgroundColor = ColorUtils.toColorInteger(ColorUtils.adjustColor(selectedBackgroundColor));
                    normalColor = ContextCompat.getColor(context, R.color.color_c4c4c4);
                    selectedColor = ContextCompat.getColor(context, R.color.white);
                }
                symbolTypeAdapter.setTextColors(normalColor, selectedColor);
                symbolTypeAdapter.setBackgroundColors(normalBackgroundColor, selectedBackgroundColor);
            }
            // The symbol grid always uses the skin's left-section normal and selected colours,
            // even for type 1, where the category list uses the fixed colours above.
            if (symbolRv.getAdapter() != null && (symbolRv.getAdapter() instanceof SymbolAdapter)) {
                SymbolAdapter symbolAdapter = (SymbolAdapter) symbolRv.getAdapter();
                symbolAdapter.setTextColors(ColorUtils.parseColor(colors.getLeft_section_normal_color().getHex(),
                        colors.getLeft_section_normal_color().getAlpha()),
                        ColorUtils.parseColor(colors.getLeft_section_selected_color().getHex(),
                                colors.getLeft_section_selected_color().getAlpha()));
            }
            symbolNavigationLayout.setBackgroundColor(ColorUtils.parseColor(colors.getBottom_view_color().getHex(),
                    colors.getBottom_view_color().getAlpha()));
            Integer backBtnColor = ColorUtils.parseColor(colors.getBack_button_color().getHex(),
                    colors.getBack_button_color().getAlpha());
            symbolBackText.setTextColor(backBtnColor);
            // The tint only takes effect for type 1, because setImageTint clears and skips it for
            // any other type.
            setImageTint(symbolDeleteImage, backBtnColor);
            KeyboardSkinBean.SymbolsViewSkinBean.ImagesBeanXXXXX.DeleteImagePathBean deleteImagePath = images.getDelete_image_path();

            // With image_normal_path "del", this is skinDir/resources/del.png. When that file is
            // missing the built-in delete icon is shown instead.
            String deleteIconPath = skinDir + File.separator + "resources" + File.separator + deleteImagePath.getImage_normal_path() + ".png";
            File file = new File(deleteIconPath);
            if (file.exists()) {
                Drawable drawable = BitmapUtils.loadDrawable(deleteIconPath);
                symbolDeleteImage.setImageDrawable(drawable);
            } else {
                symbolDeleteImage.setImageResource(R.mipmap.ic_keyboard_t9_delete);
            }
        }
    }

    private EmojiPanel emojiKeyboard;

    /**
     * Paints the candidate strip, the composing text and the candidate popup from the top-level
     * colour and image fields of the skin. It returns at once while candidateView is null, which
     * is why bindCandidateViews calls it again once a skin exists.
     */
    private void applyMainSkin(KeyboardSkinBean skin) {
        if (candidateView != null) {
            KeyboardSkinBean.TopViewColorBean topViewColor = skin.getTop_view_color();
            candidateView.setBackgroundColor(ColorUtils.parseColor(topViewColor.getHex(), topViewColor.getAlpha()));
            KeyboardSkinBean.CandidateViewContentColorBean candidateViewContentColor = skin.getCandidate_view_content_color();
            String candidateViewContentColorHex = candidateViewContentColor.getHex();
            String candidateViewContentColorAlpha = candidateViewContentColor.getAlpha();
            KeyboardSkinBean.CandidateBottomViewBackgroundColorBean candidateBottomViewBackgroundColor = skin.getCandidate_bottom_view_background_color();
            KeyboardSkinBean.CandidateViewBackColorBean candidateViewBackColor = skin.getCandidate_view_back_color();
            Integer candidateBottomViewBackgroundColorInt = ColorUtils.parseColor(candidateBottomViewBackgroundColor.getHex(),
                    candidateBottomViewBackgroundColor.getAlpha());
            Integer candidateViewBackColorInt = ColorUtils.parseColor(candidateViewBackColor.getHex(),
                    candidateViewBackColor.getAlpha());
            String candidateViewDeleteImagePath = skin.getCandidate_view_delete_image_path();
            String candidateViewContentImagePath = skin.getCandidate_view_content_image_path();
            KeyboardSkinBean.InputTextNormalColorBean inputTextNormalColor = skin.getInput_text_normal_color();
            KeyboardSkinBean.InputLetterColorBean inputLetterColor = skin.getInput_letter_color();
            Integer letterColorInt = ColorUtils.parseColor(inputLetterColor.getHex(), inputLetterColor.getAlpha());
            Integer textColorInt = ColorUtils.parseColor(inputTextNormalColor.getHex(), inputTextNormalColor.getAlpha());
            Integer candidateViewContentColorInt = ColorUtils.parseColor(candidateViewContentColorHex, candidateViewContentColorAlpha);

            // Candidate words use input_text_normal_color, while the composing text below uses
            // input_letter_color.
            if (candidateRv.getAdapter() instanceof CandidateAdapter) {
                CandidateAdapter candidateAdapter = (CandidateAdapter) candidateRv.getAdapter();
                candidateAdapter.setTextColor(textColorInt);
            }

            if (composeText != null) {
                composeText.setTextColor(letterColorInt);
            }

            // The emoji and switch icons are loaded from skinDir/resources/<path>.png when those
            // files exist, and otherwise fall back to built-in icons.
            String emojiIconPath = skin.getEmoji_icon_path();
            String normalIconPath = skinDir + File.separator + "resources" + File.separator + emojiIconPath + ".png";
            String kingIconPath = skin.getKingboard_icon_path();
            String kingIconPathAbs = skinDir + File.separator + "resources" + File.separator + kingIconPath + ".png";
            File file = new File(normalIconPath);
            if (file.exists()) {
                Drawable drawable = BitmapUtils.loadDrawable(normalIconPath);
                emojiImage.setImageDrawable(drawable);
            } else {
                emojiImage.setImageResource(R.mipmap.ic_keyboard_emoji);
            }

            File kingFile = new File(kingIconPathAbs);
            if (kingFile.exists()) {
                Drawable drawable = BitmapUtils.loadDrawable(kingIconPathAbs);
                switchImeImage.setImageDrawable(drawable);
            } else {
                switchImeImage.setImageResource(R.mipmap.ic_keyboard_t9);
            }

            // The same text colour tints every strip icon, but only for type 1; for other types
            // setImageTint removes any earlier tint and the icons keep their own colours.
            setImageTint(emojiImage, textColorInt);
            setImageTint(logoImage, textColorInt);
            setImageTint(collapseImage, textColorInt);
            setImageTint(switchImeImage, textColorInt);
            setImageTint(switchModeImage, textColorInt);
            setImageTint(closeImage, textColorInt);
            setImageTint(candidateMoreImage, textColorInt);
            setImageTint(candidatePopDeleteImage, textColorInt);
            // The three divider lines follow the text colour for type 1 and are black for every
            // other type.
            if (skinType == 1) {
                candidateRightLine.setBackgroundColor(textColorInt);
                candidateLeftLine.setBackgroundColor(textColorInt);
                candidateMiddleLine.setBackgroundColor(textColorInt);
            } else {
                candidateRightLine.setBackgroundColor(ContextCompat.getColor(GameApp.getAppContext(), R.color.black));
                candidateLeftLine.setBackgroundColor(ContextCompat.getColor(GameApp.getAppContext(), R.color.black));
                candidateMiddleLine.setBackgroundColor(ContextCompat.getColor(GameApp.getAppContext(), R.color.black));
            }
            // Popup candidates use candidate_view_content_color. A background image is applied
            // only when its path is set and the file exists. It goes into a state list as the
            // default state, with no drawable given for the pressed and selected states.
            if (candidatePopRv.getAdapter() instanceof CandidatePopAdapter) {
                CandidatePopAdapter candidateAdapter = (CandidatePopAdapter) candidatePopRv.getAdapter();
                candidateAdapter.setTextColor(candidateViewContentColorInt);
                if (candidateViewContentImagePath != null) {
                    String candidatePopRvBackgroundPath = skinDir + File.separator + "resources" + File.separator + candidateViewContentImagePath + ".png";
                    File candidatePopRvBackgroundFile = new File(candidatePopRvBackgroundPath);
                    if (candidatePopRvBackgroundFile.exists()) {
                        Drawable drawable = BitmapUtils.loadDrawable(candidatePopRvBackgroundPath);
                        Drawable stateListDrawable = createStateDrawable(null, drawable);
                        candidateAdapter.setBackground(stateListDrawable);
                    }
                }
            }

            if (candidateBottomLayout != null) {
                candidateBottomLayout.setBackgroundColor(candidateBottomViewBackgroundColorInt);
            }
            // For type 1 the popup back text matches the strip text colour; other types use
            // candidate_view_back_color.
            if (skinType == 1) {
                candidatePopBackText.setTextColor(textColorInt);
            } else {
                if (candidatePopBackText != null) {
                    candidatePopBackText.setTextColor(candidateViewBackColorInt);
                }
            }
            // The popup delete icon is replaced only when the skin's file exists, so a missing
            // file leaves whatever icon was already shown.
            if (candidatePopDeleteImage != null) {
                String deleteIconPath = skinDir + File.separator + "resources" + File.separator + candidateViewDeleteImagePath + ".png";
                File file1 = new File(deleteIconPath);
                if (file1.exists()) {
                    Drawable drawable = BitmapUtils.loadDrawable(deleteIconPath);
                    candidatePopDeleteImage.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Must run before checkSkinUpdate and applySkin, since they depend on context and rootView.
     * Views are found before keys are bound because bindKeys walks the row layouts that findViews
     * sets. The grey background is the base that applySkin then covers when a skin is loaded.
     */
    public void init(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        findViews();
        bindKeys();
        this.rootView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.text_gray_d8));

        applySkin();
    }

    /**
     * Makes this manager the action listener of every custom key in the QWERTY, T9 and number
     * rows, so their input reaches onKeyInput. Only the three QWERTY rows fill keys; the list is
     * cleared first so repeated init calls do not collect keys twice.
     */
    private void bindKeys() {
        if (keys == null) {
            keys = new ArrayList<>();
        } else {
            keys.clear();
        }
        int childCount = rowOneLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rowOneLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
                keys.add(customKeyboardKey);
            }
        }
        int childCount2 = rowTwoLayout.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            View child = rowTwoLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
                keys.add(customKeyboardKey);
            }
        }
        int childCount3 = rowThreeLayout.getChildCount();
        for (int i = 0; i < childCount3; i++) {
            View child = rowThreeLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
                keys.add(customKeyboardKey);
            }
        }
        // Runs after the three QWERTY rows have filled keys, because it reads that list back
        // through getInstance, which returns this same instance.
        lowercaseKeyLabels();

        // T9 keys only get this listener and are not added to keys, so lowercaseKeyLabels and
        // getKeys never see them.
        int childCount4 = t9OneRowLayout.getChildCount();
        int childCount5 = t9TwoRowLayout.getChildCount();
        int childCount6 = t9ThreeRowLayout.getChildCount();
        for (int i = 0; i < childCount4; i++) {
            View child = t9OneRowLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < childCount5; i++) {
            View child = t9TwoRowLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < childCount6; i++) {
            View child = t9ThreeRowLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }

        // Number keys, including the fourth number row, are wired the same way and also stay out
        // of keys.
        int childCount7 = numberOneRowLayout.getChildCount();
        int childCount8 = numberTwoRowLayout.getChildCount();
        int childCount9 = numberThreeRowLayout.getChildCount();
        for (int i = 0; i < childCount7; i++) {
            View child = numberOneRowLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < childCount8; i++) {
            View child = numberTwoRowLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }
        for (int i = 0; i < childCount9; i++) {
            View child = numberThreeRowLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }
        int childCount10 = numberRowFourLayout.getChildCount();
        for (int i = 0; i < childCount10; i++) {
            View child = numberRowFourLayout.getChildAt(i);
            if (child instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) child;
                customKeyboardKey.setOnKeyboardActionListener(this);
            }
        }
    }

    /**
     * Sets each collected key's label to lower case and passes the key's current drawable back in
     * as its icon. The inner loop repeats the same two assignments once per character, so "Q" and
     * "Shift" end as "q" and "shift" exactly as after a single pass. Keys with a null label are
     * left alone.
     */
    private void lowercaseKeyLabels() {
        KeyboardSkinManager tempSingleton = KeyboardSkinManager.getInstance();
        List<CustomKeyboardKey> keys = tempSingleton.getKeys();

        for (CustomKeyboardKey key : keys) {
            String keyLabel = key.getKeyLable();
            if (keyLabel != null) {
                int length = keyLabel.length();
                for (int i = 0; i < length; i++) {
                    Drawable drawable = key.getDrawable();
                    String lowercaseLabel = keyLabel.toLowerCase();
                    if (drawable != null) {
                        key.setKeyIcon(drawable);
                    }
                    key.setKeyLable(lowercaseLabel);
                }
            }
        }
    }

    private View normalLayout;
    private View t9Layout;
    private View numberLayout;
    private View layout66;
    private RecyclerView serviceContentRv, categoryThemeRv;

    public List<CustomKeyboardKey> getKeys() {
        return keys;
    }

    /**
     * Looks up every layout this class paints, mostly from rootView; the two service lists are
     * searched inside layout66, so that layout must exist. findViewById returns null for an id
     * missing from the tree, and later painting methods call several of these views without null
     * checks.
     */
    private void findViews() {
        normalLayout = rootView.findViewById(R.id.keyboard_normal_rl);
        t9Layout = rootView.findViewById(R.id.keyboard_66_layout_t9_rl);
        numberLayout = rootView.findViewById(R.id.keyboard_66_layout_number_rl);
        layout66 = rootView.findViewById(R.id.keyboard_66_layout_rl);
        serviceContentRv = layout66.findViewById(R.id.service_keyboard_content_rv);
        categoryThemeRv = layout66.findViewById(R.id.service_keyboard_category_theme_rv);
        symbolView = rootView.findViewById(R.id.keyboard_66_layout_symbol_rl);
        symbolTypeRv = rootView.findViewById(R.id.service_keyboard_symbol_symbol_type_rv);
        symbolRv = rootView.findViewById(R.id.service_keyboard_symbol_symbol_rv);
        symbolNavigationLayout = rootView.findViewById(R.id.service_keyboard_symbol_symbol_navigation_rl);
        symbolNavigationLayout = rootView.findViewById(R.id.service_keyboard_symbol_symbol_navigation_rl);
        symbolBackText = rootView.findViewById(R.id.service_keyboard_symbol_symbol_back_tv);
        symbolDeleteImage = rootView.findViewById(R.id.service_keyboard_symbol_symbol_delete_iv);
        rowOneLayout = rootView.findViewById(R.id.service_kb_key_row_one_ll);
        rowTwoLayout = rootView.findViewById(R.id.service_kb_key_row_two_ll);
        rowThreeLayout = rootView.findViewById(R.id.service_kb_key_row_three_ll);
        rowFourLayout = rootView.findViewById(R.id.service_kb_key_row_four_ll);

        t9SymbolRv = rootView.findViewById(R.id.service_keyboard_t9_symbol_rv);
        t9OneRowLayout = rootView.findViewById(R.id.service_keyboard_t9_one_row_ll);
        t9TwoRowLayout = rootView.findViewById(R.id.service_keyboard_t9_two_row_ll);
        t9ThreeRowLayout = rootView.findViewById(R.id.service_keyboard_t9_three_row_ll);
        t9RightLayout = rootView.findViewById(R.id.service_t9_right_ll);
        t9RowFourLayout = rootView.findViewById(R.id.service_kb_key_t9_row_four_ll);
        t9NumberSymbolLayout = rootView.findViewById(R.id.service_keyboard_t9_number_symbol_ll);

        numberSymbolRv = rootView.findViewById(R.id.service_keyboard_number_number_symbol_rv);
        numberOneRowLayout = rootView.findViewById(R.id.service_keyboard_number_one_row_ll);
        numberTwoRowLayout = rootView.findViewById(R.id.service_keyboard_number_two_row_ll);
        numberThreeRowLayout = rootView.findViewById(R.id.service_keyboard_number_three_row_ll);
        numberRightLayout = rootView.findViewById(R.id.service_number_right_ll);
        numberRowFourLayout = rootView.findViewById(R.id.service_kb_number_row_four_ll);
        numberSymbolLayout = rootView.findViewById(R.id.service_keyboard_number_symbol_ll);
        gifLayout = rootView.findViewById(R.id.keyboard_66_layout_gif_rl);
    }

    /**
     * Container handed to EmojiPanel in applySkin.
     */
    private View gifLayout;

    // 候选区域布局
    private View candidateView, candidateLeftLine, candidateRightLine, candidateMiddleLine;
    private RecyclerView candidateRv;
    private RelativeLayout candidateWordLayout;
    private ImageView candidateMoreImage, emojiImage, switchImeImage, logoImage, collapseImage, candidatePopDeleteImage, closeImage;
    private TextView candidatePopBackText, composeText;
    private RecyclerView candidatePopRv;
    private RelativeLayout candidateBottomLayout;

    /**
     * Stores views from three separate trees: the candidate strip, the composing-text view and the
     * candidate popup. If a skin is already loaded it paints them at once; otherwise applySkin
     * paints them when the skin arrives.
     */
    public void bindCandidateViews(View candidateView, View composeView, View candidatePop) {
        this.candidateView = candidateView;
        candidateRv = this.candidateView.findViewById(R.id.service_keyboard_candidate_rv);
        candidateWordLayout = this.candidateView.findViewById(R.id.service_candidate_word_rl);
        candidateMoreImage = this.candidateView.findViewById(R.id.service_candidate_arrow_more_iv);
        switchImeImage = this.candidateView.findViewById(R.id.service_keyboard_input_method_switch_iv);
        emojiImage = this.candidateView.findViewById(R.id.service_keyboard_emoj_iv);
        composeText = composeView.findViewById(R.id.service_keyboard_compose_tv);
        candidateLeftLine = this.candidateView.findViewById(R.id.service_candidate_left_line);
        candidateRightLine = this.candidateView.findViewById(R.id.service_candidate_right_line);
        logoImage = this.candidateView.findViewById(R.id.service_candidate_66_logo);
        candidateMiddleLine = this.candidateView.findViewById(R.id.service_candidate_middle_line);
        collapseImage = this.candidateView.findViewById(R.id.service_candidate_keyboard_collapse);
        switchModeImage = this.candidateView.findViewById(R.id.service_keyboard_switch_mode_iv);

        candidatePopBackText = candidatePop.findViewById(R.id.service_candidate_pop_back_tv);
        candidatePopRv = candidatePop.findViewById(R.id.service_candidate_pop_rv);
        candidatePopDeleteImage = candidatePop.findViewById(R.id.service_candidate_pop_delete_iv);
        candidateBottomLayout = candidatePop.findViewById(R.id.service_candidate_bottom_navigation_rl);
        closeImage = candidateView.findViewById(R.id.service_candidate_close_iv);
        if (this.skin != null) {
            applyMainSkin(skin);
        }
    }

    // 符号布局
    private View symbolView;
    private RecyclerView symbolTypeRv, symbolRv;
    private RelativeLayout symbolNavigationLayout;
    private TextView symbolBackText;
    private ImageView symbolDeleteImage;

    // 字母键盘行布局
    private LinearLayout rowOneLayout, rowTwoLayout, rowThreeLayout, rowFourLayout;
    // t9键盘布局
    private RecyclerView t9SymbolRv;
    private LinearLayout t9NumberSymbolLayout, t9OneRowLayout, t9TwoRowLayout, t9ThreeRowLayout, t9RightLayout, t9RowFourLayout;
    // number键盘布局
    private RecyclerView numberSymbolRv;
    private LinearLayout numberOneRowLayout, numberTwoRowLayout, numberThreeRowLayout, numberRightLayout, numberRowFourLayout, numberSymbolLayout;

    /**
     * Root keyboard view from init; applySkin and findViews both depend on it.
     */
    private View rootView;
    /**
     * Single receiver for input forwarded from every key; null until setOnKeyboardActionListener
     * is called.
     */
    private OnKeyboardActionListener actionListener;

    /**
     * Turns the skin's key_background_alpha text, a 0–1 fraction, into a 0–255 alpha. For example
     * "0.8" gives 0.8 × 255 = 204 after truncation, and no skin gives 255. Non-numeric text makes
     * Float.valueOf throw NumberFormatException.
     */
    public int getKeyAlpha() {
        return (int) ((skin != null ? Float.valueOf(skin.getKey_background_alpha()) : 1.0f) * 255);
    }

    /**
     * Changes the alpha of the view's current background drawable in place; a view without a
     * background is left unchanged.
     */
    public void applyAlpha(View keyView) {
        if (keyView != null) {
            Drawable background = keyView.getBackground();
            if (background != null) {
                background.setAlpha(getKeyAlpha());
            }
        }
    }

    /**
     * mkdir creates only the last path element, and the File is returned whether or not that
     * succeeded. If it does not exist, a later listFiles returns null and parseSkinJson stops.
     */
    private File getSkinDir() {
        File dir = new File(ResourceDownloader.SKIN_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * 获取皮肤总目录
     *
     * @return 皮肤总目录
     */
    public String getSkinDirPath() {
        // The trailing separator lets callers append a skin id directly to get a subfolder path.
        File skinDir = getSkinDir();
        return skinDir.getPath() + File.separator;
    }

    /**
     * 获取默认皮肤路径
     *
     * @return 默认皮肤路径
     */
    public String getDefaultSkinPath() {
        // For a skin root of /s this returns /s/default_skin, the folder used when no skin id is
        // stored.
        return getSkinDirPath() + "default_skin";
    }

    /**
     * Clears what an earlier skin set on a key, so a new skin that lacks some image does not leave
     * the old one showing. For type 2, manual text and key colours are also zeroed before the
     * background, icon and drawable pairs are cleared for each view kind that matches.
     */
    private void resetViewSkin(View view) {
        // 重设手动设置的颜色
        if (skinType == 2) {
            if (view instanceof CustomKeyboardKey) {
                CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) view;
                customKeyboardKey.setKeyColor(0);
            }
            if (view instanceof TextImageView) {
                TextImageView textImageView = (TextImageView) view;
                textImageView.setTextColor(0);
            }
            if (view instanceof ShiftKey) {
                ShiftKey shiftKey = (ShiftKey) view;
                shiftKey.setShiftTextColor(0);
            }
        }
        if (view instanceof CustomKeyboardKey) {
            view.setBackgroundResource(0);
            CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) view;
            customKeyboardKey.setKeyIcon(0);
            customKeyboardKey.setKeyDrawables(null, null);

        }
        if (view instanceof TextImageView) {
            view.setBackgroundResource(0);
            TextImageView textImageView = (TextImageView) view;
            textImageView.setImageResource(0);
        }
        if (view instanceof EnglishOrChineseSwitcher) {
            view.setBackgroundResource(0);
            EnglishOrChineseSwitcher eSwitcher = (EnglishOrChineseSwitcher) view;
            eSwitcher.setSwitchDrawables(null, null);
        }
        if (view instanceof ShiftKey) {
            view.setBackgroundResource(0);
            ShiftKey shiftKey = (ShiftKey) view;
            shiftKey.setShiftDrawables(null, null, -1);
        }
    }

    /**
     * Builds six paths under skinDir/resources. pressedName becomes the default background,
     * selectedName the pressed/selected background, and normalName and disabledName the key-cap
     * icons, with "low_" variants for lower case. For example, normalName "q" gives
     * resources/q.png and resources/low_q.png. The reset runs before the existence check, so if
     * the pressedName file is missing the key is left blank.
     */
    public void applyKeyImages(int key, View keyView, String pressedName, String selectedName, String normalName, String disabledName) {
        String prefixSkinDir = skinDir + File.separator + "resources" + File.separator;
        String lowkeyCapDefaultPath = prefixSkinDir + "low_" + normalName + ".png";
        String lowkeyCapDisabledPath = prefixSkinDir + "low_" + disabledName + ".png";
        String keyDefaultPath = prefixSkinDir + pressedName + ".png";
        String keyActivePath = prefixSkinDir + selectedName + ".png";
        String keyCapDefaultPath = prefixSkinDir + normalName + ".png";
        String keyCapDisabledPath = prefixSkinDir + disabledName + ".png";
        Drawable keyBackgroundDrawable, keyIconDrawable, lowKeyCapDrawable;
        resetViewSkin(keyView);

        File normalFile = new File(keyDefaultPath);
        if (normalFile.exists()) {
            // Drawable.createFromPath returns null for a file that is missing or cannot be
            // decoded, so any of these four can be null.
            Drawable keyDefaultDrawable = BitmapDrawable.createFromPath(keyDefaultPath);
            Drawable keyActiveDrawable = BitmapDrawable.createFromPath(keyActivePath);
            Drawable keyCapDefaultDrawable = BitmapDrawable.createFromPath(keyCapDefaultPath);
            Drawable keyCapDisabledDrawable = BitmapDrawable.createFromPath(keyCapDisabledPath);
            keyBackgroundDrawable = createStateDrawable(keyActiveDrawable, keyDefaultDrawable);
            // Without a disabled cap image, the normal cap is used for every state, so the icon
            // never changes when pressed.
            if (keyCapDisabledDrawable != null) {
                keyIconDrawable = createStateDrawable(keyCapDisabledDrawable, keyCapDefaultDrawable);
            } else {
                keyIconDrawable = createStateDrawable(keyCapDefaultDrawable, keyCapDefaultDrawable);
            }
            keyView.setBackground(keyBackgroundDrawable);
            if (keyView instanceof ImageView) {
                ImageView keyImage = (ImageView) keyView;
                if (keyCapDefaultDrawable != null) {
                    keyImage.setImageDrawable(keyIconDrawable);
                }
            }
            // The lower-case pair is built only when low_<normalName>.png exists; otherwise null
            // is passed on to the key.
            File lowKeyCapDefaultFile = new File(lowkeyCapDefaultPath);
            if (lowKeyCapDefaultFile.exists()) {
                Drawable lowKeyCapDefaultDrawable = BitmapDrawable.createFromPath(lowkeyCapDefaultPath);
                Drawable lowKeyCapDisabledDrawable = BitmapDrawable.createFromPath(lowkeyCapDisabledPath);
                lowKeyCapDrawable = createStateDrawable(lowKeyCapDisabledDrawable, lowKeyCapDefaultDrawable);
            } else {
                lowKeyCapDrawable = null;
            }

            File keyCapDefaultFile = new File(keyCapDefaultPath);
            if (keyCapDefaultFile.exists()) {
                if (keyView instanceof CustomKeyboardKey) {
                    CustomKeyboardKey customKeyboardKey = (CustomKeyboardKey) keyView;
                    customKeyboardKey.setKeyDrawables(keyIconDrawable, lowKeyCapDrawable);
                    // The key code picks extra layout tweaks. -1 gets padding 0,14,12,0 and
                    // 2-pixel margins on all sides, 1 gets a top padding of 12, and every other
                    // code keeps its layout. The margin cast assumes the key sits in a
                    // LinearLayout.
                    switch (key) {
                        case -1:
                            customKeyboardKey.getKeyView().setPadding(0, 14, 12, 0);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) customKeyboardKey.getLayoutParams();
                            layoutParams.leftMargin = 2;
                            layoutParams.rightMargin = 2;
                            layoutParams.bottomMargin = 2;
                            layoutParams.topMargin = 2;
                            customKeyboardKey.setLayoutParams(layoutParams);
                            break;
                        case 1:
                            customKeyboardKey.getKeyView().setPadding(0, 12, 0, 0);
                            break;
                    }
                }
                if (keyView instanceof TextImageView) {
                    TextImageView textImageView = (TextImageView) keyView;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textImageView.getLayoutParams();
                    layoutParams.leftMargin = 2;
                    layoutParams.rightMargin = 2;
                    layoutParams.bottomMargin = 2;
                    layoutParams.topMargin = 2;
                    textImageView.setLayoutParams(layoutParams);
                    textImageView.setImageDrawable(keyIconDrawable);
                }
                // The switcher gets the raw normal and disabled drawables rather than state lists.
                if (keyView instanceof EnglishOrChineseSwitcher) {
                    EnglishOrChineseSwitcher eSwitcher = (EnglishOrChineseSwitcher) keyView;
                    eSwitcher.setSwitchDrawables(keyCapDefaultDrawable, keyCapDisabledDrawable);
                }
                if (keyView instanceof ShiftKey) {
                    ShiftKey shiftKey = (ShiftKey) keyView;
                    // The shift key gets both the icon and background state lists plus the skin
                    // type, which resetViewSkin passes as -1 when clearing.
                    shiftKey.setShiftDrawables(keyIconDrawable, keyBackgroundDrawable, skinType);
                }
            }
        }
    }

    /**
     * Sets only the icon of a TextImageView from the normalName and disabledName images, gated on
     * the normal image existing rather than the pressed one as in applyKeyImages. Unlike
     * applyKeyImages it does not reset the view first, so a missing file leaves the previous icon
     * in place.
     */
    public void applyCandidateImage(View keyView, String pressedName, String selectedName, String normalName, String disabledName) {
        String prefixSkinDir = skinDir + File.separator + "resources" + File.separator;
        String lowkeyCapDefaultPath = prefixSkinDir + "low_" + normalName + ".png";
        String lowkeyCapDisabledPath = prefixSkinDir + "low_" + disabledName + ".png";
        String keyDefaultPath = prefixSkinDir + pressedName + ".png";
        String keyActivePath = prefixSkinDir + selectedName + ".png";
        String keyCapDefaultPath = prefixSkinDir + normalName + ".png";
        String keyCapDisabledPath = prefixSkinDir + disabledName + ".png";
        Drawable keyIconDrawable;

        File normalFile = new File(keyCapDefaultPath);
        if (normalFile.exists()) {
            Drawable keyDefaultDrawable = BitmapDrawable.createFromPath(keyDefaultPath);
            Drawable keyActiveDrawable = BitmapDrawable.createFromPath(keyActivePath);
            Drawable keyCapDefaultDrawable = BitmapDrawable.createFromPath(keyCapDefaultPath);
            Drawable keyCapDisabledDrawable = BitmapDrawable.createFromPath(keyCapDisabledPath);
            if (keyCapDisabledDrawable != null) {
                keyIconDrawable = createStateDrawable(keyCapDisabledDrawable, keyCapDefaultDrawable);
            } else {
                keyIconDrawable = createStateDrawable(keyCapDefaultDrawable, keyCapDefaultDrawable);
            }
            if (keyView instanceof TextImageView) {
                TextImageView textImageView = (TextImageView) keyView;
                if (keyCapDefaultDrawable != null) {
                    textImageView.setImageDrawable(keyIconDrawable);
                }
            }
        }
    }

    /**
     * The tint is cleared first, so a view tinted under a type-1 skin loses that tint when a skin
     * of another type is applied; only type 1 sets a new one. setImageTintList exists from API 21,
     * and older versions are left untinted.
     */
    public void setImageTint(ImageView imageView, int color) {
        clearImageTint(imageView);
        if (skinType == 1) {
            if (imageView != null && Build.VERSION.SDK_INT >= 21) {
                imageView.setImageTintList(ColorStateList.valueOf(color));
            }
        }
    }

    private void clearImageTint(ImageView imageView) {
        if (imageView != null && Build.VERSION.SDK_INT >= 21) {
            imageView.setImageTintList(null);
        }
    }

    /**
     * StateListDrawable uses the first entry whose state set matches. The empty set matches every
     * state, so it must be added last or it would hide the pressed and selected entries. Pressed
     * and selected both show activeDrawable.
     */
    public static Drawable createStateDrawable(Drawable activeDrawable,
                                               Drawable defaultDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, activeDrawable);
        drawable.addState(new int[]{}, defaultDrawable);
        return drawable;
    }

    /**
     * Receives input from every key bound in bindKeys and the helper keyboards and passes it on;
     * with no listener set, the input is dropped.
     */
    @Override
    public void onKeyInput(String text) {
        if (actionListener != null) {
            actionListener.onKeyInput(text);
        }
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns 0 until applySkin has copied a type from a loaded skin.
     */
    public int getSkinType() {
        return this.skinType;
    }
}
