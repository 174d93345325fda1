/*
 * Themes the emoji panel from the emoji part of a keyboard skin. The constructor stores its
 * arguments, finds the back label, tab list, add icon, top bar and pager under the root view, then
 * applies the skin straight away. applySkin reads every colour entry from the skin's colour group
 * and turns each hex and alpha pair into a colour with ColorUtils.toColor. It then pushes the
 * colours to the back label's text and background tint, the tab list's adapter and the top bar's
 * background. Because applySkin writes straight into the looked-up view fields, initViews has to
 * run first.
 */
package io.welvonix.game.imf.skin;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.imf.emoticon.EmoticonViewPagerAdapter;
import io.welvonix.game.imf.emoticon.TabAdapter;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.BackButtonBackgroundColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.BackButtonColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.EmojiBottomViewColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.EmojiTopViewColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.PageControlNormalColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.PageControlSelectedColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.SliderColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.TagBackgroundColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.EmojiSkinBean.ColorsBeanXXXX.TagColorBean;
import io.welvonix.game.utils.ColorUtils;

public class EmojiPanel {
    private View rootView;
    private KeyboardSkinManager callback;
    private KeyboardSkinBean.EmojiSkinBean emojiSkin;

    private LinearLayout topLayout;
    private ImageView addImage;
    private RecyclerView tabRecycler;
    private ViewPager emoticonPager;
    private TextView backText;

    public EmojiPanel(KeyboardSkinManager callback, View rootView, KeyboardSkinBean.EmojiSkinBean emojiSkin) {
        this.callback = callback;
        this.rootView = rootView;
        this.emojiSkin = emojiSkin;
        initViews();
        // If any of the looked-up views is missing from the layout, the calls on it inside
        // applySkin throw a NullPointerException.
        applySkin(emojiSkin);
    }

    private void initViews() {
        backText = (TextView) rootView.findViewById(R.id.backTv);
        tabRecycler = (RecyclerView) rootView.findViewById(R.id.chooseTabRv);
        addImage = (ImageView) rootView.findViewById(R.id.service_emoj_add_iv);
        topLayout = (LinearLayout) rootView.findViewById(R.id.service_emoj_top_view_ll);
        emoticonPager = (ViewPager) rootView.findViewById(R.id.vpEmotion);
    }

    /**
     * None of the colour beans is null-checked. A skin lacking the colour group, or any of the
     * nine entries read below, fails with a NullPointerException before any view is changed.
     */
    private void applySkin(KeyboardSkinBean.EmojiSkinBean emojiSkin) {
        ColorsBeanXXXX colors = emojiSkin.getColors();
        BackButtonBackgroundColorBean back_button_background_color = colors.getBack_button_background_color();
        BackButtonColorBean back_button_color = colors.getBack_button_color();
        EmojiBottomViewColorBean emoji_bottom_view_color = colors.getEmoji_bottom_view_color();
        EmojiTopViewColorBean emoji_top_view_color = colors.getEmoji_top_view_color();
        SliderColorBean slider_color = colors.getSlider_color();
        TagBackgroundColorBean tag_background_color = colors.getTag_background_color();
        TagColorBean tag_color = colors.getTag_color();
        PageControlNormalColorBean page_control_normal_color = colors.getPage_control_normal_color();
        PageControlSelectedColorBean page_control_selected_color = colors.getPage_control_selected_color();

        // These Integer values are unboxed when they are passed to the int setters below, so a
        // null result from toColor would throw there.
        Integer backButtonTextColor = ColorUtils.toColor(back_button_color.getHex(), back_button_color.getAlpha());
        Integer backButtonBackgroundColor = ColorUtils.toColor(back_button_background_color.getHex(), back_button_background_color.getAlpha());
        Integer bottomViewColor = ColorUtils.toColor(emoji_bottom_view_color.getHex(), emoji_bottom_view_color.getAlpha());
        Integer topViewColor = ColorUtils.toColor(emoji_top_view_color.getHex(), emoji_top_view_color.getAlpha());
        ColorUtils.toColor(slider_color.getHex(), slider_color.getAlpha());
        Integer tagBackgroundColor = ColorUtils.toColor(tag_background_color.getHex(), tag_background_color.getAlpha());
        Integer tagTextColor = ColorUtils.toColor(tag_color.getHex(), tag_color.getAlpha());
        ColorUtils.toColor(page_control_normal_color.getHex(), page_control_normal_color.getAlpha());
        ColorUtils.toColor(page_control_selected_color.getHex(), page_control_selected_color.getAlpha());

        backText.setTextColor(backButtonTextColor);
        // The tint is applied only when the back label already has a background drawable, and only
        // on Lollipop (API 21) or later, where setBackgroundTintList exists. On older devices the
        // label keeps the background its layout gave it.
        if (backText.getBackground() != null) {
            if (Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){
                ColorStateList colorStateList = ColorStateList.valueOf(backButtonBackgroundColor);
                backText.setBackgroundTintList(colorStateList);
            }
        }

        // The instanceof test is also false for a null adapter. Tab colours are therefore pushed
        // only if a TabAdapter is already attached when the panel is built; an adapter set later
        // gets no colours from here.
        if (tabRecycler.getAdapter() instanceof TabAdapter) {
            ((TabAdapter) tabRecycler.getAdapter()).setColors(bottomViewColor, tagBackgroundColor, tagTextColor);
        }

        if (emoticonPager.getAdapter() instanceof EmoticonViewPagerAdapter) {
        }

        // setBackgroundColor replaces any drawable background the layout gave the top bar with a
        // plain colour.
        topLayout.setBackgroundColor(topViewColor);
    }
}
