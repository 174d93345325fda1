/*
 * List footer that shows one of four views according to state: loading for 0, the no-more text for
 * 1, the error view for 2 and an empty view for 4. Any other value hides all four. When a retry
 * listener is set, tapping the error view switches back to loading and asks the listener to
 * reload.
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

public class FooterEmptyHolder extends BaseFooterHolder {

    TextView tvMoreNo;
    LinearLayout llMoreLoading;
    TextView tvError;
    View viewEmpty;

    private int emptyHeight;

    public FooterEmptyHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_footer_empty);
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
     * The height takes effect only on a later setState(4), and only if it is greater than 0;
     * otherwise the empty view keeps its layout height.
     */
    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }

    @Override
    public void onBindItem(FoodModel model) {

        // A null or empty model.empty falls back to the shared no-more-items string.
        tvMoreNo.setText(TextUtils.isEmpty(model.empty) ?
                GameApp.getStringById(R.string.comm_no_have_more) : model.empty);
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
