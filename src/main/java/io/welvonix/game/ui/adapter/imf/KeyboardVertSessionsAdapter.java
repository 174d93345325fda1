/*
 * Binds each session card in a vertical list. The title is the session name, and the second line
 * shows the name of the session's first content, replaced by its preContent whenever that is
 * non-empty. Background, title color, second-line color and background alpha are optional
 * overrides kept in fields, and each setter rebinds all cards. Every bind also installs a touch
 * listener that shrinks the card to 98% on press and grows it back on release or cancel, each over
 * 200 ms.
 */
package io.welvonix.game.ui.adapter.imf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;

public class KeyboardVertSessionsAdapter extends BaseQuickAdapter<FKeyboardSession , BaseViewHolder> {

    private Drawable itemBackground = null;
    /**
     * Integer.MAX_VALUE marks each of these as unset; any other int, including 0, is applied.
     */
    private int nextContentColor = Integer.MAX_VALUE;
    private int titleColor = Integer.MAX_VALUE;
    private int backgroundAlpha = Integer.MAX_VALUE;

    public KeyboardVertSessionsAdapter(){
        super(R.layout.item_keyboard_vertical_sessions);
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardSession item) {
        bindSession(helper, item);
    }

    /**
     * 绑定卡片数据
     */
    protected void bindSession(final BaseViewHolder helper, FKeyboardSession session) {
        helper.setText(R.id.service_keyboard_sessions_theme_title, session.getName());
        TextView nextContentTextView = helper.getView(R.id.service_keyboard_sessions_next_content);

        if (session.getContents() != null && session.getContents().size() > 0) {
            // The first element is cast to FKeyboardContent, so getContents is expected to hold
            // that type.
            nextContentTextView.setText(((FKeyboardContent) session.getContents().get(0)).getName());
        }else{
            // Cleared explicitly so a recycled card doesn't keep the previous session's text.
            nextContentTextView.setText("");
        }
        //显示前文,如果有前文,就显示前文
        String content = session.getPreContent();
        // Runs after the content name is set, so a non-empty preContent takes priority. For
        // example, preContent "abc" shows "abc" even when contents exist.
        if (!TextUtils.isEmpty(content)){
            nextContentTextView.setText(content);
        }

        View mainll=helper.getView(R.id.service_keyboard_vertical_session_item_ll);
        setPressAnimation(mainll,helper.getAdapterPosition(),helper);
        // Without an override the card falls back to the bundled card image on every bind.
        if(itemBackground!=null){
            mainll.setBackground(itemBackground);
        }else{
            mainll.setBackgroundResource(R.mipmap.ic_keyboard_vertical_session_item_bg);

        }

        TextView cp1 = helper.getView(R.id.service_keyboard_sessions_next_content);
        TextView st1 = helper.getView(R.id.service_keyboard_sessions_theme_title);
        // The title color is set first and its alpha is then forced to 255, so an override of
        // 0x80FF0000 is shown as 0xFFFF0000.
        if (titleColor != Integer.MAX_VALUE){
            helper.setTextColor(R.id.service_keyboard_sessions_theme_title, titleColor);
            ColorStateList cp2 = st1.getTextColors().withAlpha(255);
            st1.setTextColor(cp2);
        }
        // Same pattern at alpha 153 (60%): an override of 0xFF000000 is shown as 0x99000000.
        if (nextContentColor != Integer.MAX_VALUE){
            helper.setTextColor(R.id.service_keyboard_sessions_next_content,nextContentColor);
            ColorStateList cp2 = cp1.getTextColors().withAlpha(153);
            cp1.setTextColor(cp2);
        }

        // Must follow the background assignment above so the alpha (0 to 255, as Drawable.setAlpha
        // takes) lands on the drawable actually shown.
        if (backgroundAlpha != Integer.MAX_VALUE){
            mainll.getBackground().setAlpha(backgroundAlpha);
        }

    }

    private void setPressAnimation(View mainll, int adapterPosition, BaseViewHolder helper) {
        mainll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press builds fresh animators that scale both axes from 1.0 to 0.98
                        // together.
                        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(mainll, "scaleX", 1.0f, 0.98f);
                        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(mainll, "scaleY", 1.0f, 0.98f);
                        AnimatorSet scaleDown = new AnimatorSet();
                        scaleDown.setDuration(200);
                        scaleDown.playTogether(scaleXDown, scaleYDown);
                        scaleDown.start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled like release, so a gesture taken over by a parent still
                    // restores full size.
                    case MotionEvent.ACTION_UP:
                        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(mainll, "scaleX", 0.98f, 1.0f);
                        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(mainll, "scaleY", 0.98f, 1.0f);
                        AnimatorSet scaleUp = new AnimatorSet();
                        scaleUp.setDuration(200);
                        scaleUp.playTogether(scaleXUp, scaleYUp);
                        scaleUp.start();
                        break;
                }
                // Returning false leaves the event unconsumed, so click handling on the card still
                // runs.
                return false;
            }
        });

    }

    public void setItemBackground(Drawable itemBackground){
        this.itemBackground = itemBackground;
        this.notifyDataSetChanged();

    }

    public void setTextColors(int titleColor,int nextContentColor) {
        this.titleColor = titleColor;
        this.nextContentColor = nextContentColor;
        this.notifyDataSetChanged();
    }

    /**
     * The value is an alpha from 0 to 255 applied to each card's background, whatever the
     * parameter is called.
     */
    public void setBackgroundAlpha(int backgroundColor) {
        this.backgroundAlpha = backgroundColor;
        this.notifyDataSetChanged();
    }

}
