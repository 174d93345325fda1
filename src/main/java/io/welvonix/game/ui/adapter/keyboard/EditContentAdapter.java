/*
 * Backs a drag-to-reorder list of keyboard contents shown inside the current tab and sub-tab.
 * During a drag, onItemMoved swaps entries locally. Once the drag ends, onItemSorted reports the
 * move to the server for the keyboard in GlobalState. Positions are sent as three-level paths
 * built from GlobalState.tabIndex and subTabIndex, so those values must still describe the visible
 * list when the drag ends. Success caches the keyboard and posts a refreshSession event; failure
 * reverts the local move.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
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
import io.welvonix.game.ui.holder.keyboard.EditContentHolder;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public class EditContentAdapter extends BaseRVAdapter implements OnItemMoveListener {
    private ItemTouchHelper touchHelper;

    public EditContentAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new
                EditContentHolder(parent.getContext(),parent);
    }

    @Override
    public void bindHolder(BaseRVHolder holder, int position) {
        // Only EditContentHolder rows receive the helper. Handing it over on each bind lets a
        // helper set after creation reach rows when they are rebound.
        if (holder instanceof EditContentHolder) {
            ((EditContentHolder) holder).setItemTouchHelper(touchHelper);
        }
        super.bindHolder(holder, position);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Each call exchanges just two entries. A drag across several rows therefore moves the
        // item one swap at a time as the helper reports each step.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSorted(final int oldPosition, final int newPosition) {
        // Nothing is sent when the context is a finishing activity. The swaps already applied by
        // onItemMoved are kept.
        if (context != null && context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing()) {
            return;
        }

        final FKeyboardDetail keyboard = GlobalState.getKeyboardDetail();
        EditKeyboardSort sort = new EditKeyboardSort();
        // Each path is tab, sub-tab, row. For example, moving row 4 to row 0 in tab 1, sub-tab 2
        // sends old [1, 2, 4] and new [1, 2, 0]. Both tab values are read when the drag ends, not
        // when it began.
        sort.old_positions.add(GlobalState.tabIndex);
        sort.old_positions.add(GlobalState.subTabIndex);
        sort.old_positions.add(oldPosition);

        sort.new_positions.add(GlobalState.tabIndex);
        sort.new_positions.add(GlobalState.subTabIndex);
        sort.new_positions.add(newPosition);

        RetrofitClient.getDefaultClient().getApiService().sortKeyboardContents(keyboard.getId(), RequestBodies.createJsonBody(sort))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(response -> CacheUtils.putObject(keyboard.getId(), keyboard))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ProgressSubscriber<ResponseBody>(context) {
                            @Override
                            protected void onSuccess(ResponseBody response) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EditEvent("refreshSession"));
                            }

                            @Override
                            protected void onFailure(HttpException e) {
                                UiUtils.showToast(e.message);
                                // On failure the moved item is put back at its old position, but
                                // only when both are still inside the list.
                                if (items.size() > newPosition && items.size() > oldPosition) {
                                    // This moves the item back the way it came. Trace: A,B,C with
                                    // C dragged from 2 to 0 gives C,A,B. Then remove(0) returns C,
                                    // and add(2, C) restores A,B,C.
                                    items.add(oldPosition, items.remove(newPosition));
                                    EditContentAdapter.this.notifyItemMoved(newPosition, oldPosition);
                                }
                            }
                        });
    }
}
