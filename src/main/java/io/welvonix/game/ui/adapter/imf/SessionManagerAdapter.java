/*
 * Lists sessions by name, and each row has an edit button and a delete button. Both actions store
 * the row's current adapter position in GlobalState.subTabIndex and log it as a "keyboardPos"
 * event before calling the SessionListener. Delete first asks for confirmation in an AlertDialog.
 * The listener comes from setSlideListener, and the handlers call it directly, so it must be set
 * before any button is tapped.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.logging.event.EventLogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.state.GlobalState;

import java.util.List;

@Deprecated
public class SessionManagerAdapter extends BaseQuickAdapter<FKeyboardSession,BaseViewHolder> {

    /**
     * The same list reference that is handed to the base adapter as its data.
     */
    List<FKeyboardSession>sessions;
    private Context context;
    private SessionListener listener;

    public SessionManagerAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FKeyboardSession> data,int selectedId) {
        super(layoutResId, data);
        this.context=context;
        sessions=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FKeyboardSession item) {
        bindSession(helper, item);
    }

    protected void bindSession(final BaseViewHolder helper, final FKeyboardSession session) {

        helper.setText(R.id.word,session.getName());

        helper.getView(R.id.keyboard_detail_group_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place in the
                // list.
                GlobalState.subTabIndex = helper.getAdapterPosition();
                EventLogger.log("keyboardPos", new Object[]{"session" + GlobalState.subTabIndex});
                listener.onSessionEdit(session, helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.keyboard_detail_group_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the constructor's context, which must be able to show a
                // dialog, such as an Activity.
                new AlertDialog.Builder(context)
                        .setTitle("删除分组？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Read again on confirm, because the list may have changed while
                                // the dialog was open.
                                GlobalState.subTabIndex =helper.getAdapterPosition();
                                EventLogger.log("keyboardPos", new Object[]{"session" + GlobalState.subTabIndex});
                                // The adapter does not remove the row itself; removing it and
                                // refreshing the list is left to the listener.
                                listener.onSessionDelete(session);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    public interface SessionListener {
        void onSessionEdit(FKeyboardSession session, int pos);
        void onSessionDelete(FKeyboardSession session);
    }


    public void setSlideListener(SessionListener selectListener) {
        this.listener=selectListener;
    }
}
