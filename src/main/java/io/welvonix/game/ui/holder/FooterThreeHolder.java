/*
 * Footer built on the item_footer_son layout. Its setState hides all four views whatever the
 * state, so none of them shows after any state change. onBindItem still fills the empty text from
 * the model and falls back to the shared no-more-items string.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.ui.base.RV.BaseFooterHolder;
import io.welvonix.game.ui.base.RV.FoodModel;

public class FooterThreeHolder extends BaseFooterHolder {

    TextView tvMoreNo;
    LinearLayout llMoreLoading;
    TextView tvError;
    TextView tvEmptyTv;

    public FooterThreeHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_footer_son);
        tvMoreNo = (TextView) itemView.findViewById(R.id.item_more_no);
        llMoreLoading = (LinearLayout) itemView.findViewById(R.id.item_more_loading);
        tvError = (TextView) itemView.findViewById(R.id.item_error);
        tvEmptyTv = (TextView) itemView.findViewById(R.id.item_empty_tv);

        // When a retry listener is set, a tap on the error view switches to state 0 before calling
        // the listener.
        tvError.setOnClickListener(view -> {
            if (retryListener != null) {
                setState(0);
                retryListener.onRetry();
            }
        });
    }

    @Override
    public void onBindItem(FoodModel model) {
        tvEmptyTv.setText(TextUtils.isEmpty(model.empty) ?
                GameApp.getStringById(R.string.comm_no_have_more) : model.empty);
    }

    @Override
    public void setState(int state) {
        super.setState(state);

        llMoreLoading.setVisibility(View.GONE);
        tvMoreNo.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        tvEmptyTv.setVisibility(View.GONE);
    }
}
