/*
 * Skins a four-row on-screen keyboard built from an inflated layout and passes key input on to one
 * outside listener. The constructor finds the four row containers in the root view. It then walks
 * every child of each row and matches each key by its view tag to the image paths in the skin
 * data. For each match it passes those paths to the shared KeyboardSkinManager, colours labels and
 * icons from the skin's key colour, and sets each child's background alpha to the manager's key
 * alpha. collectKeys is a separate step that makes this object the action listener of the
 * CustomKeyboardKey views in the first three rows and keeps them in a list. onKeyInput then
 * forwards each input to whichever listener was set last.
 */
package io.welvonix.game.imf.skin;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.welvonix.game.R;
import io.welvonix.game.imf.view.CustomKeyboardKey;
import io.welvonix.game.imf.view.EnglishOrChineseSwitcher;
import io.welvonix.game.imf.view.ShiftKey;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.QwertykeyboardSkinBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.QwertykeyboardSkinBean.ColorsBeanX;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.QwertykeyboardSkinBean.ColorsBeanX.KeyColorBean;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean.QwertykeyboardSkinBean.ImagesBeanX.*;
import io.welvonix.game.ui.view.TextImageView;
import io.welvonix.game.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single listener for the keys it collects, so key views report to this object and
 * never straight to the outer listener.
 */
public class KeyboardLayout implements CustomKeyboardKey.OnKeyboardActionListener {

	/**
	 * Inflated keyboard view; it must already contain the four row containers, because bindRows
	 * looks them up by id and every later loop calls getChildCount on them.
	 */
	private View rootView;
	private LinearLayout rowOne;
	private LinearLayout rowTwo;
	private LinearLayout rowThree;
	private LinearLayout rowFour;
	/**
	 * Outer receiver of key input; it is null until setOnKeyboardActionListener is called, and
	 * input that arrives before then is dropped.
	 */
	private CustomKeyboardKey.OnKeyboardActionListener listener;
	/**
	 * Null until collectKeys first runs; after that the same list object is cleared and refilled,
	 * so a reference obtained from getKeys sees later refills.
	 */
	private List<CustomKeyboardKey> keys;
	/**
	 * Supplies the key alpha, the skin type and the routines that load images and apply tints;
	 * applySkin reads the alpha and type from it at the moment of each use.
	 */
	private KeyboardSkinManager skinHelper;

	/**
	 * bindRows must run before applySkin, because applySkin reads the row fields directly. No key
	 * listeners are attached here; collectKeys has to be called separately before any input is
	 * forwarded.
	 */
	public KeyboardLayout(KeyboardSkinManager skinHelper, QwertykeyboardSkinBean skinBean, View rootView) {
		this.skinHelper = skinHelper;
		this.rootView = rootView;
		bindRows();
		applySkin(skinBean);

	}

	/**
	 * Resolves the four row containers by resource id. If an id is absent, findViewById returns
	 * null and the first getChildCount call in applySkin or collectKeys throws a
	 * NullPointerException.
	 */
	public void bindRows() {

		rowOne = (LinearLayout) rootView.findViewById(R.id.service_kb_key_row_one_ll);
		rowTwo = (LinearLayout) rootView.findViewById(R.id.service_kb_key_row_two_ll);
		rowThree = (LinearLayout) rootView.findViewById(R.id.service_kb_key_row_three_ll);
		rowFour = (LinearLayout) rootView.findViewById(R.id.service_kb_key_row_four_ll);
	}

