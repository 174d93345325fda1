/*
 * Lets the user build or edit a keyboard skin against a live preview. Sliders drive brightness and
 * blur on the background GPUImageView and alpha and colour on the key rows, candidate-bar icons
 * and divider lines. The intent picks the mode: a background image path starts a new skin, while a
 * skin id asks SkinEditPresenter to load one, whose values applySkinToViews pushes into the
 * sliders and preview. keyColor, fontAlpha and keyBgAlpha hold the chosen settings shared by all
 * setters, with -1 meaning unset. Saving captures the preview, hands the image paths and settings
 * to the presenter, and its listener callbacks close the screen or show an error.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.welvonix.game.R;
import io.welvonix.game.api.FileManager;
import io.welvonix.game.callback.KeyboardSkinBeanListener;
import io.welvonix.game.imf.skin.ResourceDownloader;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.imf.view.EnglishOrChineseSwitcher;
import io.welvonix.game.imf.view.ShiftKey;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;
import io.welvonix.game.model.event.CustomSkinEvent;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.keyboard.SkinEditPresenter;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.BitmapUtils;
import io.welvonix.game.utils.PicDataUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.PercentTextSeekBar;
import io.welvonix.game.weight.colorseekbar.ColorSeekBar;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.ag;
import jp.co.cyberagent.android.gpuimage.h;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the KeyboardSkinBeanListener for its own presenter, which newPresenter builds with
 * this activity passed twice.
 */
public class CustomSkinActivity extends BaseActivity implements KeyboardSkinBeanListener {
  @Bind(R.id.standard_title_text)
  TextView standardTitleText;
  @Bind(R.id.title_right)
  TextView titleRight;
  @Bind(R.id.activity_custom_skin_keyboard_bg_gpuiv)
  GPUImageView skinKeyboardBgGPUIv;
  @Bind(R.id.activity_custom_skin_bg_tv)
  TextView activityCustomSkinBgTv;
  @Bind(R.id.activity_custom_skin_keys_tv)
  TextView activityCustomSkinKeysTv;
  @Bind(R.id.activity_custom_skin_font_tv)
  TextView activityCustomSkinFontTv;
  @Bind(R.id.activity_skin_custom_background_ll)
  LinearLayout activitySkinCustomBackgroundLl;
  @Bind(R.id.activity_skin_custom_keys_ll)
  LinearLayout activitySkinCustomKeysLl;
  @Bind(R.id.activity_skin_custom_font_ll)
  LinearLayout activitySkinCustomFontLl;

  @Bind(R.id.activity_custom_skin_kb_font_color_csb)
  ColorSeekBar skinColorSeekBar;

  @Bind(R.id.activity_custom_skin_kb_bg_brightness_ptsb)
  PercentTextSeekBar skinKbBgBrightnessPtsb;
  @Bind(R.id.activity_custom_skin_kb_bg_blurring_ptsb)
  PercentTextSeekBar skinKbBgBlurringPtsb;
  @Bind(R.id.activity_custom_skin_kb_keys_transparent_ptsb)
  PercentTextSeekBar skinKbKeysTransparentPtsb;
  @Bind(R.id.activity_custom_skin_kb_font_transparent_ptsb)
  PercentTextSeekBar skinKbFontTransparentPtsb;

  // keyboard
  @Bind(R.id.activity_custom_skin_keyboard_rl)
  RelativeLayout activityCustomSkinKeyboardRl;
  @Bind(R.id.activity_custom_skin_keyboard_ll)
  LinearLayout skinKeyboardLL;

