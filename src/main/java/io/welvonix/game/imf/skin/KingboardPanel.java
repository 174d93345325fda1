/*
 * Applies the kingboard part of a keyboard skin, both to the panel's views and to the list
 * adapters held by the KeyboardInputController singleton. The constructor stores the skin manager,
 * root view and skin folder, finds the keyboard layout, and then calls applySkin. Each image name
 * in the skin resolves to skinDir/resources/<name>.png and is loaded only if that file exists.
 * Otherwise a bundled resource is used, or the layout's own image stays. Colours come from hex and
 * alpha pairs passed through ColorUtils.toColor. The manager supplies the key alpha used for
 * several backgrounds and the tint for the switch icon.
 */
package io.welvonix.game.imf.skin;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.imf.state.KeyboardInputController;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.KingboardSkinBean;
import io.welvonix.game.ui.adapter.imf.InputTypeAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardCategoryAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardContentAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardSwitchAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardVertSessionsAdapter;
import io.welvonix.game.utils.BitmapUtils;
import io.welvonix.game.utils.ColorUtils;

import java.io.File;

public class KingboardPanel {
    private View rootView;

    /**
     * The skin manager. It supplies the key alpha applied to the switch and adapter backgrounds,
     * and it tints the switch icon.
     */
    private KeyboardSkinManager listener;
    private View keyboardLayout;
    /**
     * The root folder of the unpacked skin. Every image is looked up in its resources subfolder.
     */
    private String skinDir;
    /**
     * Assigned in applySkin only when keyboardLayout was found. The category-adapter step later
     * passes it to setImageTint, so it is still null there if the layout is missing.
     */
    private View switchView;

    public KingboardPanel(KeyboardSkinManager skinLoaderListener, View rootView, String skinDir, KingboardSkinBean kingboardSkin) {
        this.listener = skinLoaderListener;
        this.rootView = rootView;
        this.skinDir = skinDir;
        initViews();
        // This relies on initViews having set keyboardLayout, which decides whether the view
        // section of applySkin runs at all.
        applySkin(kingboardSkin);

    }

    private void initViews() {
        // This is null when the root view contains no such layout. applySkin then skips all view
        // theming and only themes the adapters.
        keyboardLayout = rootView.findViewById(R.id.keyboard_66_layout_rl);
    }

