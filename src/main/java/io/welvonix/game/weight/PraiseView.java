/*
 * Implements a like button made of an icon, a ScrollTextView holding the count and a label. init
 * builds it from XML attributes, with defaults for text size, padding, color and both icons. A
 * click anywhere on the view calls toggleLike, which flips the liked state, plays a scale pulse on
 * the icon and moves count up or down. It then reports the new state to the LikeListener and
 * scrolls the counter to the new number. setLiked and setCount set state from outside without the
 * icon pulse or a listener call.
 */
package io.welvonix.game.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PraiseView extends LinearLayout implements View.OnClickListener{
    private ImageView icon;
    private ScrollTextView scrollText;
    private int textColor;
    private int textSize;
    private int textPadding;
    private Drawable likedDrawable;
    private Drawable unlikedDrawable;
    private boolean liked;
    private int count;
    private static final int spacing = UiUtils.dpToPx(8);
    private LikeListener listener;
    /**
     * While false, a liked view cannot be unliked: toggleLike shows a toast and returns without
     * changing anything.
     */
    private boolean cancelable = false;
    /**
     * Created on the first toggle and reused for later ones.
     */
    private AnimatorSet animatorSet;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Must be inflated before the findViewById calls, which look up the layout's children.
        inflate(context, R.layout.layout_praise_view, this);
        icon = (ImageView) findViewById(R.id.iv_praise);
        scrollText = (ScrollTextView) findViewById(R.id.scroll_text_praise);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PraiseView);
        // Defaults apply when an attribute is absent: 12sp text, 5dp padding and a gray text
        // color.
        textSize = typedArray.getDimensionPixelSize(4, UiUtils.spToPxInt(12));
        textPadding = typedArray.getDimensionPixelSize(1, UiUtils.dpToPx(5));
        textColor = typedArray.getColor(3, Color.parseColor("#757575"));
        likedDrawable = typedArray.getDrawable(2);
        unlikedDrawable = typedArray.getDrawable(5);
        typedArray.recycle();
        setOnClickListener(this);
        // Missing icon attributes fall back to the built-in on and off images.
        if (likedDrawable == null) {
            likedDrawable = getResources().getDrawable(R.mipmap.btn_praise_feed_on);
        }
        if (unlikedDrawable == null) {
            unlikedDrawable = getResources().getDrawable(R.mipmap.btn_praise_feed_off);
        }
        // liked is still false at this point, so a new view shows the unliked icon.
        icon.setImageDrawable(liked ? likedDrawable : unlikedDrawable);
        scrollText.setTextColorAndSize(textColor, textSize);
        scrollText.setPadding(textPadding, 0, 0, 0);
    }

    void setScrollValue(int count) {
        // Only the displayed value is clamped; the count field keeps whatever setCount stored.
        if (count <= 0) {
            count = 0;
        }
        scrollText.setNumber(count);
    }

    /**
     * Updates icon, label and counter state together, but leaves count and the listener untouched.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        icon.setImageDrawable(liked ? likedDrawable : unlikedDrawable);
        ((TextView) findViewById(R.id.iv_praise_tv)).setText(liked ? R.string.word_liked : R.string.feed_like);
        scrollText.setLiked(liked);
    }

    /**
     * Does not notify the listener.
     */
    public void setCount(int count) {
        this.count = count;
        setScrollValue(count);
    }

    public void setScrollEnabled(boolean enable) {
        scrollText.setScrollEnabled(enable);
    }

    public void setCancleAble(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnLikeListener(LikeListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: setLiked runs first, so liked already holds the new state when count is
     * adjusted and the listener is called. For example, count 5 and unliked becomes liked with
     * count 6, then onLikeChanged(true, 6) runs and the counter scrolls to 6. With cancelable
     * true, toggling again returns the count to 5.
     */
    public void toggleLike() {
        if (!cancelable && liked) {
            UiUtils.showToast("你已经点赞了");
            return;
        }
        setLiked(!liked);
        if (animatorSet == null) {
            animatorSet = createScaleAnimator(icon, 1.0f, 1.3f, 0.9f, 1.0f);
        } else {
            // Cancelling a running pulse before start restarts it from its first value instead of
            // overlapping.
            animatorSet.cancel();
        }
        animatorSet.start();
        if (liked) {
            count++;
        } else {
            // Unliking never takes count below zero.
            if (count > 0) {
                count--;
            }
        }
        if (listener != null) {
            listener.onLikeChanged(liked, count);
        }
        scrollText.scrollToNumber(count);
    }

    @Override
    public void onClick(View v) {
        toggleLike();
    }

    public interface LikeListener {
        void onLikeChanged(boolean liked, int count);
    }

    /**
     * Scales X and Y through the same keyframes, each over 600 ms, played together. toggleLike
     * passes 1.0, 1.3, 0.9, 1.0, so the icon grows, dips and settles at normal size.
     */
    public static AnimatorSet createScaleAnimator(View view, float... values) {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, View.SCALE_X, values);
        animX.setDuration(600);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, View.SCALE_Y, values);
        animY.setDuration(600);
        List<Animator> animAllList = new ArrayList<>(2);
        animAllList.add(animX);
        animAllList.add(animY);
        scaleAnimatorSet.playTogether(animAllList);
        return scaleAnimatorSet;
    }

}
