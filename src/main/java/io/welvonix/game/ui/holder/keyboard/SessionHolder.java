/*
 * Shows one keyboard session in a list row and handles the row's edit, delete, open and drag
 * actions. onBindItem fills the title and a short preview of the first content, then attaches
 * click listeners. Delete and rename send a request with the current tab index from GlobalState
 * and the row's layout position. When the server answers, they change the shared keyboard detail
 * held by GlobalState, write it to CacheUtils and post a "refreshSession" EditEvent so the list
 * redraws. The drag helper must be supplied through setItemTouchHelper before a long press can
 * start a drag.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daimajia.swipe.SwipeLayout;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.request.SessionBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.activity.EditContentActivity;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.dialog.EditKeyboardDialog;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionHolder extends BaseRVHolder<FKeyboardSession> {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.des)
    TextView des;
    @Bind(R.id.select)
    ImageView select;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.layout_swipe)
    LinearLayout layoutSwipe;
    @Bind(R.id.layout_container)
    RelativeLayout layoutContainer;
    @Bind(R.id.swipe_menu_layout)
    SwipeLayout swipeMenuLayout;

    /**
     * Supplied from outside by setItemTouchHelper; the long-click listener calls startDrag on it,
     * so it must be set before the user long-presses a row.
     */
    private ItemTouchHelper itemTouchHelper;

    public SessionHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_keyboard_session);
    }

    @Override
    public void onBindItem(FKeyboardSession session) {
        title.setText(session.getName());
        // Every link in the chain (the list, its first entry and that entry's name) is checked,
        // because the preview falls back to empty text when any of them is missing.
        if(session.getContents()!=null&&!session.getContents().isEmpty()&&session.getContents().get(0)!=null&&session.getContents().get(0).getName()!=null){
            String name = session.getContents().get(0).getName();
            // Names longer than 12 characters are cut to their first 12 characters plus "...". A
            // 15-character name therefore shows as 12 characters and the dots, while a name of
            // exactly 12 characters is shown whole.
            if(name.length()>12){
                des.setText(name.substring(0,12)+"...");
            }else {
                des.setText(name);
            }
        }else {
            des.setText("");
        }

        // Dragging by long press and the swipe menu for edit and delete are both enabled only
        // while GlobalState.hasPendingUpdate is set; otherwise swiping is turned off.
        if(GlobalState.hasPendingUpdate){
            itemView.setOnLongClickListener(view -> {
                itemTouchHelper.startDrag(SessionHolder.this);
                return true;
            });
            swipeMenuLayout.setSwipeEnabled(true);
        }else {
            swipeMenuLayout.setSwipeEnabled(false);
        }

        layoutContainer.setOnClickListener(view -> {
            Intent intent = new Intent(context, EditContentActivity.class);
            // The row's position is stored in GlobalState before the activity starts, so
            // EditContentActivity can read which session was opened from that shared state.
            GlobalState.subTabIndex = getLayoutPosition();
            context.startActivity(intent);
        });

        tvDelete.setOnClickListener(view -> {
            new AlertDialog.Builder(context)
                    .setTitle("确定删除？")
                    .setPositiveButton("确定", (dialog, which) -> deleteSession(getLayoutPosition()))
                    .setNegativeButton("取消",null).show();
            swipeMenuLayout.b(true);
        });

        tvEdit.setOnClickListener(view -> {
            new EditKeyboardDialog
                    .Builder(context)
                    .setTitle("编辑场景")
                    .setContent(session.getName())
                    .setListener(s -> renameSession(s,getLayoutPosition()))
                    .build();
            swipeMenuLayout.b(true);
        });
    }

    /**
     * Must be called by the owner of the list before a long press, since the drag listener uses
     * this helper.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Deletes the session at the given position in the current tab's session list. The local list
     * and the cache change only inside map, which runs on the io thread after the server has
     * answered. A failed request therefore leaves local data untouched and only shows the error
     * message as a toast.
     */
    private void deleteSession(int position) {

        final FKeyboardDetail session = GlobalState.getKeyboardDetail();
        final List<FKeyboardSession> sessions = session.getCategories().get(GlobalState.tabIndex).getSessions();

        RetrofitClient.getDefaultClient().getApiService()
                .deleteKeyboardSession(GlobalState.getKeyboardDetail().getId(),
                        RequestBodies.createJsonBody(new SessionBody(GlobalState.tabIndex,position)))
                .map(body -> {
                    // The session is removed first and the whole detail object is cached
                    // afterwards, so the cached copy already lacks the deleted session.
                    sessions.remove(position);
                    CacheUtils.putObject(session.getId(),session);
                    return body;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onSuccess(ResponseBody body) {
                        EventBus.getDefault().post(new EditEvent("refreshSession"));
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast(e.message);
                    }
                });
    }

    /**
     * Sends the new name together with the tab index and position. When the server answers, the
     * name it returns is copied into the local session at that position, and the detail is then
     * cached.
     */
    private void renameSession(String name,int position){

        final FKeyboardDetail session = GlobalState.getKeyboardDetail();
        final List<FKeyboardSession> sessions = session.getCategories().get(GlobalState.tabIndex).getSessions();

        RetrofitClient.getDefaultClient().getApiService()
                .updateKeyboardSession(session.getId(),
                        RequestBodies.createJsonBody(new SessionBody(name,GlobalState.tabIndex,position)))
                .map(session1 -> {
                    // The position was taken when the dialog was created. If the list has shrunk
                    // since then, the local update and the cache write are skipped, though the
                    // refresh event is still posted.
                    if(sessions.size()>position){
                        sessions.get(position).setName(session1.getName());
                        CacheUtils.putObject(session.getId(),session);
                    }
                    return session1;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardSession>(context) {
                    @Override
                    protected void onSuccess(FKeyboardSession session) {
                        EventBus.getDefault().post(new EditEvent("refreshSession"));
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast(e.message);
                    }
                });
    }
}
