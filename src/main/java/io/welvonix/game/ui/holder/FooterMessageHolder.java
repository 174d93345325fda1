/*
 * Footer for the message list with the same four-state display as the empty footer: 0 shows
 * loading, 1 the no-more text, 2 the error view and 4 the empty view, while any other value hides
 * all four. When a retry listener is set, tapping the error view switches to loading and calls it.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.RV.BaseFooterHolder;
import io.welvonix.game.ui.base.RV.FoodModel;

public class FooterMessageHolder extends BaseFooterHolder {

    TextView tvMoreNo;
    LinearLayout llMoreLoading;
    TextView tvError;
    View viewEmpty;

    private int emptyHeight;

    public FooterMessageHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_footer_message);
        tvMoreNo = (TextView) itemView.findViewById(R.id.item_more_no);
        llMoreLoading = (LinearLayout) itemView.findViewById(R.id.item_more_loading);
        tvError = (TextView) itemView.findViewById(R.id.item_error);
        viewEmpty = itemView.findViewById(R.id.item_empty_tv);

        tvError.setOnClickListener(view -> {
            if (retryListener != null) {
                setState(0);
                retryListener.onRetry();
            }
        });
    }

    /**
     * The height is applied only when setState(4) runs with a value above 0.
     */
    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }

    /**
     * Nothing is bound from the model, so the footer text comes from the layout.
     */
    @Override
    public void onBindItem(FoodModel model) {
    }

    @Override
    public void setState(int state) {
        super.setState(state);

        llMoreLoading.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        tvMoreNo.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        tvError.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        viewEmpty.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        if (state == 4 && emptyHeight > 0) {
            viewEmpty.getLayoutParams().height = emptyHeight;
        }
    }
}