    /**
     * images and colors are used without null checks, so the skin must provide both. View theming
     * runs first, inside the layout check. Adapter theming follows in every case, but only for the
     * adapters the controller currently returns non-null.
     */
    private void applySkin(KingboardSkinBean skinBean) {
        KingboardSkinBean.ImagesBean images = skinBean.getImages();
        KingboardSkinBean.ColorsBean colors = skinBean.getColors();
        if (keyboardLayout != null) {
            View expandShadowView = this.keyboardLayout.findViewById(R.id.service_word_expand_shadow_view);
            View foldShadowView = this.keyboardLayout.findViewById(R.id.service_keyboard_fold_shadow_view);
            TextView expandText = (TextView) this.keyboardLayout.findViewById(R.id.service_word_expand_tv);
            TextView foldText = (TextView) this.keyboardLayout.findViewById(R.id.service_text_fold_tv);
            ImageView switchVersionImage = (ImageView) this.keyboardLayout.findViewById(R.id.service_change_keyboard_iv);
            switchView = (ImageView) this.keyboardLayout.findViewById(R.id.service_keyboard_switch_iv);
            TextView quickSwitchText = (TextView) this.keyboardLayout.findViewById(R.id.service_change_quick_switch_tv);
            FrameLayout keyboardSwitchLayout = (FrameLayout) this.keyboardLayout.findViewById(R.id.service_keyboard_switch_type_fl);
            LinearLayout keyboardSwitchBackgroundLayout = (LinearLayout) this.keyboardLayout.findViewById(R.id.service_layout_keyboard_switch_ll);
            Switch quickSwitchSwitch = (Switch) this.keyboardLayout.findViewById(R.id.service_change_quick_switch);
            ImageView keyboardGuideImage = (ImageView) this.keyboardLayout.findViewById(R.id.service_keyboard_guide_iv);
            LinearLayout kingboardTopLayout = (LinearLayout) this.keyboardLayout.findViewById(R.id.service_keyboard_top_ll);
            View topLineLeftView = this.keyboardLayout.findViewById(R.id.service_top_left_line_view);
            View topLineRightView = this.keyboardLayout.findViewById(R.id.service_top_right_line_view);

            KingboardSkinBean.ColorsBean.KingBoardTopViewBackgroundBean topViewBackgroundColorBean = colors.getTop_view_background_color();

            // Without a skin colour the top bar falls back to the app's bundled gray, so a
            // previous skin's colour does not linger.
            if (topViewBackgroundColorBean != null) {
                kingboardTopLayout.setBackgroundColor(ColorUtils.toColor(topViewBackgroundColorBean.getHex(), topViewBackgroundColorBean.getAlpha()));
            } else {
                kingboardTopLayout.setBackgroundColor(ContextCompat.getColor(GameApp.getAppContext(),R.color.fb_gray));
            }

            String foldImageName = images.getFold_image();
            String unfoldImageName = images.getUnfold_image();
            String shadowImageName = images.getShadow_image();
            String earthBackgroundImageName = images.getEarth_background_image();
            String earthImageName = images.getEarth_image();
            String chosenVersionArrowImagePath = images.getChosen_version_arrow_down_image();
            String keyboardGuideImageName = images.getTips_image();

            // For example, skinDir "/sdcard/skins/blue" and the name "shadow" give
            // "/sdcard/skins/blue/resources/shadow.png" on Android, where the separator is "/". A
            // null name concatenates to "null.png", which then fails the existence check below.
            String shadowImagePath = skinDir + File.separator + "resources" + File.separator + shadowImageName + ".png";
            String foldImagePath = skinDir + File.separator + "resources" + File.separator + foldImageName + ".png";
            String unfoldImagePath = skinDir + File.separator + "resources" + File.separator + unfoldImageName + ".png";
            String earthBackgroundImagePath = skinDir + File.separator + "resources" + File.separator + earthBackgroundImageName + ".png";
            String earthImagePath = skinDir + File.separator + "resources" + File.separator + earthImageName + ".png";
            String chosenVersionArrowImageDownPath = skinDir + File.separator + "resources" + File.separator + chosenVersionArrowImagePath + ".png";
            String keyboardGuideImagePath = skinDir + File.separator + "resources" + File.separator + keyboardGuideImageName + ".png";

            File shadowFile = new File(shadowImagePath);
            // The same Drawable instance is set on both shadow views. If the file is missing, both
            // views keep their layout backgrounds.
            if (shadowFile.exists()) {
                Drawable shadow = BitmapUtils.loadDrawable(shadowFile.getPath());
                expandShadowView.setBackground(shadow);
                foldShadowView.setBackground(shadow);
            }

            File cueFile = new File(keyboardGuideImagePath);
            // A missing guide image falls back to the bundled long-click hint, so a skin without
            // one still shows a guide.
            if (cueFile.exists()) {
                keyboardGuideImage.setImageDrawable(BitmapUtils.loadDrawable(keyboardGuideImagePath));
            } else {
                keyboardGuideImage.setImageResource(R.mipmap.ic_keyboard_on_long_click_guide_hint);
            }

            File foldImageFile = new File(foldImagePath);
            if (foldImageFile.exists()) {
                Drawable foldImage = BitmapUtils.loadDrawable(foldImagePath);
                // This guards against loadDrawable returning null for a file that exists.
                if (foldImage != null) {
                    // setCompoundDrawables uses the drawable's current bounds, unlike the
                    // WithIntrinsicBounds variant, so the icon has to be sized first. Here it
                    // becomes a 30 by 30 pixel box, with 4 pixels of padding before the text.
                    foldImage.setBounds(0, 0, 30, 30);
                    foldText.setCompoundDrawables(foldImage, null, null, null);
                    foldText.setCompoundDrawablePadding(4);
                }
            }

            File fileUnfoldImagePath = new File(unfoldImagePath);
            if (fileUnfoldImagePath.exists()) {
                Drawable unfoldImage = BitmapUtils.loadDrawable(unfoldImagePath);
                if (unfoldImage != null) {
                    unfoldImage.setBounds(0, 0, 30, 30);
                    expandText.setCompoundDrawables(unfoldImage, null, null, null);
                    expandText.setCompoundDrawablePadding(4);
                }
            }

            File earthBackgroundFile = new File(earthBackgroundImagePath);
            // There are three outcomes. With both files present, both the background and the icon
            // come from the skin. With only the background file, the icon is the bundled switch
            // image. Without the background file, both are bundled, whether or not the earth image
            // exists.
            if (earthBackgroundFile.exists()) {
                switchView.setBackground(BitmapUtils.loadDrawable(earthBackgroundImagePath));
                File earthImageFile = new File(earthImagePath);
                if (earthImageFile.exists()) {
                    ((ImageView)switchView).setImageDrawable(BitmapUtils.loadDrawable(earthImagePath));
                } else {
                    ((ImageView)switchView).setImageResource(R.mipmap.kingboard_swtich);
                }
            } else {
                switchView.setBackgroundResource(R.mipmap.keyboard_switch_earth);
                ((ImageView)switchView).setImageResource(R.mipmap.kingboard_swtich);
            }

            if (switchView.getBackground() != null) {
                // The manager's key alpha uses Drawable's 0 to 255 scale. For example, 128 draws
                // the switch background at about half opacity.
                switchView.getBackground().setAlpha(listener.getKeyAlpha());
            }

            // The fold and continuous-send labels also take the unfold colour. The skin has no
            // separate colour for them.
            if (colors.getUnfold_color() != null) {
                expandText.setTextColor(ColorUtils.toColor(colors.getUnfold_color().getHex(), colors.getUnfold_color().getAlpha()));
                foldText.setTextColor(ColorUtils.toColor(colors.getUnfold_color().getHex(), colors.getUnfold_color().getAlpha()));
                quickSwitchText.setTextColor(ColorUtils.toColor(colors.getUnfold_color().getHex(), colors.getUnfold_color().getAlpha()));
            }

            // This only runs when the layout's background is a GradientDrawable. setColor
            // recolours that shape in place. The chosen-version colour is not null-checked on this
            // path.
            if (keyboardSwitchBackgroundLayout.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) keyboardSwitchBackgroundLayout.getBackground();
                drawable.setColor(ColorUtils.toColor(colors.getChosen_version_background_color().getHex(), colors.getChosen_version_background_color().getAlpha()));
                keyboardSwitchBackgroundLayout.setBackground(drawable);
            }

            File arrowDownFile = new File(chosenVersionArrowImageDownPath);
            // Without the arrow file, the version switch keeps the image from its layout.
            if (arrowDownFile.exists()) {
                switchVersionImage.setBackground(BitmapUtils.loadDrawable(chosenVersionArrowImageDownPath));
            }

            // Both top lines take the same colour. Without one in the skin, they keep their layout
            // colours.
            if (colors.getTop_line_color() != null) {
                topLineLeftView.setBackgroundColor(ColorUtils.toColor(colors.getTop_line_color().getHex(), colors.getTop_line_color().getAlpha()));
                topLineRightView.setBackgroundColor(ColorUtils.toColor(colors.getTop_line_color().getHex(), colors.getTop_line_color().getAlpha()));
            }
        }

