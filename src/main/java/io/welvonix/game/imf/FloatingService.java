/*
 * Shows a draggable floating icon over other apps; tapping it opens the system input method
 * picker. onCreate adds the inflated layout to the WindowManager and wires touch, long-click and
 * click listeners on the icon. The touch listener moves the window under the finger and tracks
 * movement so that releasing a drag is not taken as a tap. A long press made before any move stops
 * the service, and onDestroy removes the overlay.
 */
package io.welvonix.game.imf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.log.util.LogUtil;

import io.welvonix.game.R;

public class FloatingService extends Service {
    private static final String TAG = "FxService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "oncreat");
        initView();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it runs only while started.
        return null;
    }
    /**
     * True from ACTION_DOWN until the first ACTION_MOVE; the long-click handler reads it to tell a
     * still press from a drag.
     */
    boolean touching = false;

    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    LinearLayout floatLayout;
    ImageView floatImage;
    private boolean longPressed = false;

    private void initView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        // TYPE_PHONE makes this a system overlay window drawn above other apps.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //不能获得按键输入焦点
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //调整悬浮窗口至左上角
        //以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = 0;
        layoutParams.y = 200;
        //设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.service_float_layout, null);
        windowManager.addView(floatLayout, layoutParams);

        Log.i(TAG, "mFloatLayout-->left" + floatLayout.getLeft());
        Log.i(TAG, "mFloatLayout-->right" + floatLayout.getRight());
        Log.i(TAG, "mFloatLayout-->top" + floatLayout.getTop());
        Log.i(TAG, "mFloatLayout-->bottom" + floatLayout.getBottom());

        floatImage = floatLayout.findViewById(R.id.float_id);
        // Measuring with UNSPECIFIED specs gives the icon its natural size before any layout pass,
        // so the touch handler can use the measured size for centering.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Log.i(TAG, "Width/2--->" + floatImage.getMeasuredWidth() / 2);
        Log.i(TAG, "Height/2--->" + floatImage.getMeasuredHeight() / 2);

        floatImage.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state: last raw position, summed movement on each axis and press time,
            // all reset on ACTION_DOWN.
            float lastX = 0;
            float lastY = 0;
            float totalDeltaX = 0;
            float totalDeltaY = 0;
            long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(TAG, "移动");

                // This runs for every action, so the icon centre follows the finger; for example,
                // rawX 300 with a 100-pixel-wide icon gives x = 250.
                layoutParams.x = (int) event.getRawX() - floatImage.getMeasuredWidth() / 2;

                //减去状态栏的高度
                layoutParams.y = (int) event.getRawY() - floatImage.getMeasuredHeight() / 2 - getStatusBarHeight();

                //刷新
                windowManager.updateViewLayout(floatLayout, layoutParams);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        totalDeltaX = 0;
                        totalDeltaY = 0;
                        downTime = System.currentTimeMillis();
                        LogUtil.log("move", "down");
                        break;
                    case MotionEvent.ACTION_UP:
                        //按住超过200毫秒且移动超过阈值时消费抬起事件，不触发点击
                        if (System.currentTimeMillis() - downTime > 200
                                && (totalDeltaX > 20 || totalDeltaY > 20)) {
                            // Consuming the up event keeps the view from turning it into a click.
                            // Movement is summed per step, so a 15-pixel wiggle out and back adds
                            // 30 and counts as a drag.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any move clears touching, so a long press after dragging does not stop
                        // the service.
                        touching = false;
                        totalDeltaX += Math.abs(event.getRawX() - lastX);
                        totalDeltaY += Math.abs(event.getRawY() - lastY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        LogUtil.log("move", "move");
                        break;
                    default:
                        break;
                }
                // Returning false lets the view's own touch handling run, which raises the
                // long-click and click callbacks.
                return false;
            }
        });
        floatImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.log("move", "long");
                longPressed = true;
                // Only a press with no ACTION_MOVE since ACTION_DOWN stops the service; even a
                // small reported move keeps it running.
                if (touching) {
                    // Stops the service; the system's onDestroy then removes the window.
                    stopSelf();
                }
                // Returning false leaves the long click unconsumed, so the release can still
                // deliver onClick unless the up event was consumed.
                return false;
            }
        });
        floatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "点击");
                InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showInputMethodPicker();
                longPressed = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatLayout != null) {
            windowManager.removeView(floatLayout);
        }
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is absent, and the method then
        // returns 0, so no offset is subtracted.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
