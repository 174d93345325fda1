/*
 * Renders keyboard content entries as pressable cards. Each bind sets the entry's name and
 * attaches a touch listener that shrinks the card slightly while it is pressed. It also applies
 * any text color, background or background alpha a caller set. Each setter stores its override and
 * redraws all rows; overrides left unset keep the layout's own styling.
 */
package io.welvonix.game.ui.adapter.imf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;

public class KeyboardContentAdapter extends BaseQuickAdapter<FKeyboardContent, BaseViewHolder> {

    /**
     * Integer.MAX_VALUE and null mark overrides that were never set.
     */
    private int textColor = Integer.MAX_VALUE;
    private Drawable background = null;
    private int backgroundAlpha = Integer.MAX_VALUE;

    public KeyboardContentAdapter() {
        super(R.layout.item_keyboard_conetent);
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardContent item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, FKeyboardContent item) {
        holder.setText(R.id.service_keyboard_content, item.getName());
        View view = holder.getView(R.id.service_keyboard_content_item_ll);
        // The listener is set anew on every bind, so a recycled card never keeps a listener from
        // an earlier row.
        addPressAnimation(view, holder.getAdapterPosition());
        if (textColor != Integer.MAX_VALUE) {
            holder.setTextColor(R.id.service_keyboard_content, textColor);
        }
        if (background != null) {
            // Unlike KeyboardCategoryAdapter, no copy is made: every card shows the same Drawable
            // instance, so the alpha set below applies to all of them at once.
            view.setBackground(background);
        }
        if (backgroundAlpha != Integer.MAX_VALUE) {
            // When no custom background was set, this alpha applies to the background from the
            // layout.
            view.getBackground().setAlpha(backgroundAlpha);
        }
    }

    private void addPressAnimation(View view, int position) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On press the card scales from 100% to 98% over 200 ms; on release or cancel it
                // scales back, so a gesture cancelled by scrolling also restores full size.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.98f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.98f);
                    AnimatorSet animatorSetItem = new AnimatorSet();
                    animatorSetItem.setDuration(200);
                    animatorSetItem.playTogether(scaleX, scaleY);
                    animatorSetItem.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.98f, 1.0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.98f, 1.0f);
                    AnimatorSet animatorSetItem = new AnimatorSet();
                    animatorSetItem.setDuration(200);
                    animatorSetItem.playTogether(scaleX, scaleY);
                    animatorSetItem.start();
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still receives the touch.
                return false;
            }
        });
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    public void setBackground(Drawable drawable) {
        background = drawable;
        notifyDataSetChanged();
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
        notifyDataSetChanged();
    }

}