        // These adapters come from the shared controller rather than from this panel's views. Each
        // block below is skipped when its adapter is null, and runs even when keyboardLayout was
        // null.
        KeyboardCategoryAdapter categoryAdapter = KeyboardInputController.getInstance().getCategoryAdapter();
        KeyboardVertSessionsAdapter sessionsAdapter = KeyboardInputController.getInstance().getSessionsAdapter();
        KeyboardContentAdapter contentAdapter = KeyboardInputController.getInstance().getContentAdapter();
        if (categoryAdapter != null) {
            KingboardSkinBean.ColorsBean.LeftCategoryNormalColorBean leftCategoryNormalColorBean = colors.getLeft_category_normal_color();
            KingboardSkinBean.ColorsBean.LeftCategorySelectedColorBean leftCategorySelectedColorBean = colors.getLeft_category_selected_color();

            // Neither category colour is null-checked. A skin without them throws here before any
            // category theming.
            Integer normalColor = ColorUtils.toColor(leftCategoryNormalColorBean.getHex(), leftCategoryNormalColorBean.getAlpha());
            Integer selectedColor = ColorUtils.toColor(leftCategorySelectedColorBean.getHex(), leftCategorySelectedColorBean.getAlpha());

            categoryAdapter.setTextColors(normalColor, selectedColor);

            String leftCategoryNormalLogoPath = images.getLeft_category_normal_image();
            String leftCategorySelectedLogoPath = images.getLeft_category_selected_image();

            // Only the normal image name and file are checked. The selected image is loaded
            // through Drawable.createFromPath without its own existence check.
            if (leftCategoryNormalLogoPath != null) {
                String leftCategoryNormalLogoFilePath = skinDir + File.separator + "resources" + File.separator + leftCategoryNormalLogoPath + ".png";
                String leftCategorySelectedLogoFilePath = skinDir + File.separator + "resources" + File.separator + leftCategorySelectedLogoPath + ".png";
                File leftCategoryNormalLogoFile = new File(leftCategoryNormalLogoFilePath);
                if (leftCategoryNormalLogoFile.exists()) {
                    categoryAdapter.setBackgrounds(BitmapUtils.loadDrawable(leftCategoryNormalLogoFilePath), BitmapDrawable.createFromPath(leftCategorySelectedLogoFilePath));
                }
            }

            // The alpha and tint are applied even when no category images were set.
            categoryAdapter.setBackgroundAlpha(listener.getKeyAlpha());
            // The switch icon is tinted with the selected category colour, so it matches the
            // highlighted category text.
            listener.setImageTint((ImageView) this.switchView, selectedColor);
        }

