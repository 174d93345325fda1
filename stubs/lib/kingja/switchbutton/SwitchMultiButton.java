// Stand-in for SwitchMultiButton (lib.kingja.switchbutton.SwitchMultiButton): a row of segments,
// one of them selected, drawn as a rounded outline with the selected segment filled; tapping a
// segment selects it and reports it. In a layout the segment texts are given as android:entries
// (a string array).
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Splits its width evenly among the tabs read from android:entries; without entries it draws only
 * the outline and ignores taps. The selected segment is the outline shape, filled and clipped to
 * that segment, and a divider is drawn only between two unselected segments. When the finger is
 * lifted, the segment under it is selected, clamped to the ends, and only a change is reported;
 * the selection starts at the first segment.
 */
public class SwitchMultiButton extends View {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private static final int COLOR = 0xFFEB7B2D;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private String[] tabs = new String[0];
    private int selected;
    private OnSwitchListener listener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] entries = a.getTextArray(0);
            a.recycle();
            if (entries != null) {
                tabs = new String[entries.length];
                for (int i = 0; i < entries.length; i++) tabs[i] = entries[i].toString();
            }
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(COLOR);
        fillPaint.setColor(COLOR);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        listener = onSwitchListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String tab : tabs) textWidth = Math.max(textWidth, textPaint.measureText(tab));
        int w = (int) ((textWidth + 24 * density) * Math.max(1, tabs.length));
        int h = (int) (32 * density);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokePaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
        if (tabs.length == 0) return;
        float segment = getWidth() / (float) tabs.length;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < tabs.length; i++) {
            if (i == selected) {
                canvas.save();
                canvas.clipRect(segment * i, 0, segment * (i + 1), getHeight());
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
                canvas.restore();
            } else if (i > 0 && i - 1 != selected) {
                canvas.drawLine(segment * i, 0, segment * i, getHeight(), strokePaint);
            }
            textPaint.setColor(i == selected ? 0xFFFFFFFF : COLOR);
            canvas.drawText(tabs[i], segment * (i + 0.5f), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tabs.length > 0) {
            int index = (int) (event.getX() / (getWidth() / (float) tabs.length));
            index = Math.max(0, Math.min(tabs.length - 1, index));
            if (index != selected) {
                selected = index;
                invalidate();
                if (listener != null) listener.onSwitch(index, tabs[index]);
            }
        }
        return true;
    }
}