	/**
	 * Rebuilds the key list from the first three rows only. Keys are added row by row and left to
	 * right within each row, and this object becomes the action listener of each one. Children
	 * that are not CustomKeyboardKey instances are skipped, and the fourth row is never visited.
	 */
	public void collectKeys() {

		// Keeps the existing list when there is one, so callers holding it see the new contents;
		// clearing first means a repeated call leaves no duplicates from an earlier pass.
		if (keys == null) keys = new ArrayList<>();
		else keys.clear();

		int numChildren = rowOne.getChildCount();
		for (int i = 0; i < numChildren; i++) {
			View view = rowOne.getChildAt(i);
			if (view instanceof CustomKeyboardKey) {
				CustomKeyboardKey cKey = (CustomKeyboardKey) view;
				cKey.setOnKeyboardActionListener(this);
				keys.add(cKey);

			}
		}
		numChildren = rowTwo.getChildCount();
		for (int i = 0; i < numChildren; i++) {
			View view = rowTwo.getChildAt(i);
			if (view instanceof CustomKeyboardKey) {
				CustomKeyboardKey cKey = (CustomKeyboardKey) view;
				cKey.setOnKeyboardActionListener(this);
				keys.add(cKey);
			}
		}
		numChildren = rowThree.getChildCount();
		for (int i = 0; i < numChildren; i++) {
			View view = rowThree.getChildAt(i);
			if (view instanceof CustomKeyboardKey) {
				CustomKeyboardKey cKey = (CustomKeyboardKey) view;
				cKey.setOnKeyboardActionListener(this);
				keys.add(cKey);
			}
		}

	}

	/**
	 * Returns the live list, or null if collectKeys has never run.
	 */
	public List<CustomKeyboardKey> getKeys() {
		return keys;
	}