        if (sessionsAdapter != null) {
            KingboardSkinBean.ColorsBean.ContentTitleColorBean contentTitleColorBean = colors.getContent_title_color();
            KingboardSkinBean.ColorsBean.ContentDescriptionColorBean contentDescriptionColorBean = colors.getContent_description_color();
            // Neither content colour is null-checked before it is converted.
            sessionsAdapter.setTextColors(ColorUtils.toColor(contentTitleColorBean.getHex(), contentTitleColorBean.getAlpha()),
                    ColorUtils.toColor(contentDescriptionColorBean.getHex(), contentDescriptionColorBean.getAlpha()));
            String sessionsBackgroundPath = images.getContent_image();
            String sessionsBackgroundFilePath = skinDir + File.separator + "resources" + File.separator + sessionsBackgroundPath + ".png";

            File sessionsBackgroundFile = new File(sessionsBackgroundFilePath);
            if (sessionsBackgroundFile.exists()) {
                sessionsAdapter.setItemBackground(BitmapUtils.loadDrawable(sessionsBackgroundFilePath));
            }
            // The key alpha is applied even when the skin supplies no item background.
            sessionsAdapter.setBackgroundAlpha(listener.getKeyAlpha());
        }

        if (contentAdapter != null) {
            KingboardSkinBean.ColorsBean.ContentColorBean contentColorBean = colors.getContent_color();
            contentAdapter.setTextColor(ColorUtils.toColor(contentColorBean.getHex(), contentColorBean.getAlpha()));

            // This reads the same content image as the sessions step above, so the content area
            // and the session items share one background file.
            String keyboardBackgroundPath = images.getContent_image();
            String keyboardBackgroundFilePath = skinDir + File.separator + "resources" + File.separator + keyboardBackgroundPath + ".png";

            File sessionsBackgroundFile = new File(keyboardBackgroundFilePath);
            if (sessionsBackgroundFile.exists()) {
                contentAdapter.setBackground(BitmapUtils.loadDrawable(keyboardBackgroundFilePath));
            }
            // As with the sessions adapter, the alpha is applied whether or not a background was
            // loaded.
            contentAdapter.setBackgroundAlpha(listener.getKeyAlpha());
        }

        InputTypeAdapter inputTypeAdapter = KeyboardInputController.getInstance().getInputTypeAdapter();
        if (inputTypeAdapter != null) {
            // The underline colour is set only when the skin provides one; otherwise the adapter
            // keeps its current colour.
            if (colors.getSession_selected_line_color() != null) {
                inputTypeAdapter.setUnderlineColor(ColorUtils.toColor(colors.getSession_selected_line_color().getHex(), colors.getSession_selected_line_color().getAlpha()));
            }
            // Only the normal colour is checked. The selected colour from
            // getTop_ssession_sselected_color is read unchecked, so it has to be present whenever
            // the normal one is.
            if (colors.getTop_session_normal_color() != null) {
                inputTypeAdapter.setTextColors(ColorUtils.toColor(colors.getTop_session_normal_color().getHex(), colors.getTop_session_normal_color().getAlpha()),
                        ColorUtils.toColor(colors.getTop_ssession_sselected_color().getHex(), colors.getTop_ssession_sselected_color().getAlpha()));
            }
        }

        KeyboardSwitchAdapter switchAdapter = KeyboardInputController.getInstance().getSwitchAdapter();
        if (switchAdapter != null) {
            KingboardSkinBean.ColorsBean.ChosenVersionContentTitleColorBean chosenVersionContentTitleColorBean = colors.getChosen_version_content_title_color();
            KingboardSkinBean.ColorsBean.ChosenVersionContentDescriptionColorBean chosenVersionContentDescriptionColorBean = colors.getChosen_version_content_description_color();
            // Only the title colour is checked. The description colour is then read unchecked, so
            // a skin with a title colour must also define a description colour.
            if (chosenVersionContentTitleColorBean != null) {
                switchAdapter.setTextColors(ColorUtils.toColor(chosenVersionContentTitleColorBean.getHex(), chosenVersionContentTitleColorBean.getAlpha()),
                        ColorUtils.toColor(chosenVersionContentDescriptionColorBean.getHex(), chosenVersionContentDescriptionColorBean.getAlpha()));
            }
        }
    }
}
