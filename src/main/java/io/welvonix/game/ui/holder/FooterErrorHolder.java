/*
 * List footer that uses the item_footer layout but can show only its error view. setState hides
 * the loading, no-more and empty views in every state and shows the error view only for state 2.
 * When a retry listener is set, tapping the error view returns the footer to state 0, which hides
 * everything, and then calls the listener.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.ui.base.RV.BaseFooterHolder;
import io.welvonix.game.ui.base.RV.FoodModel;

public class FooterErrorHolder extends BaseFooterHolder {

    @Bind(R.id.item_more_no)
    TextView itemMoreNo;
    @Bind(R.id.item_more_loading)
    LinearLayout itemMoreLoading;
    @Bind(R.id.item_error)
    TextView itemError;
    @Bind(R.id.item_empty_tv)
    TextView itemEmptyTv;

    public FooterErrorHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_footer);
        // The constructor assigns the four fields itself with findViewById, so they are filled
        // whether or not a binder runs.
        itemMoreNo = (TextView) itemView.findViewById(R.id.item_more_no);
        itemMoreLoading = (LinearLayout) itemView.findViewById(R.id.item_more_loading);
        itemError = (TextView) itemView.findViewById(R.id.item_error);
        itemEmptyTv = (TextView) itemView.findViewById(R.id.item_empty_tv);

        itemError.setOnClickListener(view -> {
            if (retryListener != null) {
                setState(0);
                retryListener.onRetry();
            }
        });
    }

    @Override
    public void onBindItem(FoodModel model) {
        // The text is set here, but setState hides this view in every state.
        itemEmptyTv.setText(TextUtils.isEmpty(model.empty) ?
                GameApp.getStringById(R.string.comm_no_have_more) : model.empty);
    }

    @Override
    public void setState(int state) {
        super.setState(state);

        itemMoreLoading.setVisibility(View.GONE);
        itemMoreNo.setVisibility(View.GONE);
        itemError.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        itemEmptyTv.setVisibility(View.GONE);
    }
}
