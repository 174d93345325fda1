/*
 * Shows a horizontal row of text choices in a PopupWindow with a triangle arrow beneath, placed
 * above the point the user touched. show makes the anchor record raw touch coordinates and, on a
 * long click, ask onItemLongClick2 whether to open; showAtPosition takes the coordinates directly.
 * Both store the anchor, item view and position that showPopup and the item click handlers share.
 * showPopup builds and measures the layout, shifts the arrow toward the touch point and shows the
 * window, and tapping a choice reports its index and dismisses. Style setters only update fields,
 * so they show on the next build.
 */
package io.welvonix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class PopupList {
	/**
	 * The sizes below are in dp and are converted to pixels once in the constructor; the colours
	 * are ARGB ints.
	 */
	public static final int DEFAULT_NORMAL_COLOR = -1; // Color.WHITE;
	public static final int DEFAULT_PRESSED_COLOR = -1; // Color.WHITE;
	public static final float DEFAULT_TEXT_SIZE = 14f;
	public static final float DEFAULT_PADDING_LEFT = 10f;
	public static final float DEFAULT_PADDING_TOP = 5f;
	public static final float DEFAULT_PADDING_RIGHT = 10f;
	public static final float DEFAULT_PADDING_BOTTOM = 5f;
	/**
	 * Same value as the arrow colour in createAnchorArrow, so the default arrow blends with the
	 * row background.
	 */
	public static final int DEFAULT_SHADOW_COLOR = 0xcc000000;
	public static final int DEFAULT_PRESSED_BG_COLOR = 0xe7777777;
	public static final int DEFAULT_CORNER_RADIUS = 8;
	public static final int DEFAULT_DIVIDER_COLOR = 0x9affffff;
	public static final float DEFAULT_DIVIDER_WIDTH = 0.5f;
	public static final float DEFAULT_DIVIDER_HEIGHT = 16f;

	public interface ItemActionListener {
		/**
		 * anchor receives the long-pressed item view, position its list position, and atItem the
		 * index of the tapped choice in items.
		 */
		void onItemClick(View anchor, int position, int atItem);
		/**
		 * Returning true opens the popup and consumes the long click; false leaves the long click
		 * unhandled.
		 */
		boolean onItemLongClick2(View anchor, View itemView, int position);
	}

	public interface ItemTextFormatter extends ItemActionListener {
		/**
		 * Called for each choice every time the popup is built, and a listener of this type forces
		 * a rebuild on every showing, so the text can vary with the long-pressed item.
		 */
		String getItemText(View anchor, View itemView, int position, int atItem, String text);
	}

	private List<String> items;
	private View anchor;
	/**
	 * itemView, itemParent and position describe the current long press and are read later by
	 * showPopup and the click handlers.
	 */
	private View itemView;
	private View itemParent;
	private int position;
	/**
	 * Raw screen coordinates of the last touch, used both to place the window and to shift the
	 * arrow.
	 */
	private float touchX;
	private float touchY;
	private ItemActionListener listener;
	private PopupWindow popupWindow;
	private Context context;
	private int normalTextColor;
	private int pressedTextColor;
	private float textSize;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private int shadowColor;
	private int pressedColor;
	private int cornerRadius;
	private int dividerColor;
	private int dividerWidth;
	private int dividerHeight;
	private StateListDrawable topItemBackground;
	private StateListDrawable bottomItemBackground;
	private StateListDrawable singleItemBackground;
	private GradientDrawable popupBackground;
	private ColorStateList textColor;
	/**
	 * Arrow size; 0 means not yet known, and showPopup then takes it from the arrow's layout
	 * params or by measuring.
	 */
	private int contentWidth;
	private int contentHeight;
	/**
	 * Computed the first time showPopup builds and reused for every later showing, even when the
	 * items change.
	 */
	private int popupWidth;
	private int popupHeight;
	private View anchorArrow;
	/**
	 * Read once in the constructor; a later rotation does not update them.
	 */
	private int screenWidth;
	private int screenHeight;

	public PopupList(Context context) {
		this.context = context;

		this.normalTextColor = DEFAULT_NORMAL_COLOR;
		this.pressedTextColor = DEFAULT_PRESSED_COLOR;
		this.textSize = dpToPx(DEFAULT_TEXT_SIZE);
		this.paddingLeft = dpToPx(DEFAULT_PADDING_LEFT);
		this.paddingTop = dpToPx(DEFAULT_PADDING_TOP);
		this.paddingRight = dpToPx(DEFAULT_PADDING_RIGHT);
		this.paddingBottom = dpToPx(DEFAULT_PADDING_BOTTOM);
		this.shadowColor = DEFAULT_SHADOW_COLOR;
		this.pressedColor = DEFAULT_PRESSED_BG_COLOR;
		this.cornerRadius = dpToPx(DEFAULT_CORNER_RADIUS);
		this.dividerColor = DEFAULT_DIVIDER_COLOR;
		this.dividerWidth = dpToPx(DEFAULT_DIVIDER_WIDTH);
		this.dividerHeight = dpToPx(DEFAULT_DIVIDER_HEIGHT);

		this.anchorArrow = createAnchorArrow(this.context);

		if (this.screenWidth == 0) {
			this.screenWidth = getScreenWidth();
		}
		if (this.screenHeight == 0) {
			this.screenHeight = getScreenHeight();
		}

		// initBackgrounds and updateTextColors read the colours and radius assigned above, so they
		// have to run after those assignments.
		initBackgrounds();
		updateTextColors(pressedTextColor, normalTextColor);
	}
	
	public void show(View anchor, List<String> items, ItemActionListener listener) {
		this.anchor = anchor;
		this.items = items;
		this.listener = listener;

		// Dropping the old window forces showPopup to rebuild with the new items and listener.
		this.popupWindow = null;

		// Replaces any touch listener on the anchor; returning false lets the event go on to the
		// long-click handling below.
		this.anchor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchX = event.getRawX();
				touchY = event.getRawY();
				return false;
			}
		});

		// A list view gets an item long-click listener so the pressed row and its position are
		// known; any other view is treated as a single item at position 0.
		if (this.anchor instanceof AbsListView) {
			((AbsListView) this.anchor).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// With no listener the popup always opens.
					boolean result = (PopupList.this.listener == null || PopupList.this.listener.onItemLongClick2(parent, view, position));
					if (result) {
						itemParent = parent;
						itemView = view;
						PopupList.this.position = position;
						showPopup();
					}

					return result;
				}
			});

		} else {
			this.anchor.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					boolean result = (PopupList.this.listener == null || PopupList.this.listener.onItemLongClick2(v, v, 0));
					if (result) {
						itemParent = v;
						itemView = v;
						position = 0;
						showPopup();
					}

					return result;
				}
			});
		}


	}

	public void showAtPosition(View anchor, int position,float x, float y, List<String> items, ItemActionListener listener) {
		this.anchor = anchor;
		this.items = items;
		this.listener = listener;

		this.popupWindow = null;
		this.touchX = x;
		this.touchY = y;

		this.itemParent = anchor;
		this.itemView = anchor;
		this.position = position;
		// The given view serves as both parent and item, and x and y must be raw screen
		// coordinates like those recorded by show.
		boolean result = (this.listener == null || this.listener.onItemLongClick2(this.itemView, this.itemView, this.position));
		if (result) {
			showPopup();
		}


	}

	private void showPopup() {
		// Nothing is shown once the owning Activity is finishing, since its window is being torn
		// down.
		if (this.context instanceof Activity) {
			if (((Activity) this.context).isFinishing()) {
				return;
			}
		}

		// The view tree is built when no window exists yet, or on every call with an
		// ItemTextFormatter, whose texts may differ each time.
		if (popupWindow == null || listener instanceof ItemTextFormatter) {
			// outer vertical container: item row above, arrow below
			LinearLayout ll = new LinearLayout(this.context);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			ll.setOrientation(LinearLayout.VERTICAL);

			// horizontal row holding the items
			LinearLayout ll2 = new LinearLayout(this.context);
			ll2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			ll2.setBackgroundDrawable(this.popupBackground);
			ll.addView(ll2);

			TextView textView;
			if (anchorArrow != null) {
				// A custom arrow's layout params must be LinearLayout.LayoutParams or absent,
				// since they are cast here.
				LinearLayout.LayoutParams layoutParams =anchorArrow.getLayoutParams() == null ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT): (LinearLayout.LayoutParams)anchorArrow.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER;
				anchorArrow.setLayoutParams(layoutParams);

				// The same arrow view is reused across builds and a view can have only one parent,
				// so it is detached from the previous layout before being added again.
				ViewParent p = anchorArrow.getParent();
				if (p instanceof ViewGroup) {
					((ViewGroup) p).removeView(anchorArrow);
				}
				ll.addView(anchorArrow);
			}

			for (int i = 0; i < items.size(); i++) {
				// item text view
				textView = new TextView(this.context);
				textView.setTextColor(textColor);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				textView.setClickable(true);
				final int index = i;
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With a null listener, tapping a choice neither reports it nor dismisses
						// the popup.
						if (listener != null) {
							listener.onItemClick(itemView, position, index);
							dismiss();
						}
					}
				});

				if (listener instanceof ItemTextFormatter) {
					textView.setText(((ItemTextFormatter) listener).getItemText(itemParent, itemView, position, i, items.get(i)));
				} else {
					textView.setText(items.get(i));
				}

				// In the horizontal row the "top" background rounds the left-hand corners and the
				// "bottom" one the right-hand corners; three items get top, plain, bottom, and a
				// single item gets fully rounded corners.
				if (items.size() > 1 && i == 0) {
					textView.setBackgroundDrawable(topItemBackground);
				} else if (items.size() > 1 && i == items.size() - 1) {
					textView.setBackgroundDrawable(bottomItemBackground);
				} else if (items.size() == 1) {
					textView.setBackgroundDrawable(singleItemBackground);
				} else {
					// Each middle item gets a fresh drawable with square corners.
					textView.setBackgroundDrawable(createItemBackground());
				}

				ll2.addView(textView);

				// divider between items
				if (items.size() > 1 && i != items.size() - 1) {
					View view = new View(this.context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
					params.gravity = Gravity.CENTER;
					view.setLayoutParams(params);
					view.setBackgroundColor(dividerColor);
					ll2.addView(view);
				}
			}

			// The width is the unconstrained width of the item row alone; the arrow sits centred
			// under it.
			if (popupWidth == 0) {
				popupWidth = measureWidth(ll2);
			}

			if (this.anchorArrow != null && contentWidth == 0) {
				if (anchorArrow.getLayoutParams().width > 0) {
					contentWidth = anchorArrow.getLayoutParams().width;
				} else {
					contentWidth = measureWidth(this.anchorArrow);
				}
			}

			if (this.anchorArrow != null && contentHeight == 0) {
				if (anchorArrow.getLayoutParams().height > 0) {
					contentHeight = anchorArrow.getLayoutParams().height;
				} else {
					contentHeight = measureHeight(this.anchorArrow);
				}
			}

			if (popupHeight == 0) {
				// The height covers the item row plus the arrow, since the window holds both
				// stacked vertically.
				popupHeight = measureHeight(ll2) + contentHeight;
			}

			// The last argument makes the window focusable.
			popupWindow = new PopupWindow(ll, popupWidth, popupHeight, true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		if (anchorArrow != null) {
			// Example with popupWidth 300, contentWidth 40 and cornerRadius 16: a touch at x 100
			// is within 150 of the left edge but beyond 36, so the arrow moves by 100 - 150 = -50;
			// at x 20 it stops at 36 - 150 = -114 and stays clear of the rounded corner.
			float left = touchX;
			float right = screenWidth - touchX;
			if (left < (float) popupWidth / 2f) {
				if (left < (float) contentWidth / 2f + cornerRadius) {
					anchorArrow.setTranslationX((float) (contentWidth / 2f + cornerRadius) - (float) popupWidth / 2f);
				} else {
					anchorArrow.setTranslationX(left - (float) popupWidth / 2f);
				}
			} else if (right < (float) popupWidth / 2f) {
				// The right edge mirrors the left, with positive shifts.
				if (right < (float) contentWidth / 2f + cornerRadius) {
					anchorArrow.setTranslationX((float) popupWidth / 2f - (float) contentWidth / 2f - cornerRadius);
				} else {
					anchorArrow.setTranslationX((float) popupWidth / 2f - right);
				}
			} else {
				// Far enough from both edges, the arrow stays centred under the row.
				anchorArrow.setTranslationX(0);
			}
		}

		// When the window is already showing, only the arrow shift above is updated.
		if (popupWindow.isShowing() == false) {
			// Under Gravity.CENTER the offsets are measured from the screen centre: x centres the
			// popup on the touch, and y subtracts the popup height plus twice the arrow height to
			// lift it above the finger. Example on a 1080 by 1920 screen, touch at (540, 1000),
			// popupHeight 120, contentHeight 24: the offsets are 0 and 1000 - 960 - 168 = -128.
			popupWindow.showAtLocation(anchor, Gravity.CENTER, (int)this.touchX - screenWidth/2, (int)this.touchY - screenHeight/2 - (popupHeight + contentHeight * 2));

		}
	}

	private void initBackgrounds() {
		GradientDrawable topPressedBackground = new GradientDrawable();
		topPressedBackground.setColor(pressedColor);
		// Radii run in x,y pairs clockwise from the top-left corner, so this rounds the top-left
		// and bottom-left corners.
		topPressedBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});

		GradientDrawable topNormalBackground = new GradientDrawable();
		topNormalBackground.setColor(Color.TRANSPARENT);
		topNormalBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});

		topItemBackground = new StateListDrawable();
		// The pressed state must be added before the empty set, which matches every state and
		// would otherwise always win.
		topItemBackground.addState(new int[]{android.R.attr.state_pressed}, topPressedBackground);
		topItemBackground.addState(new int[]{}, topNormalBackground);

		GradientDrawable bottomPressedBackground = new GradientDrawable();
		bottomPressedBackground.setColor(pressedColor);
		bottomPressedBackground.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});

		GradientDrawable bottomNormalBackground = new GradientDrawable();
		bottomNormalBackground.setColor(Color.TRANSPARENT);
		bottomNormalBackground.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});

		bottomItemBackground = new StateListDrawable();
		bottomItemBackground.addState(new int[]{android.R.attr.state_pressed}, bottomPressedBackground);
		bottomItemBackground.addState(new int[]{}, bottomNormalBackground);

		GradientDrawable singlePressedBackground = new GradientDrawable();
		singlePressedBackground.setColor(pressedColor);
		singlePressedBackground.setCornerRadius(cornerRadius);

		GradientDrawable singleNormalBackground = new GradientDrawable();
		singleNormalBackground.setColor(Color.TRANSPARENT);
		singleNormalBackground.setCornerRadius(cornerRadius);

		singleItemBackground = new StateListDrawable();
		singleItemBackground.addState(new int[]{android.R.attr.state_pressed}, singlePressedBackground);
		singleItemBackground.addState(new int[]{}, singleNormalBackground);

		popupBackground = new GradientDrawable();
		// The row background uses shadowColor; the arrow keeps its own colour and is not updated
		// by setShadowColor.
		popupBackground.setColor(shadowColor);
		popupBackground.setCornerRadius(cornerRadius);

	}

	private StateListDrawable createItemBackground() {
		StateListDrawable stateListDrawable = new StateListDrawable();

		GradientDrawable pressedBackground = new GradientDrawable();
		pressedBackground.setColor(pressedColor);

		GradientDrawable normalBackground = new GradientDrawable();
		normalBackground.setColor(Color.TRANSPARENT);

		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
		stateListDrawable.addState(new int[]{}, normalBackground);

		return stateListDrawable;
	}

	private void updateTextColors(int pressTextColor, int normalTextColor) {
		// Order matters as in the drawables: the first matching state set wins, and the empty one
		// matches all states.
		int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
		int[] colors = new int[]{pressTextColor, normalTextColor};
		textColor = new ColorStateList(states, colors);
	}

	/**
	 * Does nothing if the window was never built or is not showing.
	 */
	public void dismiss() {
		if (this.context instanceof Activity) {
			if (((Activity) this.context).isFinishing()) {
				return;
			}
		}

		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
	}

	public View getAnchorArrow() {
		return anchorArrow;
	}

	public View createAnchorArrow(final Context context) {
		// downward triangle drawn in code
		return createTriangle(context, dpToPx(16f), dpToPx(8f), 0xcc000000);
	}

	public View createTriangle(final Context context, final float width, final float height, final int color) {
		ImageView imgView = new ImageView(context);
		Drawable drawable = new Drawable() {

			@Override
			public void draw(Canvas canvas) {
				Path path = new Path();
				Paint paint = new Paint();
				paint.setColor(color);
				paint.setStyle(Paint.Style.FILL);

				path.moveTo(0, 0);
				path.lineTo(width, 0);
				// Fills a downward triangle from the two top corners to the bottom centre.
				path.lineTo(width/2, height);
				path.close();

				canvas.drawPath(path, paint);
			}

			// Alpha and colour-filter requests have no effect; the colour comes only from the
			// captured argument.
			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(ColorFilter cf) {
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}

			// The intrinsic size lets the ImageView measure to exactly width by height pixels,
			// which measureWidth and measureHeight then report.
			@Override
			public int getIntrinsicWidth() {
				return (int) width;
			}

			@Override
			public int getIntrinsicHeight() {
				return (int) height;
			}
		};
		imgView.setImageDrawable(drawable);
		return imgView;
	}

	/**
	 * A replacement takes effect on the next build of the window; its size is measured then,
	 * unless contentWidth and contentHeight are already non-zero.
	 */
	public void setAnchorArrow(View anchorArrow) {
		this.anchorArrow = anchorArrow;
	}

	/**
	 * Call this after setAnchorArrow, because the layout params are applied only to the arrow
	 * present now; non-zero sizes also stop showPopup from measuring the arrow.
	 */
	public void setContentSize(int width, int height) {
		this.contentWidth = width;
		this.contentHeight = height;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.contentWidth, this.contentHeight);
		params.gravity = Gravity.CENTER;
		if (this.anchorArrow != null) {
			this.anchorArrow.setLayoutParams(params);
		}
	}

	public int getNormalTextColor() {
		return normalTextColor;
	}

	/**
	 * Builds a new ColorStateList; views already built keep the old one until the window is
	 * rebuilt.
	 */
	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
		updateTextColors(pressedTextColor, this.normalTextColor);
	}

	public int getPressedTextColor() {
		return pressedTextColor;
	}

	public void setPressedTextColor(int pressedTextColor) {
		this.pressedTextColor = pressedTextColor;
		updateTextColors(this.pressedTextColor, normalTextColor);
	}

	public float getTextSize() {
		return textSize;
	}

	/**
	 * Taken as pixels, because items apply it with COMPLEX_UNIT_PX; the default was converted from
	 * dp.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	/**
	 * Values are in pixels and are applied to each item's text view.
	 */
	public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	/**
	 * The shadow, pressed and radius setters rebuild all drawables through initBackgrounds; item
	 * views already built keep the old drawables.
	 */
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
		initBackgrounds();
	}

	public int getPressedColor() {
		return pressedColor;
	}

	public void setPressedColor(int pressedColor) {
		this.pressedColor = pressedColor;
		initBackgrounds();
	}

	public int getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		initBackgrounds();
	}

	public int getDividerColor() {
		return dividerColor;
	}

	/**
	 * Divider values are read only when items are laid out, so they apply from the next build.
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public int getDividerWidth() {
		return dividerWidth;
	}

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public int getDividerHeight() {
		return dividerHeight;
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public Resources getResources() {
		// Falls back to system resources when there is no context, which gives device metrics but
		// none of the app's resources.
		return this.context == null ? Resources.getSystem() : this.context.getResources();
	}

	private int getScreenWidth() {
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private int getScreenHeight() {
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	private int measureWidth(View view) {
		// UNSPECIFIED lets the view report its natural size with no limit from a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}

	private int measureHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	public int dpToPx(float value) {
		// The result is truncated: 0.5 dp is 0 px at density 1.5 and 1 px at density 3.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public int spToPx(float value) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}
}