  @Bind(R.id.service_keyboard_input_method_switch_iv)
  ImageView serviceKeyboardInputMethodSwitchIv;
  @Bind(R.id.service_candidate_left_line)
  View serviceCandidateLeftLine;
  @Bind(R.id.service_keyboard_switch_mode_iv)
  ImageView serviceKeyboardSwitchModeIv;
  @Bind(R.id.service_candidate_right_line)
  View serviceCandidateRightLine;
  @Bind(R.id.service_keyboard_emoj_iv)
  ImageView serviceKeyboardEmojIv;
  @Bind(R.id.service_keyboard_nor_earth_iv)
  ImageView servicekeyboardEarthIv;
  @Bind(R.id.service_keyboard_nor_space_tiv)
  ImageView serviceSpaceTiv;
  @Bind(R.id.service_keyboard_nor_shift_iv)
  ImageView serviceKeyboardShiftIV;
  @Bind(R.id.service_keyboard_nor_delete_iv)
  ImageView serviceKeyboardDeleteIv;
  @Bind(R.id.service_keyboard_nor_shift_sk)
  ShiftKey serviceKeyboardNorShiftSk;
  @Bind(R.id.service_candidate_66_logo)
  ImageView serviceCandidate66Logo;
  @Bind(R.id.service_candidate_middle_line)
  View serviceCandidateMiddleLine;
  @Bind(R.id.service_candidate_keyboard_collapse)
  ImageView serviceCandidateKeyboardCollapse;

  /**
   * The four key rows of the preview keyboard, found by findKeyRows. Every setter walks their
   * children without null checks, so they must be found before any slider change or skin load.
   */
  private LinearLayout rowOneLayout;
  private LinearLayout rowTwoLayout;
  private LinearLayout rowThreeLayout;
  private LinearLayout rowFourLayout;
  private ImageView switchModeIcon;

  private static final String TAG = "CustomSkinActivity";
  private static final String BACKGROUND_IMAGE_PATH_EXTRA = "io.welvonix.game.backgroundImagePath";
  private static final String SKIN_ID_EXTRA = "io.welvonix.game.skinId";
  private KeyboardSkinBean keyboardSkinBean;

  private String backgroundImagePath;

  /**
   * ARGB colour for labels and icons, -1 until one is chosen or loaded. As an int, -1 is also
   * opaque white, and that is the tint applyIconTint applies if the font slider moves before any
   * colour is set.
   */
  private int keyColor = -1;
  /**
   * fontAlpha is kept on the 0–255 scale (progress × 2.55) and divided by 255 only when saved.
   * keyBgAlpha below is kept already on the 0–1 scale. Both stay -1 until their slider moves or a
   * skin is applied.
   */
  private float fontAlpha = -1f;
  private float keyBgAlpha = -1f;

  /**
   * initFilters passes brightnessFilter and blurFilter to filterGroup.a. setBrightness and setBlur
   * then hand filterGroup, not the single filter they changed, to setFilter.
   */
  private ae filterGroup;
  private h brightnessFilter;
  private ag blurFilter;

  private String skinId;
  /**
   * Chooses updateSkin over createSkin on save. It becomes true only when a skin id arrives in the
   * intent.
   */
  private boolean isEditMode = false;

