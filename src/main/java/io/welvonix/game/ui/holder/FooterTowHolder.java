/*
 * Shows one of four footer views for a paged list, picked by a numeric load-state code, and lets a
 * tap on the error view restart loading through the retry listener inherited from the base footer
 * holder. setState chooses the visible view, and onBindItem only sets the text of the empty view.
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

public class FooterTowHolder extends BaseFooterHolder {
    TextView noMoreTv;
    LinearLayout loadingLayout;
    TextView errorTv;
    TextView emptyTv;

    public FooterTowHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_footer_son);
        noMoreTv = (TextView) itemView.findViewById(R.id.item_more_no);
        loadingLayout = (LinearLayout) itemView.findViewById(R.id.item_more_loading);
        errorTv = (TextView) itemView.findViewById(R.id.item_error);
        emptyTv = (TextView) itemView.findViewById(R.id.item_empty_tv);
        // A tap does nothing unless a retry listener is set; otherwise the footer switches to the
        // loading view before onRetry runs, so the user sees progress while the retry is under
        // way.
        errorTv.setOnClickListener(view -> {
            if (retryListener != null) {
                setState(0);
                retryListener.onRetry();
            }
        });
    }

    @Override
    public void onBindItem(FoodModel model) {
        emptyTv.setText(TextUtils.isEmpty(model.empty) ? GameApp.getStringById(R.string.comm_no_have_more) : model.empty);
    }

    // 0 = loading, 1 = no more, 2 = error, 4 = empty
    @Override
    public void setState(int state) {
        super.setState(state);
        // Any code other than 0, 1, 2 or 4, such as 3, hides all four views.
        loadingLayout.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        noMoreTv.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorTv.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        emptyTv.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
    }
}
