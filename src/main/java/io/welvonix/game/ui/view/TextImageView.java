/*
 * Draws a text string centred over whatever the image view itself draws. The constructor reads the
 * text, size, colour and an image from XML attributes and applies the image through
 * setImageDrawable. The setters store new text values and invalidate the view. onDraw then applies
 * them to a single shared Paint before drawing the text on top of the superclass output.
 */
package io.welvonix.game.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import io.welvonix.game.R;

public class TextImageView extends AppCompatImageView {

    private String text = "";
    private int textSize = 50;
    private int textColor = Color.BLACK;
    /**
     * Integer.MAX_VALUE means no alpha was set, so onDraw keeps the alpha that comes from the
     * colour.
     */
    private int textAlpha = Integer.MAX_VALUE;
    private Drawable imageDrawable;

    private Paint paint;

    public TextImageView(Context context) {
        this(context, null);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        textSize = array.getDimensionPixelOffset(R.styleable.TextImageView_text_size, textSize);
        // getString returns null when the attribute is absent, which replaces the empty default.
        // The TextUtils.isEmpty checks treat null as no text.
        text = array.getString(R.styleable.TextImageView_text);
        textColor = array.getColor(R.styleable.TextImageView_text_color, textColor);
        imageDrawable = array.getDrawable(R.styleable.TextImageView_image);
        array.recycle();

        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        if (!TextUtils.isEmpty(text)) {
            paint.measureText(text);
        }

        if (imageDrawable != null) {
            setImageDrawable(imageDrawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size and colour are reapplied on every draw so that setter changes show after
        // invalidate. setAlpha comes after setColor so that it overrides the colour's own alpha.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (textAlpha != Integer.MAX_VALUE) {
            paint.setAlpha(textAlpha);
        }

        if (!TextUtils.isEmpty(text)) {
            drawText(canvas);
        }
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // For vertical centring, offY is half the font height minus the bottom extent. Example:
        // top -40 and bottom 10 give a height of 50 and an offY of 15. On a 100px view the
        // baseline is then 65, which spans the text box from 25 to 75.
        float descent = metrics.bottom;
        float fontHeight = metrics.bottom - metrics.top;
        int offY = (int) (fontHeight / 2 - descent);
        int baseLineY = getHeight() / 2 + offY;

        // The x start is half the view width minus half the measured text width, which centres the
        // text horizontally.
        canvas.drawText(text, 0, text.length(), getWidth() / 2 - paint.measureText(text) / 2, baseLineY, paint);
    }

    public void setText(String text) {
        this.text = text;

        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        this.textColor = color;

        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextAlpha(int alpha) {
        this.textAlpha = alpha;

        invalidate();
    }

    public void setTextSize(int size) {
        this.textSize = size;

        invalidate();
    }
}