	/**
	 * Styles every child of the four rows, one loop per row. The key colour is resolved once and
	 * reused for every label and tint. For each tag it matches, the method reads that tag's path
	 * bean from skinBean.getImages() and dereferences it straight away. The skin data must
	 * therefore carry an images object and a bean for every matching tag present in the layout.
	 */
	private void applySkin(QwertykeyboardSkinBean skinBean) {

		int rowOneChildrenCount = rowOne.getChildCount();
		// hex and alpha stay null unless the skin has a key colour with a non-null hex value.
		// alpha is read only when hex is present, so a colour that has an alpha but no hex is
		// handled as no colour at all.
		String hex = null;
		String alpha = null;
		ColorsBeanX colorsBean = skinBean.getColors();
		if (colorsBean != null) {
			KeyColorBean keyColorBean = colorsBean.getKey_color();
			if (keyColorBean != null && keyColorBean.getHex() != null) {
				hex = keyColorBean.getHex();
				alpha = keyColorBean.getAlpha();
			}
		}
		// One colour for all key labels, icon tints, the shift key text and the language switcher
		// in this skin.
		int textColor = ColorUtils.parseColor(hex, alpha);
		for (int i = 0; i < rowOneChildrenCount; i++) {
			View view = rowOne.getChildAt(i);
			if (view instanceof CustomKeyboardKey) {
				CustomKeyboardKey cKey = (CustomKeyboardKey) view;
				cKey.setKeyLableColor(textColor);
				// The view tag set in the layout is the only link between a key view and its entry
				// in the skin images. A key with no tag, or with a tag not listed below, keeps the
				// label colour and gets only the background alpha.
				Object tag = cKey.getTag();
				if (tag != null) {
					switch (tag.toString()) {
					case "Q":
						QPathBean qpathBean = skinBean.getImages().getQ_path();
						skinHelper.applyKeyImages(1, cKey, qpathBean.getBackground_image_normal_path(), qpathBean.getBackground_image_selected_path(), qpathBean.getImage_normal_path(), qpathBean.getImage_selected_path());
						break;
					case "W":
						WPathBean wPathBean = skinBean.getImages().getW_path();
						// W alone passes 23 rather than 1 to applyKeyImages. After its images are
						// applied, it also has its padding set to 3, 4, 3 and 4 pixels.
						skinHelper.applyKeyImages(23, cKey, wPathBean.getBackground_image_normal_path(), wPathBean.getBackground_image_selected_path(), wPathBean.getImage_normal_path(), wPathBean.getImage_selected_path());
						cKey.setPadding(3, 4, 3, 4);
						break;
					case "E":
						EPathBean ePathBean = skinBean.getImages().getE_path();
						skinHelper.applyKeyImages(1, cKey, ePathBean.getBackground_image_normal_path(), ePathBean.getBackground_image_selected_path(), ePathBean.getImage_normal_path(), ePathBean.getImage_selected_path());
						break;
					case "R":
						RPathBean rPathBean = skinBean.getImages().getR_path();
						skinHelper.applyKeyImages(1, cKey, rPathBean.getBackground_image_normal_path(), rPathBean.getBackground_image_selected_path(), rPathBean.getImage_normal_path(), rPathBean.getImage_selected_path());
						break;
					case "T":
						TPathBean tPathBean = skinBean.getImages().getT_path();
						skinHelper.applyKeyImages(1, cKey, tPathBean.getBackground_image_normal_path(), tPathBean.getBackground_image_selected_path(), tPathBean.getImage_normal_path(), tPathBean.getImage_selected_path());
						break;
					case "Y":
						YPathBean yPathBean = skinBean.getImages().getY_path();
						skinHelper.applyKeyImages(1, cKey, yPathBean.getBackground_image_normal_path(), yPathBean.getBackground_image_selected_path(), yPathBean.getImage_normal_path(), yPathBean.getImage_selected_path());
						break;
					case "U":
						UPathBean uPathBean = skinBean.getImages().getU_path();
						skinHelper.applyKeyImages(1, cKey, uPathBean.getBackground_image_normal_path(), uPathBean.getBackground_image_selected_path(), uPathBean.getImage_normal_path(), uPathBean.getImage_selected_path());
						break;
					case "I":
						IPathBean iPathBean = skinBean.getImages().getI_path();
						skinHelper.applyKeyImages(1, cKey, iPathBean.getBackground_image_normal_path(), iPathBean.getBackground_image_selected_path(), iPathBean.getImage_normal_path(), iPathBean.getImage_selected_path());
						break;
					case "O":
						OPathBean oPathBean = skinBean.getImages().getO_path();
						skinHelper.applyKeyImages(1, cKey, oPathBean.getBackground_image_normal_path(), oPathBean.getBackground_image_selected_path(), oPathBean.getImage_normal_path(), oPathBean.getImage_selected_path());
						break;
					case "P":
						PPathBean pPathBean = skinBean.getImages().getP_path();
						skinHelper.applyKeyImages(1, cKey, pPathBean.getBackground_image_normal_path(), pPathBean.getBackground_image_selected_path(), pPathBean.getImage_normal_path(), pPathBean.getImage_selected_path());
						break;
					default:
						break;
					}
				}
			}
			// Runs for every child, key or not, so spacers and other views in the row also get the
			// skin's key alpha on their background.
			applyBackgroundAlpha(view);
		}

		int rowTwoChildrenCount = rowTwo.getChildCount();
		for (int i = 0; i < rowTwoChildrenCount; i++) {
			View view = rowTwo.getChildAt(i);
			if (view instanceof CustomKeyboardKey) {
				CustomKeyboardKey cKey = (CustomKeyboardKey) view;
				cKey.setKeyLableColor(textColor);
				Object tag = cKey.getTag();
				if (tag != null) {
					switch (tag.toString()) {
					case "A":
						APathBean aPathBean = skinBean.getImages().getA_path();
						skinHelper.applyKeyImages(1, cKey, aPathBean.getBackground_image_normal_path(), aPathBean.getBackground_image_selected_path(), aPathBean.getImage_normal_path(), aPathBean.getImage_selected_path());
						break;
					case "S":
						SPathBean sPathBean = skinBean.getImages().getS_path();
						skinHelper.applyKeyImages(1, cKey, sPathBean.getBackground_image_normal_path(), sPathBean.getBackground_image_selected_path(), sPathBean.getImage_normal_path(), sPathBean.getImage_selected_path());
						break;
					case "D":
						DPathBean dPathBean = skinBean.getImages().getD_path();
						skinHelper.applyKeyImages(1, cKey, dPathBean.getBackground_image_normal_path(), dPathBean.getBackground_image_selected_path(), dPathBean.getImage_normal_path(), dPathBean.getImage_selected_path());
						break;
					case "F":
						FPathBean fPathBean = skinBean.getImages().getF_path();
						skinHelper.applyKeyImages(1, cKey, fPathBean.getBackground_image_normal_path(), fPathBean.getBackground_image_selected_path(), fPathBean.getImage_normal_path(), fPathBean.getImage_selected_path());
						break;
					case "G":
						GPathBean gPathBean = skinBean.getImages().getG_path();
						skinHelper.applyKeyImages(1, cKey, gPathBean.getBackground_image_normal_path(), gPathBean.getBackground_image_selected_path(), gPathBean.getImage_normal_path(), gPathBean.getImage_selected_path());
						break;
					case "H":
						HPathBean hPathBean = skinBean.getImages().getH_path();
						skinHelper.applyKeyImages(1, cKey, hPathBean.getBackground_image_normal_path(), hPathBean.getBackground_image_selected_path(), hPathBean.getImage_normal_path(), hPathBean.getImage_selected_path());
						break;
					case "J":
						JPathBean jPathBean = skinBean.getImages().getJ_path();
						skinHelper.applyKeyImages(1, cKey, jPathBean.getBackground_image_normal_path(), jPathBean.getBackground_image_selected_path(), jPathBean.getImage_normal_path(), jPathBean.getImage_selected_path());
						break;
					case "K":
						KPathBean kPathBean = skinBean.getImages().getK_path();
						skinHelper.applyKeyImages(1, cKey, kPathBean.getBackground_image_normal_path(), kPathBean.getBackground_image_selected_path(), kPathBean.getImage_normal_path(), kPathBean.getImage_selected_path());
						break;
					case "L":
						LPathBean lPathBean = skinBean.getImages().getL_path();
						skinHelper.applyKeyImages(1, cKey, lPathBean.getBackground_image_normal_path(), lPathBean.getBackground_image_selected_path(), lPathBean.getImage_normal_path(), lPathBean.getImage_selected_path());
						break;
					default:
						break;
					}
				}
			}
			applyBackgroundAlpha(view);
		}

		int rowThreeChildrenCount = rowThree.getChildCount();
		for (int i = 0; i < rowThreeChildrenCount; i++) {
			View view = rowThree.getChildAt(i);
			Drawable background = view.getBackground();
			if (background != null) {
				background.setAlpha(skinHelper.getKeyAlpha());
			}
			if (view instanceof CustomKeyboardKey) {
				CustomKeyboardKey cKey = (CustomKeyboardKey) view;
				cKey.setKeyLableColor(textColor);
				Object tag = cKey.getTag();
				if (tag != null) {
					switch (tag.toString()) {
					case "Z":
						ZPathBean zPathBean = skinBean.getImages().getZ_path();
						skinHelper.applyKeyImages(1, cKey, zPathBean.getBackground_image_normal_path(), zPathBean.getBackground_image_selected_path(), zPathBean.getImage_normal_path(), zPathBean.getImage_selected_path());
						break;
					case "X":
						XPathBean xPathBean = skinBean.getImages().getX_path();
						skinHelper.applyKeyImages(1, cKey, xPathBean.getBackground_image_normal_path(), xPathBean.getBackground_image_selected_path(), xPathBean.getImage_normal_path(), xPathBean.getImage_selected_path());
						break;
					case "C":
						CPathBean cPathBean = skinBean.getImages().getC_path();
						skinHelper.applyKeyImages(1, cKey, cPathBean.getBackground_image_normal_path(), cPathBean.getBackground_image_selected_path(), cPathBean.getImage_normal_path(), cPathBean.getImage_selected_path());
						break;
					case "V":
						VPathBean vPathBean = skinBean.getImages().getV_path();
						skinHelper.applyKeyImages(1, cKey, vPathBean.getBackground_image_normal_path(), vPathBean.getBackground_image_selected_path(), vPathBean.getImage_normal_path(), vPathBean.getImage_selected_path());
						break;
					case "B":
						BPathBean bPathBean = skinBean.getImages().getB_path();
						skinHelper.applyKeyImages(1, cKey, bPathBean.getBackground_image_normal_path(), bPathBean.getBackground_image_selected_path(), bPathBean.getImage_normal_path(), bPathBean.getImage_selected_path());
						break;
					case "N":
						NPathBean nPathBean = skinBean.getImages().getN_path();
						skinHelper.applyKeyImages(1, cKey, nPathBean.getBackground_image_normal_path(), nPathBean.getBackground_image_selected_path(), nPathBean.getImage_normal_path(), nPathBean.getImage_selected_path());
						break;
					case "M":
						MPathBean mPathBean = skinBean.getImages().getM_path();
						skinHelper.applyKeyImages(1, cKey, mPathBean.getBackground_image_normal_path(), mPathBean.getBackground_image_selected_path(), mPathBean.getImage_normal_path(), mPathBean.getImage_selected_path());
						break;
					default:
						break;
					}
				}
			}

			// The delete key is matched as an ImageView by its tag. After its images are set, its
			// icon is tinted with the key colour.
			if (view instanceof ImageView) {
				ImageView iv = (ImageView) view;
				Object ivTag = iv.getTag();
				if (ivTag != null) {
					switch (ivTag.toString()) {
					case "key_delete":
						DeletePathBean deletePathBean = skinBean.getImages().getDelete_path();
						skinHelper.applyKeyImages(1, iv, deletePathBean.getBackground_image_normal_path(), deletePathBean.getBackground_image_selected_path(), deletePathBean.getImage_normal_path(), deletePathBean.getImage_selected_path());
						applyIconTint(iv, textColor);
						break;
					default:
						break;
					}

				}
			}

			// The shift key gets its own images first. If the skin has one, the participle image
			// then goes on the shift key's inner image view.
			if (view instanceof ShiftKey) {
				Object tag = view.getTag();
				ShiftKey sKey = (ShiftKey) view;

				if (tag != null) {
					switch (tag.toString()) {
					case "key_shift":
						ShiftPathBean shiftPathBean = skinBean.getImages().getShift_path();
						skinHelper.applyKeyImages(1, sKey, shiftPathBean.getBackground_image_normal_path(), shiftPathBean.getBackground_image_selected_path(), shiftPathBean.getImage_normal_path(), shiftPathBean.getImage_selected_path());
						ParticiplePathBean participlePathBean = skinBean.getImages().getParticiple_path();
						// The participle image is optional in the skin. Its foreground is cleared
						// first, so that if applyCandidateImage sets no image, the one from the previous
						// skin does not stay on the key.
						if (participlePathBean != null) {
							sKey.getParticipleIv().setImageDrawable(null);
							skinHelper.applyCandidateImage(sKey.getParticipleIv(), participlePathBean.getBackground_image_normal_path(), participlePathBean.getBackground_image_selected_path(), participlePathBean.getImage_normal_path(), participlePathBean.getImage_selected_path());
						}

						// Skin type decides how the shift key is coloured. Type 1 tints it and
						// uses the key colour for its text. Any other type clears the tint, and
						// type 0 also sets the text to black. With type 2, for example, the tint
						// is cleared and the shift text colour is left as it was.
						int skinType = skinHelper.getSkinType();
						if (skinType == 1) {
							sKey.setTint(textColor);
							sKey.setShiftTextColor(textColor);
						} else {
							sKey.clearTint();
						}
						if (skinType == 0) {
							sKey.setShiftTextColor(Color.BLACK);
						}
					default:
						break;
					}
				}
			}
			applyBackgroundAlpha(view);
		}

		// Row four holds function keys built from TextImageView and the language switcher, and
		// none of them go into the key list.
		int rowFourChildrenCount = rowFour.getChildCount();
		for (int i = 0; i < rowFourChildrenCount; i++) {
			View view = rowFour.getChildAt(i);
			if (view.getBackground() != null) {
				view.getBackground().setAlpha(skinHelper.getKeyAlpha());
			}
			if (view instanceof TextImageView) {
				TextImageView iv = (TextImageView) view;
				Object tag = iv.getTag();
				// The text colour is set on every TextImageView before the tag check, so untagged
				// ones also follow the skin colour.
				iv.setTextColor(textColor);
				if (tag != null) {
					switch (tag.toString()) {
					case "key_number":
						NumberPathBean numberPathBean = skinBean.getImages().getNumber_path();
						// Number, symbol, space and send hand the view to applyKeyImages as a
						// plain View. Among these four, only space has its icon tinted afterwards.
						skinHelper.applyKeyImages(1, view, numberPathBean.getBackground_image_normal_path(), numberPathBean.getBackground_image_selected_path(), numberPathBean.getImage_normal_path(), numberPathBean.getImage_selected_path());
						break;
					case "key_earth":
						EarthPathBean earthPathBean = skinBean.getImages().getEarth_path();
						skinHelper.applyKeyImages(1, iv, earthPathBean.getBackground_image_normal_path(), earthPathBean.getBackground_image_selected_path(), earthPathBean.getImage_normal_path(), earthPathBean.getImage_selected_path());
						applyIconTint(iv, textColor);
						break;
					case "key_symbol":
						SymbolPathBean symbolPathBean = skinBean.getImages().getSymbol_path();
						skinHelper.applyKeyImages(1, view, symbolPathBean.getBackground_image_normal_path(), symbolPathBean.getBackground_image_selected_path(), symbolPathBean.getImage_normal_path(), symbolPathBean.getImage_selected_path());
						break;
					case "space":
						SpacePathBean spacePathBean = skinBean.getImages().getSpace_path();
						skinHelper.applyKeyImages(1, view, spacePathBean.getBackground_image_normal_path(), spacePathBean.getBackground_image_selected_path(), spacePathBean.getImage_normal_path(), spacePathBean.getImage_selected_path());
						// The built-in space icon is set when the skin type is 1, or when it is 0
						// and the skin gives no normal image path. With type 0 and a path,
						// whatever applyKeyImages set stays in place. With type 1 the built-in
						// icon always replaces it. In both cases the tint on the next step then
						// colours the result.
						if (skinHelper.getSkinType() == 1 || (skinHelper.getSkinType() == 0 && spacePathBean.getImage_normal_path() == null)) {
							iv.setImageResource(R.mipmap.ic_space);
						}
						applyIconTint(iv, textColor);
						break;
					case "key_send":
						SendPathBean sendPathBean = skinBean.getImages().getSend_path();
						skinHelper.applyKeyImages(1, view, sendPathBean.getBackground_image_normal_path(), sendPathBean.getBackground_image_selected_path(), sendPathBean.getImage_normal_path(), sendPathBean.getImage_selected_path());
						break;
					default:
						break;
					}
				}
			}
			if (view instanceof EnglishOrChineseSwitcher) {
				Object tag = view.getTag();
				EnglishOrChineseSwitcher iv = (EnglishOrChineseSwitcher) view;
				// The switcher's selected colour follows the key colour even when its tag does not
				// match.
				iv.setWitchSelectedColor(textColor);
				if (tag != null) {
					switch (tag.toString()) {
					case "key_en_chinese":
						ChineseAndEnglishSwitchedPathBean cePathBean = skinBean.getImages().getChinese_and_english_switched_path();
						// This is the only call in the layout that passes -1 as the first argument
						// to applyKeyImages.
						skinHelper.applyKeyImages(-1, view, cePathBean.getBackground_image_normal_path(), cePathBean.getBackground_image_selected_path(), cePathBean.getImage_normal_path(), cePathBean.getImage_selected_path());
						break;
					default:
						break;
					}
				}
			}
			applyBackgroundAlpha(view);
		}

	}

	/**
	 * Delegates to the manager, so icon tinting follows whatever rules it applies for the current
	 * skin.
	 */
	private void applyIconTint(ImageView iv, int textColor) {
		skinHelper.setImageTint(iv, textColor);
	}

	/**
	 * Tolerates both a null view and a null background. The alpha is read from the manager again
	 * on each call.
	 */
	private void applyBackgroundAlpha(View view) {
		if (view != null) {
			Drawable background = view.getBackground();
			if (background != null) {
				background.setAlpha(skinHelper.getKeyAlpha());
			}
		}

	}

	/**
	 * Called by each collected key; the input string is passed on unchanged.
	 */
	@Override
	public void onKeyInput(String input) {
		if (listener != null) {
			listener.onKeyInput(input);
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setOnKeyboardActionListener(CustomKeyboardKey.OnKeyboardActionListener listener) {
		this.listener = listener;

	}
}
