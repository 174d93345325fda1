/*
 * Backs a reorderable RecyclerView of keyboard sessions whose rows are SessionHolder views; each
 * row is handed the shared ItemTouchHelper when bound. During a drag, onItemMoved exchanges
 * entries in the local list. Once the order settles, onItemSorted sends the from/to pair, each
 * paired with the current tab index, to the server. It caches the keyboard detail along the
 * response path, then either posts a refresh event or moves the row back to where it was.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.request.EditKeyboardSort;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.keyboard.SessionHolder;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class SessionAdapter extends BaseRVAdapter implements OnItemMoveListener {
    public SessionAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces only the list reference and does not notify the view, so callers must refresh it
     * themselves.
     */
    public void setSessions(List data) {
        this.items = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder(((BaseRVHolder) holder), position);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new SessionHolder(context, parent);
    }

    /**
     * Given to every SessionHolder at bind time, so set it before rows bind or they receive null.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void bindHolder(BaseRVHolder holder, int position) {
        if (holder instanceof SessionHolder) {
            SessionHolder sessionHolder = (SessionHolder) holder;
            sessionHolder.setItemTouchHelper(itemTouchHelper);
        }
        super.bindHolder(holder, position);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Exchanges the two entries, then lets the view animate the same move; e.g. from 1 to 2 on
        // [A, B, C] gives [A, C, B].
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSorted(final int fromPosition, final int toPosition) {
        if (context != null && context instanceof AppCompatActivity) {
            // No request is sent once the hosting activity is finishing.
            if (((AppCompatActivity) context).isFinishing()) return;
        }
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        String dId = keyboardDetail.getId();
        EditKeyboardSort oldArg = new EditKeyboardSort();
        // Both position lists hold (tab, row) pairs; for tab 1 moving row 0 to row 2, the body
        // carries old [1, 0] and new [1, 2].
        oldArg.old_positions.add(GlobalState.tabIndex);
        oldArg.old_positions.add(fromPosition);

        oldArg.new_positions.add(GlobalState.tabIndex);
        oldArg.new_positions.add(toPosition);
        // The keyboard detail is cached under its id on the io thread, before delivery switches to
        // the main thread for the subscriber.
        RetrofitClient.getDefaultClient().getApiService().sortKeyboardSessions(dId, RequestBodies.createJsonBody(oldArg))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(body -> CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onSuccess(ResponseBody body) {
                        EventBus.getDefault().post(new EditEvent("refreshSession"));
                    }

                    @Override
                    protected void onError(HttpException e) {
                        UiUtils.showToast(e.message);
                        // roll the local move back when the server rejects it
                        if (items.size() > toPosition && items.size() > fromPosition) {
                            // The size check keeps the move inside the list if setSessions
                            // replaced it or it shrank while the request was pending.
                            items.add(fromPosition, items.remove(toPosition));
                            // Together with the add above: if rows were dragged from 0 to 2,
                            // leaving [B, C, A, D], then remove(2) takes A and add(0, A) restores
                            // [A, B, C, D]; the view is told of the reverse move.
                            notifyItemMoved(toPosition, fromPosition);
                        }
                    }
                });
    }
}
