/*
 * Concrete footer row that shows at most one of four views, chosen by the load state, and offers
 * tap-to-retry on the error view. The empty view shows the bound FoodModel's text, or a default
 * string resource when that text is empty.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;

public class FooterHolder extends BaseFooterHolder implements LoadState {

    public FooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_footer);
        // Field initializers run after the super constructor has inflated itemView and before this
        // body runs, so errorView is already looked up here.
        errorView.setOnClickListener(v -> {
            if (retryListener != null) {
                // The overridden setState swaps the error view for the loading view before the
                // retry request starts.
                setState(STATE_LOADING);
                retryListener.onRetry();
            }
        });
    }

    @Override
    public void onBindItem(FoodModel data) {
        emptyView.setText(TextUtils.isEmpty(data.empty) ? GameApp.getStringById(R.string.comm_no_have_more) : data.empty);
    }

    TextView noMoreView = (TextView) itemView.findViewById(R.id.item_more_no);

    LinearLayout loadingView = (LinearLayout) itemView.findViewById(R.id.item_more_loading);

    TextView errorView = (TextView) itemView.findViewById(R.id.item_error);

    TextView emptyView = (TextView) itemView.findViewById(R.id.item_empty_tv);


    @Override
    public void setState(@LoadStateDef int state) {
        super.setState(state);
        // STATE_NONE matches none of the four checks, so it hides every view.
        loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        noMoreView.setVisibility(state == STATE_NO_MORE ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
    }
}
