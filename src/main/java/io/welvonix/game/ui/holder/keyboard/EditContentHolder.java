/*
 * Represents one statement row in the editing screen for the category and session picked by
 * GlobalState.tabIndex and GlobalState.subTabIndex. When GlobalState.hasPendingUpdate is set, the
 * row can be dragged by long-press and swiped open; otherwise swiping is turned off. The swipe
 * menu either deletes the statement after confirmation or opens EditTextActivity in edit mode,
 * with the row's position stored in GlobalState.channelIndex. A deletion updates the shared
 * keyboard detail and the cache, then posts "refreshContent".
 */
package io.welvonix.game.ui.holder.keyboard;

import android.content.Context;
import android.content.Intent;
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
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.request.ContentBody;
import io.welvonix.game.ui.activity.EditTextActivity;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

public class EditContentHolder extends BaseRVHolder<FKeyboardContent> {
    @Bind(R.id.tv_content_name)
    TextView tvContentName;
    @Bind(R.id.swipe_menu_layout)
    SwipeLayout swipeMenuLayout;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_delete)
    TextView tvDelete;

    private ItemTouchHelper itemTouchHelper;

    public EditContentHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_edit_content);
        // Relies on the fields being bound by the time super returns; a null swipeMenuLayout would
        // throw here.
        swipeMenuLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    @Override
    public void onBindItem(FKeyboardContent data) {
        tvContentName.setText(data.getName());
        // Swiping is switched on or off at every bind, so a recycled row follows the current value
        // of the flag.
        if (GlobalState.hasPendingUpdate) {
            itemView.setOnLongClickListener((v) -> {
                itemTouchHelper.startDrag(EditContentHolder.this);
                return true;
            });
            swipeMenuLayout.setSwipeEnabled(true);
        } else {
            swipeMenuLayout.setSwipeEnabled(false);
        }

    }

    @OnClick({R.id.tv_delete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                new AlertDialog.Builder(context)
                        .setTitle("确定删除语句？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // The position is read when the user confirms, not when the menu was
                            // opened.
                            deleteContent(getLayoutPosition());
                        })
                        .setNegativeButton("取消", null)
                        .show();
                swipeMenuLayout.b(true);
                break;
            case R.id.tv_edit:
                // The row position travels through this shared field, because the intent itself
                // carries only the isEdit flag.
                GlobalState.channelIndex = getLayoutPosition();
                Intent intent = new Intent(context, EditTextActivity.class);
                intent.putExtra("isEdit", true);
                context.startActivity(intent);
                swipeMenuLayout.b(true);
                break;
        }
    }

    /**
     * Finds the content list through the tab and sub-tab indices as they stand at call time. The
     * request body holds those two indices plus the row position, for example tab 0, sub-tab 2,
     * row 5.
     */
    private void deleteContent(int index) {
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        List<FKeyboardSession> sessions = keyboardDetail.getCategories().get(GlobalState.tabIndex).getSessions();
        List<FKeyboardContent> contents = sessions.get(GlobalState.subTabIndex).getContents();
        RetrofitClient.getDefaultClient().getApiService()
                .deleteContent(keyboardDetail.getId(), RequestBodies.createJsonBody(new ContentBody(GlobalState.tabIndex, GlobalState.subTabIndex, index)))
                .map(data -> {
                    // Removal by position runs on the io thread before onSuccess, and each later
                    // statement moves up one place.
                    contents.remove(index);
                    CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                    return data;
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onSuccess(ResponseBody data) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EditEvent("refreshContent"));
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // On failure the map step never ran, so the local data and the cache still
                        // hold the statement.
                        UiUtils.showToast(e.message);
                    }
                });

    }

    /**
     * Must be set before the first long-press made while hasPendingUpdate is true.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }
}