  /**
   * createSkin calls a() on this HUD before saving. c() is called on createSkin's failure paths
   * and in all four presenter callbacks.
   */
  private KProgressHUD progressHud2;
  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_custom_skin;
  }

  @Override
  public void initViews() {
    progressHud2 = new KProgressHUD(this);
    progressHud2.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .a(false)
            .b(2);
    initTexts();
    findKeyRows();
    initSeekBars();
    initFilters();
  }

  protected SkinEditPresenter newPresenter() {
    return new SkinEditPresenter(this, this);
  }

  private void initFilters(){
    filterGroup = new ae();
    brightnessFilter = new h();
    blurFilter = new ag();

    filterGroup.a(brightnessFilter);
    filterGroup.a(blurFilter);
  }

  private void findKeyRows(){
    rowOneLayout = (LinearLayout) findViewById(R.id.service_kb_key_row_one_ll);
    rowTwoLayout = (LinearLayout) findViewById(R.id.service_kb_key_row_two_ll);
    rowThreeLayout = (LinearLayout) findViewById(R.id.service_kb_key_row_three_ll);
    rowFourLayout = (LinearLayout) findViewById(R.id.service_kb_key_row_four_ll);
    switchModeIcon = (ImageView) findViewById(R.id.service_keyboard_switch_mode_iv);
  }

  private void initTexts() {
    standardTitleText.setText(getString(R.string.custom_skin));
    titleRight.setText(getString(R.string.save_text));
    titleRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
  }

  /**
   * Defaults are set before any listener is attached. Brightness 50 maps to 0 through interpolate,
   * blur starts at 0, and both transparency sliders start at 100, fully opaque. Each listener
   * first drops any background a save put on skinKeyboardLL, then applies its own value.
   */
  private void initSeekBars() {
    skinKbBgBrightnessPtsb.setProgress(50);
    skinKbBgBlurringPtsb.setProgress(0);
    skinKbKeysTransparentPtsb.setProgress(100);
    skinKbFontTransparentPtsb.setProgress(100);

    skinKbBgBrightnessPtsb.setOnProgressChangeListener(
            progress -> {
              clearKeyboardBackground();
              setBrightness(progress);
            }
    );

    skinKbBgBlurringPtsb.setOnProgressChangeListener(
            progress -> {
              clearKeyboardBackground();
              setBlur(progress);
            }
    );

    skinKbKeysTransparentPtsb.setOnProgressChangeListener(
            progress -> {
              clearKeyboardBackground();
              setKeysTransparency(progress);
            }
    );

    skinKbFontTransparentPtsb.setOnProgressChangeListener(
            progress -> {
              clearKeyboardBackground();
              setFontTransparency(progress);
            }
    );

    // Only the third lambda argument, the chosen colour, is used.
    skinColorSeekBar.setOnColorChangeListener(
            (is, useless, color) -> {
              clearKeyboardBackground();
              setKeyLabelColor(color);
            }
    );
  }

  @Override public void onBackPressed() {
    // Posts the same hide event that a successful save sends, after super.onBackPressed has run.
    super.onBackPressed();
    EventBus.getDefault().post(new CustomSkinEvent("io.welvonix.game.model.event.customskin.hide"));
  }

  /**
   * setBackgroundResource(0) removes the background left on skinKeyboardLL by an earlier save
   * attempt, so it does not stay in place while the settings change. The null check skips this
   * when nothing is set.
   */
  private void clearKeyboardBackground() {
    if (skinKeyboardLL.getBackground() != null) {
      skinKeyboardLL.setBackgroundResource(0);
    }
  }

  /**
   * Maps a 0–100 progress linearly onto min..max in float arithmetic, since max - min is a float.
   * Example: i = 25, min 0, max 3.98 gives 3.98 × 25 / 100 = 0.995.
   */
  protected float interpolate(int i, float min, float max) {
    return (max - min) * i / 100 + min;
  }

  private void setBrightness(int progress) {
    // Progress 0..100 becomes -1..1, so 0 gives -1, 50 gives 0 and 100 gives 1.
    final float value = interpolate(progress, -1f, 1f);
    brightnessFilter.a(value);
    skinKeyboardBgGPUIv.setFilter(filterGroup);
  }

  private void setBlur(int progress) {
    // Progress 0..100 becomes 0..3.98, so the default of 0 passes 0 to blurFilter.
    final float value = interpolate(progress, 0f, 3.98f);
    blurFilter.a(value);
    skinKeyboardBgGPUIv.setFilter(filterGroup);
  }

  /**
   * Turns progress into an 8-bit alpha and sets it on the background drawable of every child in
   * all four rows. Example: progress 40 gives 102.0, so alpha 102 and keyBgAlpha 0.4. Every child
   * must have a background drawable, or getBackground().setAlpha throws NullPointerException.
   */
  private void setKeysTransparency(int progress) {
    final float transparency = 2.55f * progress;
    final int rowOneChildCount = rowOneLayout.getChildCount();
    final int rowTwoChildCount = rowTwoLayout.getChildCount();
    final int rowThreeChildCount = rowThreeLayout.getChildCount();
    final int rowFourChildCount = rowFourLayout.getChildCount();

    keyBgAlpha = transparency / 255;

    for (int i = 0; i < rowOneChildCount; i++) {
      final View child = rowOneLayout.getChildAt(i);
      child.getBackground().setAlpha((int) transparency);
    }

    for (int i = 0; i < rowTwoChildCount; i++) {
      final View child = rowTwoLayout.getChildAt(i);
      child.getBackground().setAlpha((int) transparency);
    }

    for (int i = 0; i < rowThreeChildCount; i++) {
      final View child = rowThreeLayout.getChildAt(i);
      child.getBackground().setAlpha((int) transparency);
    }

    for (int i = 0; i < rowFourChildCount; i++) {
      final View child = rowFourLayout.getChildAt(i);
      child.getBackground().setAlpha((int) transparency);
    }
  }

  /**
   * Stores fontAlpha, then reapplies the icon, divider and shift tints with the current keyColor
   * so they pick up the new alpha. Text alpha is set on CustomKeyboardKey children in rows one to
   * three. Row four instead handles TextImageView and EnglishOrChineseSwitcher children, and other
   * child types are skipped. Example: progress 60 gives 153.0, alpha 153.
   */
  private void setFontTransparency(int progress) {
    final float transparency = progress * 2.55f;
    final int rowOneChildCount = rowOneLayout.getChildCount();
    final int rowTwoChildCount = rowTwoLayout.getChildCount();
    final int rowThreeChildCount = rowThreeLayout.getChildCount();
    final int rowFourChildCount = rowFourLayout.getChildCount();

    fontAlpha = transparency;

    applyIconTint(keyColor);
    applyKeyboardTint(keyColor);
    serviceKeyboardNorShiftSk.setShiftTextColor(keyColor);
    serviceKeyboardNorShiftSk.getParticipleIv().setTextAlpha((int) fontAlpha);

    for (int i = 0; i < rowOneChildCount; i++) {
      final View child = rowOneLayout.getChildAt(i);
      if (child instanceof CustomKeyboardKey) {
        ((CustomKeyboardKey) child).setTextAlpha((int) transparency);
      }
    }

    for (int i = 0; i < rowTwoChildCount; i++) {
      final View child = rowTwoLayout.getChildAt(i);
      if (child instanceof CustomKeyboardKey) {
        ((CustomKeyboardKey) child).setTextAlpha((int) transparency);
      }
    }

    for (int i = 0; i < rowThreeChildCount; i++) {
      final View child = rowThreeLayout.getChildAt(i);
      if (child instanceof CustomKeyboardKey) {
        ((CustomKeyboardKey) child).setTextAlpha((int) transparency);
      }
    }

    for (int i = 0; i < rowFourChildCount; i++) {
      final View child = rowFourLayout.getChildAt(i);
      if (child instanceof TextImageView) {
        ((TextImageView) child).setTextAlpha((int) transparency);
      }
      // withAlpha keeps each state colour of the current ColorStateList and replaces only its
      // alpha. The switcher keeps its colours while their transparency changes.
      if (child instanceof EnglishOrChineseSwitcher) {
        ((EnglishOrChineseSwitcher) child).getChineseTextView()
            .setTextColor(((EnglishOrChineseSwitcher) child).getChineseTextView()
                .getTextColors()
                .withAlpha((int) transparency));
        ((EnglishOrChineseSwitcher) child).getEnglishTextView()
            .setTextColor(((EnglishOrChineseSwitcher) child).getEnglishTextView()
                .getTextColors()
                .withAlpha((int) transparency));
      }
    }

  }

  private void applyIconTint(int color){
    // Returns early below API 21 because ImageView.setImageTintList needs Lollipop, so on older
    // devices the icons and dividers keep their own colours. A fontAlpha of -1 leaves the colour's
    // own alpha in place.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }

    ColorStateList colorStateList = ColorStateList.valueOf(color);
    if(fontAlpha != -1){
      colorStateList = colorStateList.withAlpha((int) fontAlpha);
    }

    serviceKeyboardInputMethodSwitchIv.setImageTintList(colorStateList);
    serviceKeyboardSwitchModeIv.setImageTintList(colorStateList);
    serviceKeyboardEmojIv.setImageTintList(colorStateList);

    // setBackgroundColor installs a colour drawable, and getBackground returns it so its alpha can
    // follow fontAlpha.
    serviceCandidateLeftLine.setBackgroundColor(color);
    if(fontAlpha != -1){
      Drawable drawable = serviceCandidateLeftLine.getBackground();
      if (drawable != null) {
        drawable.setAlpha((int) fontAlpha);
      }
    }

    serviceCandidateMiddleLine.setBackgroundColor(color);
    if(fontAlpha != -1){
      Drawable drawable = serviceCandidateMiddleLine.getBackground();
      if (drawable != null) {
        drawable.setAlpha((int) fontAlpha);
      }
    }

    serviceCandidateRightLine.setBackgroundColor(color);
    if(fontAlpha != -1){
      Drawable drawable = serviceCandidateRightLine.getBackground();
      if (drawable != null) {
        drawable.setAlpha((int) fontAlpha);
      }
    }
  }

  /**
   * Tints the remaining keyboard and candidate-bar icons the same way. ShiftKey.setTint gets the
   * raw colour, without the fontAlpha adjustment.
   */
  private void applyKeyboardTint(int color){
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }

    ColorStateList colorStateList = ColorStateList.valueOf(color);
    if(fontAlpha != -1){
      colorStateList = colorStateList.withAlpha((int) fontAlpha);
    }

    servicekeyboardEarthIv.setImageTintList(colorStateList);
    serviceKeyboardShiftIV.setImageTintList(colorStateList);
    serviceSpaceTiv.setImageTintList(colorStateList);
    serviceKeyboardDeleteIv.setImageTintList(colorStateList);
    serviceKeyboardNorShiftSk.setTint(color);
    serviceCandidate66Logo.setImageTintList(colorStateList);
    serviceCandidateKeyboardCollapse.setImageTintList(colorStateList);
  }

  /**
   * Records the colour in keyColor first, so the tint helpers and later transparency changes use
   * it. It then recolours the labels: CustomKeyboardKey children in rows one to three, and
   * TextImageView and EnglishOrChineseSwitcher children in row four.
   */
  private void setKeyLabelColor(int color) {
    final int rowOneChildCount = rowOneLayout.getChildCount();
    final int rowTwoChildCount = rowTwoLayout.getChildCount();
    final int rowThreeChildCount = rowThreeLayout.getChildCount();
    final int rowFourChildCount = rowFourLayout.getChildCount();

    keyColor = color;

    applyIconTint(keyColor);
    applyKeyboardTint(keyColor);
    serviceKeyboardNorShiftSk.setShiftTextColor(keyColor);
    serviceKeyboardNorShiftSk.getParticipleIv().setTextAlpha((int) fontAlpha);

    for (int i = 0; i < rowOneChildCount; i++) {
      final View child = rowOneLayout.getChildAt(i);
      if (child instanceof CustomKeyboardKey) {
        ((CustomKeyboardKey) child).setKeyLableColor(color);
      }
    }

    for (int i = 0; i < rowTwoChildCount; i++) {
      final View child = rowTwoLayout.getChildAt(i);
      if (child instanceof CustomKeyboardKey) {
        ((CustomKeyboardKey) child).setKeyLableColor(color);
      }
    }

    for (int i = 0; i < rowThreeChildCount; i++) {
      final View child = rowThreeLayout.getChildAt(i);
      if (child instanceof CustomKeyboardKey) {
        ((CustomKeyboardKey) child).setKeyLableColor(color);
      }
    }

    for (int i = 0; i < rowFourChildCount; i++) {
      final View child = rowFourLayout.getChildAt(i);
      if (child instanceof TextImageView) {
        ((TextImageView) child).setTextColor(color);
      }
      if (child instanceof EnglishOrChineseSwitcher) {
        ((EnglishOrChineseSwitcher) child).setWitchSelectedColor(color);

        // After the switcher takes the new selected colour, the stored fontAlpha is reapplied to
        // both its text views. With fontAlpha -1 their alpha stays as the switcher set it.
        if(fontAlpha != -1){
          ((EnglishOrChineseSwitcher) child).getChineseTextView()
                  .setTextColor(((EnglishOrChineseSwitcher) child).getChineseTextView()
                          .getTextColors()
                          .withAlpha((int) fontAlpha));
          ((EnglishOrChineseSwitcher) child).getEnglishTextView()
                  .setTextColor(((EnglishOrChineseSwitcher) child).getEnglishTextView()
                          .getTextColors()
                          .withAlpha((int) fontAlpha));
        }
        
      }
    }
  }

  @Override
  public void initListeners() {
    final Intent intent = getIntent();
    backgroundImagePath = intent.getStringExtra(BACKGROUND_IMAGE_PATH_EXTRA);
    skinId = intent.getStringExtra(SKIN_ID_EXTRA);

    if (!TextUtils.isEmpty(backgroundImagePath)) {
      isEditMode = false;
      final File file = new File(backgroundImagePath);
      if (file.exists()) {
        skinKeyboardBgGPUIv.setImage(file);
      }
    }

    if (!TextUtils.isEmpty(skinId)) {
      isEditMode = true;
      ((SkinEditPresenter) presenter).loadSkin(skinId);
    }
  }

  private void applySkinToViews() {
    // Does nothing until a skin bean is loaded. The background is read from skin root + id +
    // separator + "resources" + separator + name + ".png" and skipped if that file is absent.
    // Example: id 42 and name bg give <root>42/resources/bg.png.
    if (keyboardSkinBean != null) {
      final String desktopimgFileName = keyboardSkinBean.getBackground_image_path();

      final String desktopImageRootPath = new ResourceDownloader().getSkinRootPath() + keyboardSkinBean.getId() + File.separator;
      if (!TextUtils.isEmpty(desktopimgFileName)) {
        final String imagePath = desktopImageRootPath
                + "resources"
                + File.separator
                + desktopimgFileName
                + ".png";
        File file = new File(imagePath);
        if (file.exists()) {
          skinKeyboardBgGPUIv.setImage(file);
        }
      }

      // Alpha strings are on a 0–1 scale and become 0–100 progress, so 0.6 gives 60, and intValue
      // truncates toward zero. A non-numeric string makes Float.valueOf throw
      // NumberFormatException. The slider is set and the setter is also called directly, so the
      // preview follows the loaded value.
      String alphaStr = keyboardSkinBean.getKey_background_alpha();
      Float keyBgAlpha = Float.valueOf(alphaStr) * 100;
      skinKbKeysTransparentPtsb.setProgress(keyBgAlpha.intValue());
      setKeysTransparency(keyBgAlpha.intValue());

      KeyboardSkinBean.QwertykeyboardSkinBean.ColorsBeanX.KeyColorBean keyColor = keyboardSkinBean.getQwertykeyboard_skin().getColors().getKey_color();
      // Color.parseColor throws IllegalArgumentException on an unrecognised colour string.
      int color = Color.parseColor(keyColor.getHex());
      setKeyLabelColor(color);
      skinColorSeekBar.setColor(color);

      String keyColorAlphaStr = keyColor.getAlpha();
      // A loaded font alpha of 0 or below is raised to 0.01. That becomes progress 1, and alpha 2
      // after the int cast.
      if(Float.valueOf(keyColorAlphaStr) <= 0){
        keyColorAlphaStr = "0.01";
      }
      Float fontAlpha = Float.valueOf(keyColorAlphaStr) * 100;
      skinKbFontTransparentPtsb.setProgress(fontAlpha.intValue());
      setFontTransparency(fontAlpha.intValue());
    }
  }

  /**
   * Starts a new skin built on the image file at backgroundImagePath.
   */
  public static Intent newBackgroundImageIntent(Context context, String backgroundImagePath) {
    Intent intent = new Intent(context, CustomSkinActivity.class);
    intent.putExtra(BACKGROUND_IMAGE_PATH_EXTRA, backgroundImagePath);
    return intent;
  }

  /**
   * Starts edit mode for the given skin id. The argument order differs from
   * newBackgroundImageIntent.
   */
  public static Intent newSkinIdIntent(String skinId, Context context) {
    Intent intent = new Intent(context, CustomSkinActivity.class);
    intent.putExtra(SKIN_ID_EXTRA, skinId);
    return intent;
  }

  @OnClick({R.id.title_right,R.id.activity_custom_skin_bg_tv, R.id.activity_custom_skin_keys_tv, R.id.activity_custom_skin_font_tv, R.id.activity_custom_skin_transparent_over_ll})
  public void onViewClicked(View view){
    switch (view.getId()) {
      case R.id.activity_custom_skin_bg_tv:
        selectTab(0);
        break;
      case R.id.activity_custom_skin_keys_tv:
        selectTab(1);
        break;
      case R.id.activity_custom_skin_font_tv:
        selectTab(2);
        break;
      case R.id.title_right:
        if (UiUtils.isFastDoubleClick()) return;
        if (!isEditMode) {
          SensorsTracker.trackSaveSkin();
          createSkin();
        } else {
          updateSkin();
        }
        break;
    }
  }

  /**
   * Follows createSkin's steps without the HUD or tracking. The Bitmap from b() is saved as
   * temp_skin_bg and set as skinKeyboardLL's background before skinKeyboardLL is captured as
   * skin_screen, so the picture shows the keys over that background. fontAlpha is divided by 255
   * (153 becomes 0.6), and -1 is passed through unchanged.
   */
  private void updateSkin() {
    try {
      final Bitmap backgroundBitmap = skinKeyboardBgGPUIv.b();
      final String backgroundPath = FileManager.getInstance(this)
              .saveBitmap(backgroundBitmap, "keyboard",
                      "temp_skin_bg");

      final Drawable backgroundDrawable = BitmapUtils.pathToDrawable(backgroundPath);
      skinKeyboardLL.setBackground(backgroundDrawable);

      final Bitmap pictureBitmap = PicDataUtils.captureView(skinKeyboardLL);
      final String picturePath = FileManager.getInstance(this)
              .saveBitmap(pictureBitmap, "keyboard",
                      "skin_screen");

      // An empty path back from saveBitmap counts as failure and shows the failure toast instead
      // of calling the presenter.
      if (!TextUtils.isEmpty(backgroundPath)
              ) {
        ((SkinEditPresenter) presenter).editSkin(skinId, backgroundPath, picturePath,
                keyBgAlpha, keyColor,
                fontAlpha == -1 ? -1 : fontAlpha / 255);
      } else {
        UiUtils.showToast("创建皮肤失败 图片模糊质量损坏");
      }
    } catch (InterruptedException e) {
      ThrowableExtension.printStackTrace(e);
      UiUtils.showToast("创建皮肤失败 图片模糊质量损坏");
    }
  }

  /**
   * Calls progressHud2.a() first. Each failure branch below calls c() through runOnUiThread, while
   * on success the presenter callbacks call c().
   */
  private void createSkin() {
    try {
      progressHud2.a();
      final Bitmap backgroundBitmap = skinKeyboardBgGPUIv.b();
      final String backgroundPath = FileManager.getInstance(this)
              .saveBitmap(backgroundBitmap, "keyboard",
                      "temp_skin_bg");

      final Drawable backgroundDrawable = BitmapUtils.pathToDrawable(backgroundPath);
      skinKeyboardLL.setBackground(backgroundDrawable);



      final Bitmap pictureBitmap = PicDataUtils.captureView(skinKeyboardLL);
      final String picturePath = FileManager.getInstance(this)
              .saveBitmap(pictureBitmap, "keyboard",
                      "skin_screen");

      if (!TextUtils.isEmpty(backgroundPath)
              ) {
        ((SkinEditPresenter) presenter).createCustomSkin(backgroundPath, picturePath,
                keyBgAlpha, keyColor,
                fontAlpha == -1 ? -1 : fontAlpha / 255);
      } else {
        UiUtils.showToast("创建皮肤失败 图片模糊质量损坏");
        runOnUiThread(() -> progressHud2.c());
      }
    } catch (InterruptedException e) {
      ThrowableExtension.printStackTrace(e);
      UiUtils.showToast("创建皮肤失败 图片模糊质量损坏");
      runOnUiThread(() -> progressHud2.c());
    }
  }

  /**
   * Creation-success callback: it calls c(), saves the returned skin id in preferences, toasts
   * success, finishes and posts the hide event. runOnUiThread runs the HUD and toast calls on the
   * main thread whichever thread the presenter calls from.
   */
  @Override public void onSkinTitle(String skin) {
    runOnUiThread(() -> progressHud2.c());
    PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", skin);
    runOnUiThread(() -> UiUtils.showToast("自定义皮肤创建成功"));
    finish();
    EventBus.getDefault().post(new CustomSkinEvent("io.welvonix.game.model.event.customskin.hide"));
  }

  /**
   * Creation-failure callback: it calls c() and appends the presenter's message to the failure
   * toast. The screen stays open.
   */
  @Override public void onSkinAuthor(String errorMesage) {
    runOnUiThread(() -> progressHud2.c());
    runOnUiThread(() -> UiUtils.showToast("自定义皮肤创建失败" + errorMesage));
  }

  /**
   * A null bean keeps whatever was loaded before. If nothing was, applySkinToViews changes
   * nothing.
   */
  @Override public void onSkinBeanLoaded(KeyboardSkinBean skinBean) {
    if (skinBean != null) {
      keyboardSkinBean = skinBean;
    }
    applySkinToViews();
  }

  /**
   * Edit-success callback, like onSkinTitle but it also sets SKIN_CHANGE in preferences and posts
   * the hide event before finish().
   */
  @Override public void onSkinPreview(String skin) {
    runOnUiThread(() -> progressHud2.c());
    PreferenceUtils.putString("io.welvonix.game.constants.keyboard.skin.id", skin);
    PreferenceUtils.putBoolean("SKIN_CHANGE", true);
    runOnUiThread(() -> UiUtils.showToast("自定义皮肤编辑成功"));
    EventBus.getDefault().post(new CustomSkinEvent("io.welvonix.game.model.event.customskin.hide"));
    finish();
  }

  /**
   * Edit-failure callback: it calls c() and toasts the message, and the screen stays open.
   */
  @Override public void onSkinUrl(String errorMesage) {
    runOnUiThread(() -> progressHud2.c());
    runOnUiThread(() -> UiUtils.showToast("自定义皮肤编辑失败" + errorMesage));
  }

  /**
   * Resets all three tab labels to grey text on a light background and hides all three panels,
   * then highlights and shows only panel i. Any i outside 0–2 leaves every panel hidden. INVISIBLE
   * keeps each panel's layout space.
   */
  private void selectTab(int i) {
    activityCustomSkinBgTv.setTextColor(ContextCompat.getColor(this, R.color.color_bababa));
    activityCustomSkinKeysTv.setTextColor(ContextCompat.getColor(this, R.color.color_bababa));
    activityCustomSkinFontTv.setTextColor(ContextCompat.getColor(this, R.color.color_bababa));

    activityCustomSkinBgTv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F7F7F7));
    activityCustomSkinKeysTv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F7F7F7));
    activityCustomSkinFontTv.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F7F7F7));

    activitySkinCustomBackgroundLl.setVisibility(View.INVISIBLE);
    activitySkinCustomKeysLl.setVisibility(View.INVISIBLE);
    activitySkinCustomFontLl.setVisibility(View.INVISIBLE);

    switch (i) {
      case 0:
        activityCustomSkinBgTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        activityCustomSkinBgTv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        activitySkinCustomBackgroundLl.setVisibility(View.VISIBLE);
        break;
      case 1:
        activityCustomSkinKeysTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        activityCustomSkinKeysTv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        activitySkinCustomKeysLl.setVisibility(View.VISIBLE);
        break;
      case 2:
        activityCustomSkinFontTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        activityCustomSkinFontTv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        activitySkinCustomFontLl.setVisibility(View.VISIBLE);
        break;
    }
  }

}
