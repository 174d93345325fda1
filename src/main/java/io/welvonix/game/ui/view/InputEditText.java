/*
 * An AppCompatEditText that reports the back key to an optional listener before the input method
 * handles it.
 */
package io.welvonix.game.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An input field that tells its listener when the user closes the soft keyboard with the back
 * key, i.e. stops composing.
 */
public class InputEditText extends AppCompatEditText {

    public interface OnFinishComposingListener {
        void finishComposing();
    }

    /**
     * When null, the back key is passed on with no call.
     */
    private OnFinishComposingListener finishComposingListener;

    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishComposingListener(OnFinishComposingListener listener) {
        this.finishComposingListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release fires, so one press calls the listener once and not twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && finishComposingListener != null) {
            finishComposingListener.finishComposing();
        }
        // Always defers to the normal handling, so back still closes the keyboard after the
        // listener runs.
        return super.onKeyPreIme(keyCode, event);
    }
}
