/*
 * An image that shows one of three follow states, with its images taken from XML attributes or
 * built-in defaults. setFollowState maps two booleans to a status code, and setStatus picks the
 * image for that code and shows the matching word. The static helpers find that word as child 1 of
 * a FrameLayout parent. Visibility changes on the image are also applied to the word.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.welvonix.game.R;

public class FollowView extends AppCompatImageView {
    private int followResId;
    private int eachResId;
    private int unfollowResId;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        // Indices 0, 1 and 2 are positions in R.styleable.follow, so they depend on that array's
        // order; a missing attribute falls back to the mipmap default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.follow);
        followResId = typedArray.getResourceId(1, R.mipmap.app_follow);
        eachResId = typedArray.getResourceId(0, R.mipmap.app_follow_each);
        unfollowResId = typedArray.getResourceId(2, R.mipmap.app_follow_un);
        // A TypedArray must be recycled once it has been read.
        typedArray.recycle();

        // The view starts as not followed until a state is set.
        setImageResource(unfollowResId);
    }

    public void setFollowState(boolean isFollowed, boolean eachFollow) {
        // Mutual only counts when followed: (true, true) gives 3, (true, false) gives 1, and
        // (false, true) gives 0.
        if (eachFollow && isFollowed) {
            setStatus(3);  // each follow
        } else {
            setStatus(isFollowed ? 1 : 0);
        }
    }

    public void setStatus(int status) {
        int resId;

        switch (status) {
            case 0:  // not followed
                resId = unfollowResId;
                break;

            case 1:  // followed
                resId = followResId;
                break;

            case 3:  // at each follow
                resId = eachResId;
                break;

            // Any other code, including 2, shows the not-followed image.
            default:
                resId = unfollowResId;
                break;
        }

        setImageResource(resId);
        showWord(this, status);
    }

    /** The word over the picture (a placeholder): the other child of the FrameLayout holding both. */
    static TextView word(View view) {
        // Takes child 1 whatever position this view holds; with no FrameLayout parent or no such
        // child, there is no word.
        View word = view.getParent() instanceof FrameLayout ? ((FrameLayout) view.getParent()).getChildAt(1) : null;
        return word instanceof TextView ? (TextView) word : null;
    }

    /** The word says the state the picture shows: 关注, 已关注 or 互相关注. */
    static void showWord(View view, int status) {
        TextView word = word(view);
        if (word != null) {
            // Status 1 and status 3 have their own text; every other code shows the plain follow
            // text, matching the image fallback.
            word.setText(status == 1 ? R.string.word_followed : status == 3 ? R.string.word_follow_each : R.string.word_follow);
        }
    }

    /** The word shows and hides with the picture. */
    @Override
    public void setVisibility(int visibility) {
        // Before the view has a parent, word() finds nothing, so only the image changes.
        super.setVisibility(visibility);
        TextView word = word(this);
        if (word != null) {
            word.setVisibility(visibility);
        }
    }
}
