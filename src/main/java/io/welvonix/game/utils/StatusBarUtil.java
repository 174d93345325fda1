/*
 * Colors the status bar or makes it see-through, in plain and DrawerLayout variants. On Lollipop
 * and later some paths set the window's status bar color directly. On KitKat they set the
 * translucent-status flag and insert a View the height of the status bar, then make the content's
 * first child fit system windows so content is not drawn under the bar. Alpha values from 0 to 255
 * either darken a color through blendColor or set the opacity of a black overlay added by
 * addStatusBarPlaceholder. Below KitKat every method leaves the window untouched.
 */
package io.welvonix.game.utils;

import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class StatusBarUtil {

	/**
	 * With 112, blendColor keeps 1 - 112/255 ≈ 0.561 of each channel, so a channel of 200 becomes
	 * 112.
	 */
	public static final int DEFAULT_ALPHA = 112;

	/**
	 * 设置状态栏颜色
	 * @param activity 当前Activity
	 * @param color 颜色
	 */
	public static void setStatusBarAlpha(Activity activity, int color){
		setStatusBarColorWithAlpha(activity, color, DEFAULT_ALPHA);
	}

	/**
	 * 设置状态栏颜色和alpha值
	 * @param activity 当前Activity
	 * @param color 颜色
	 * @param alpha alpha值
     */
	public static void setStatusBarColorWithAlpha(Activity activity, int color, int alpha){
		// On Lollipop the flag is cleared and the blended color is set on the window. On KitKat a
		// colored view is laid over the decor instead, and each call adds another one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().setStatusBarColor(blendColor(color, alpha));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			View mStatusBarView = createAlphaView(activity, color, alpha);
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			decorView.addView(mStatusBarView);
			setContentPadding(activity);
		}
	}


	public static void setStatusBarColor2(Activity activity, int color) {
		// An alpha of 0 leaves each channel multiplied by 1.0, so the bar gets the exact color.
		setStatusBarColorWithAlpha(activity, color, 0);
	}

	/**
	 * 设置状态栏颜色
	 * @param activity 当前Activity
	 * @param color 颜色
	 */
	public static void addStatusBarColorView(Activity activity, int color) {
		// Uses the KitKat-style inserted view on every version from KitKat up, including Lollipop,
		// and applies the color without blending.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			View mStatusBarView = createColorView(activity, color);
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			decorView.addView(mStatusBarView);
			setContentPadding(activity);
		}
	}

	/**
	 * 设置沉浸式状态栏
	 * @param activity 当前Activity
     */
	public static void setTranslucentStatus(Activity activity){
		setTranslucentWithPadding(activity, DEFAULT_ALPHA);
	}

	public static void setTranslucentWithPadding(Activity activity, int statusBarAlpha) {
		// Makes the bar transparent first, then lays a black overlay of the given alpha over it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTransparentStatusBar(activity);
			addStatusBarPlaceholder(activity, statusBarAlpha);
		}
	}


	public static void setTransparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTransparentFlags(activity);
			setContentPadding(activity);
		}
	}

	public static void setTranslucentContent(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Only the translucent flag and the content's fitsSystemWindows are set; no view or
			// overlay is added.
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			setContentPadding(activity);
		}
	}






	public static void setDrawerStatusBarAlpha(Activity activity, DrawerLayout drawer, int color) {
		setDrawerStatusBarColorWithAlpha(activity, drawer, color, DEFAULT_ALPHA);
	}

	public static void setDrawerTransparentStatusBar(Activity activity, DrawerLayout drawerLayout) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
				activity.getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
				activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			}else {
				activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			}
			// Expects child 0 of the drawer to be the content ViewGroup and child 1 the drawer
			// panel; any other layout fails the casts.
			ViewGroup contentChild = (ViewGroup)drawerLayout.getChildAt(0);
			// In a non-linear container the children overlap, so the second child is pushed down
			// by the status bar height. A LinearLayout already stacks its children and is skipped.
			if(!(contentChild instanceof LinearLayout) && (contentChild).getChildAt(1) != null) {
				(contentChild).getChildAt(1).setPadding(0, getStatusBarHeight(activity), 0, 0);
			}
			ViewGroup drawerChild = (ViewGroup)drawerLayout.getChildAt(1);
			// fitsSystemWindows is turned off on all three so the system adds no inset on top of
			// the manual padding.
			drawerLayout.setFitsSystemWindows(false);
			contentChild.setFitsSystemWindows(false);
			contentChild.setClipToPadding(true);
			drawerChild.setFitsSystemWindows(false);
		}
	}

	public static void setDrawerStatusBarColor(Activity activity, DrawerLayout drawerLayout, int color) {
		setDrawerStatusBarColorWithAlpha(activity, drawerLayout, color,0);
	}

	public static void setDrawerStatusBarColorWithAlpha(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
				activity.getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
				activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			}else {
				activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			}
			// The colored bar is inserted at index 0, so the content's original first child moves
			// to index 1 and gets the padding below.
			View contentView = createColorView(activity, color);
			ViewGroup contentChild = (ViewGroup)drawerLayout.getChildAt(0);
			contentChild.addView(contentView, 0);
			if(!(contentChild instanceof LinearLayout) && (contentChild).getChildAt(1) != null) {
				(contentChild).getChildAt(1).setPadding(0, getStatusBarHeight(activity), 0, 0);
			}
			ViewGroup drawerChild = (ViewGroup)drawerLayout.getChildAt(1);
			drawerLayout.setFitsSystemWindows(false);
			contentChild.setFitsSystemWindows(false);
			contentChild.setClipToPadding(true);
			drawerChild.setFitsSystemWindows(false);
			// The black overlay goes into the activity's content frame, not the drawer, and
			// darkens the bar by alpha.
			addStatusBarPlaceholder(activity, alpha);
		}
	}

	/**
	 * Like setDrawerStatusBarColorWithAlpha but always uses the translucent flag, even on
	 * Lollipop, and adds no black overlay.
	 */
	public static void addDrawerTranslucentView(Activity activity, DrawerLayout drawerLayout, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			View contentView = createColorView(activity, color);
			ViewGroup contentChild = (ViewGroup)drawerLayout.getChildAt(0);
			contentChild.addView(contentView, 0);
			if(!(contentChild instanceof LinearLayout) && (contentChild).getChildAt(1) != null) {
				(contentChild).getChildAt(1).setPadding(0, getStatusBarHeight(activity), 0, 0);
			}
			ViewGroup drawerChild = (ViewGroup)drawerLayout.getChildAt(1);
			drawerLayout.setFitsSystemWindows(false);
			contentChild.setFitsSystemWindows(false);
			contentChild.setClipToPadding(true);
			drawerChild.setFitsSystemWindows(false);
		}
	}


	public static void setDrawerTranslucentStatus(Activity activity, DrawerLayout drawerLayout) {
		setDrawerTranslucentWithPadding(activity, drawerLayout, DEFAULT_ALPHA);
	}

	public static void setDrawerTranslucentWithPadding(Activity activity, DrawerLayout drawerLayout, int statusBarAlpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setDrawerTransparentStatusBar(activity, drawerLayout);
			addStatusBarPlaceholder(activity, statusBarAlpha);
		}
	}

	public static void setDrawerTranslucentContent(Activity activity, DrawerLayout drawerLayout) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
			ViewGroup contentChild = (ViewGroup)drawerLayout.getChildAt(0);
			// Unlike the other drawer methods, the content child here fits system windows, so the
			// system pads it instead of a manual padding.
			contentChild.setFitsSystemWindows(true);
			contentChild.setClipToPadding(true);
			ViewGroup drawerChild = (ViewGroup)drawerLayout.getChildAt(1);
			drawerChild.setFitsSystemWindows(false);
			drawerLayout.setFitsSystemWindows(false);
		}
	}


	private static void addStatusBarPlaceholder(Activity activity, int statusBarAlpha) {
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		// Any view at index 1 of the content frame is removed before the new overlay is appended,
		// so repeated calls leave one overlay instead of stacking them.
		if (viewGroup.getChildCount() > 1) {
			viewGroup.removeViewAt(1);
		}
		View blackAlphaView = createBlackAlphaView(activity, statusBarAlpha);
		viewGroup.addView(blackAlphaView);
	}



	private static View createColorView(Activity activity, int color) {
		View mStatusBarView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));
		mStatusBarView.setLayoutParams(params);
		mStatusBarView.setBackgroundColor(color);
		return mStatusBarView;
	}

	private static View createAlphaView(Activity activity, int color, int alpha) {
		// 生成一个状态栏大小的矩形
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));
		statusView.setLayoutParams(params);
		statusView.setBackgroundColor(blendColor(color,alpha));
		return statusView;
	}

	/**
	 * The first child of the content frame is made to fit system windows so it is padded below the
	 * status bar. clipToPadding keeps its drawing inside that padding.
	 */
	private static void setContentPadding(Activity activity) {
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup contentChild = (ViewGroup) contentView.getChildAt(0);
		contentChild.setFitsSystemWindows(true);
		contentChild.setClipToPadding(true);
	}


	/**
	 * 获取状态栏高度
	 *
	 * @param context Context
	 * @return int
	 */
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		// If the platform dimen is not found the id is 0, and getDimensionPixelSize then throws
		// Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);

		return result;
	}

	/**
	 * 将透明值与默认颜色混合
	 * @param color color
	 * @param alpha alpha
     * @return 混合后的颜色值
     */
	private static int blendColor(int color, int alpha) {
		// The input's own alpha byte is discarded and the result is always opaque; each channel is
		// scaled toward black and rounded. Alpha 0 leaves the color unchanged, and alpha 255 gives
		// black.
		int colorR = color >> 16 & 255;
		int colorG = color >> 8 & 255;
		int colorB = color >> 0 & 255;
		float opacity = 1.0F - (float)alpha / 255.0F;
		colorR = (int)((double)((float)colorR * opacity) + 0.5D);
		colorG = (int)((double)((float)colorG * opacity) + 0.5D);
		colorB = (int)((double)((float)colorB * opacity) + 0.5D);
		return 0xff000000 | colorR << 16 | colorG << 8 | colorB;

	}

	@TargetApi(19)
	private static void setTransparentFlags(Activity activity) {
		// On Lollipop the navigation bar is also made translucent and the status bar is colored
		// fully transparent; KitKat gets only the translucent-status flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_NAVIGATION);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			activity.getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 生成一个和状态栏大小相同的黑色半透矩形条
	 * @param activity 当前Activity
	 * @param alpha 半透明度
	 */
	private static View createBlackAlphaView(Activity activity, int alpha) {
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));
		statusView.setLayoutParams(params);
		// The alpha value is the overlay's opacity: 0 is invisible and 255 is solid black.
		statusView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
		return statusView;
	}
}
