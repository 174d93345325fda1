/*
 * The same three-state follow image as FollowView, with different default images. It reuses
 * FollowView.showWord for the word but does not override setVisibility, so hiding this view leaves
 * the word as it was.
 */
package io.welvonix.game.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import io.welvonix.game.R;

public class FollowViewNew extends AppCompatImageView {
    private int followResId;
    private int eachResId;
    private int unfollowResId;

    public FollowViewNew(Context context) {
        this(context, null);
    }

    public FollowViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.follow);
        // These are the same attribute indices as in FollowView; only the defaults differ.
        followResId = typedArray.getResourceId(1, R.mipmap.app_follow_new);
        eachResId = typedArray.getResourceId(0, R.mipmap.app_follow_each_new);
        unfollowResId = typedArray.getResourceId(2, R.mipmap.app_follow_un_new);
        typedArray.recycle();

        setImageResource(unfollowResId);
    }

    public void setFollowState(boolean isFollowed, boolean eachFollow) {
        // (false, true) gives 0, because mutual needs followed as well.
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

            // Unknown codes such as 2 fall back to not followed.
            default:
                resId = unfollowResId;
                break;
        }

        setImageResource(resId);
        // The helper is shared, so the word follows the same rules as in FollowView.
        FollowView.showWord(this, status);
    }
}
