/*
 * Header row holder whose three views are toggled by a load state that it stores locally. Binding
 * does nothing with the data.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;

public class HeaderHolder extends BaseRVHolder implements LoadState {

    public HeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_header);
    }

    @Override
    public void onBindItem(Object data) {

    }

    LinearLayout firstView;

    TextView secondView;

    TextView thirdView;

    int state;

    /**
     * Each view is shown for exactly one state. STATE_NONE and STATE_EMPTY hide all three.
     */
    public void setState(@LoadStateDef int state){
        this.state = state;
        firstView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        secondView.setVisibility(state == STATE_NO_MORE ? View.VISIBLE: View.GONE);
        thirdView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
    }

    public int getState() {
        return state;
    }

}
