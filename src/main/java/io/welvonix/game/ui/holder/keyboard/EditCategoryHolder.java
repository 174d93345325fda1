/*
 * Represents one category row in the category-editing list. A long-press starts a drag through an
 * ItemTouchHelper supplied by setItemTouchHelper. The swipe menu offers rename, through a dialog
 * limited to four characters, and delete, after a confirmation dialog. Both actions send the row's
 * layout position to the API as the category index. On a response they update the shared keyboard
 * detail from GlobalState and write it to the cache under the keyboard id, then post a
 * "refreshCategory" EditEvent on the main thread.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.request.CategoryBody;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.dialog.EditKeyboardDialog;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

public class EditCategoryHolder extends BaseRVHolder<FKeyboardCategory> {

    @Bind(R.id.swipe_menu_layout)
    SwipeLayout swipeMenuLayout;
    @Bind(R.id.tv_category_name)
    TextView tvCategoryName;

    /**
     * Set from outside through setItemTouchHelper. The long-press listener uses it, so it has to
     * be assigned before a user can long-press the row.
     */
    private ItemTouchHelper itemTouchHelper;

    public EditCategoryHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_edit_category);
    }

    @Override
    public void onBindItem(FKeyboardCategory data) {
        tvCategoryName.setText(data.getName());
        // Returning true consumes the long-press, so no ordinary click follows the start of the
        // drag.
        itemView.setOnLongClickListener(v -> {
            itemTouchHelper.startDrag(EditCategoryHolder.this);
            return true;
        });
    }

    /**
     * The delete and edit buttons share this handler, and the branch is chosen by the id of the
     * clicked view.
     */
    @OnClick({R.id.tv_delete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // The category is deleted only if the user confirms; the cancel button has no
                // listener and just closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("确定删除分类？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            deleteCategory();
                        })
                        .setNegativeButton("取消", null)
                        .show();
                swipeMenuLayout.b(true);
                break;
            case R.id.tv_edit:
                // The four-character limit matches the four-character cut that CategoryHolder
                // applies to tab labels.
                new EditKeyboardDialog.Builder(context)
                        .setTitle("编辑分类")
                        .setContent("请输入分类名称，不超过4个字符")
                        .setMaxLength(4)
                        .setListener(name -> {
                            renameCategory(name);
                        })
                        .build();
                swipeMenuLayout.b(true);
                break;
        }
    }

    /**
     * Sends the new name along with the row position. The name stored locally is the one in the
     * server's returned category, not the typed text.
     */
    private void renameCategory(String name) {
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        List<FKeyboardCategory> categories = keyboardDetail.getCategories();
        int index = getLayoutPosition();
        // Skips the request when the position falls outside the list, for example -1 when the
        // holder has no layout position, or an index left stale after the list shrank.
        if (categories.size() > index && index >= 0) {
            RetrofitClient.getDefaultClient().getApiService()
                    .updateCategory(keyboardDetail.getId(), RequestBodies.createJsonBody(new CategoryBody(name, index)))
                    .map(category -> {
                        categories.get(index).setName(category.getName());
                        CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                        return category;
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<FKeyboardCategory>(context) {
                        @Override
                        protected void onSuccess(FKeyboardCategory data) {
                            // Listeners redraw the category list from the shared detail that has
                            // just been updated.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EditEvent("refreshCategory"));
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            // On failure the map step never ran, so the local list and the cache
                            // keep the old name.
                            UiUtils.showToast(e.message);
                        }
                    });
        }
    }

    /**
     * Sends only the row position. Once the server answers, the category at that position is
     * removed from the shared list, and each later category moves up one place.
     */
    private void deleteCategory() {
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        List<FKeyboardCategory> categories = keyboardDetail.getCategories();
        int index = getLayoutPosition();
        RetrofitClient.getDefaultClient().getApiService()
                .deleteCategory(keyboardDetail.getId(), RequestBodies.createJsonBody(new CategoryBody(index)))
                .map(data -> {
                    // remove(int) removes by position, so deleting index 1 from [A, B, C] leaves
                    // [A, C].
                    categories.remove(index);
                    CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                    return data;
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onSuccess(ResponseBody data) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EditEvent("refreshCategory"));
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast(e.message);
                    }
                });
    }

    /**
     * Must be called with the list's touch helper before the long-press set in onBindItem can
     * start a drag.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }
}
