/*
 * Backs a drag-to-reorder list of keyboard categories. ItemTouchHelperCallback drives it in two
 * stages. During a drag it calls onItemMoved, which swaps entries in the local list. When the drag
 * ends it calls onItemSorted once, which sends that single move to the server for the keyboard
 * held in GlobalState. Every bound holder receives the ItemTouchHelper given to setTouchHelper, so
 * rows bound before that call get null. On success the keyboard is cached and a refresh event is
 * posted; on failure the local order is reverted.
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
import io.welvonix.game.ui.holder.keyboard.EditCategoryHolder;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public class EditCategoryAdapter extends BaseRVAdapter implements OnItemMoveListener {
    private ItemTouchHelper touchHelper;

    public EditCategoryAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new
                EditCategoryHolder(parent.getContext(),parent);
    }

    @Override
    public void bindHolder(BaseRVHolder holder, int position) {
        // Only EditCategoryHolder rows receive the helper. Because it is handed over on every
        // bind, a helper set later reaches rows as they are rebound.
        if (holder instanceof EditCategoryHolder) {
            ((EditCategoryHolder) holder).setItemTouchHelper(touchHelper);
        }
        super.bindHolder(holder, position);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Only the two positions are exchanged, so a longer drag arrives as a series of calls. For
        // example, A,B,C dragged from 0 to 2 through 0→1 and then 1→2 becomes B,C,A.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSorted(final int oldPosition, final int newPosition) {
        // The request is skipped when the context is a finishing activity, so no
        // ProgressSubscriber is created for a closing screen. The local reorder already made by
        // onItemMoved stays as it is.
        if (context != null && context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing()) {
            return;
        }

        // The keyboard is read from GlobalState at call time, and it is also the object cached
        // after success. The body carries one-element position lists: moving a category from 3 to
        // 1 sends old [3] and new [1].
        final FKeyboardDetail keyboard = GlobalState.getKeyboardDetail();
        EditKeyboardSort sort = new EditKeyboardSort();
        sort.old_positions.add(oldPosition);
        sort.new_positions.add(newPosition);

        // The request runs on the io scheduler, and the cache write in doOnNext also runs there.
        // Only after that are results switched to the main thread for the subscriber.
        RetrofitClient.getDefaultClient().getApiService()
                .sortKeyboardCategories(keyboard.getId(), RequestBodies.createJsonBody(sort))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(response -> CacheUtils.putObject(keyboard.getId(), keyboard))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ProgressSubscriber<ResponseBody>(context) {
                            @Override
                            protected void onSuccess(ResponseBody response) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EditEvent("refreshCategory"));
                            }

                            @Override
                            protected void onFailure(HttpException e) {
                                UiUtils.showToast(e.message);
                                // On failure the dragged row is moved back to its old position.
                                // The size check keeps the move inside the list if it shrank
                                // while the request was pending.
                                if (items.size() > newPosition && items.size() > oldPosition) {
                                    // remove returns the item now at newPosition, and inserting it
                                    // at oldPosition restores the order. Trace: A,B,C,X with X
                                    // dragged from 3 to 1 gives A,X,B,C. Then remove(1) gives
                                    // A,B,C, and add(3, X) gives A,B,C,X again.
                                    items.add(oldPosition, items.remove(newPosition));
                                    EditCategoryAdapter.this.notifyItemMoved(newPosition, oldPosition);
                                }
                            }
                        });
    }
}
