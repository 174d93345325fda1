/*
 * Shows keyboard statements in swipeable rows, each with edit and delete buttons that are always
 * wired. Swiping depends on three construction-time settings. Mode must be 2 and swipe must be
 * allowed, or the row's swipe is turned off, and forceSwipe then turns it back on in every case. A
 * tap on edit, or a confirmed delete, writes the row's current adapter position to
 * GlobalState.statementIndex before calling the slide listener.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.debug.log.DebugLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardStatement;
import io.welvonix.game.state.GlobalState;

import java.util.List;

public class AddCFWordAdapter extends BaseQuickAdapter {


    private List<FKeyboardStatement> statements;
    private OnStatementActionListener slideListener;
    private Context context;
    private boolean swipeEnabled;
    /**
     * When true, swiping is enabled on every row, whatever mode or swipeEnabled say.
     */
    private boolean forceSwipe;

    /**
     * Only the value 2 leaves swiping available; any other mode turns it off unless forceSwipe is
     * set.
     */
    private int mode;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be an FKeyboardStatement, or this cast throws.
        bindStatement(helper,(FKeyboardStatement) item);
    }
    public AddCFWordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FKeyboardStatement> data,int  mode,boolean swipe,boolean forceSwipe) {
        super(layoutResId, data);
        this.mode=mode;
        this.context=context;
        this.statements=data;
        this.swipeEnabled=swipe;
        this.forceSwipe=forceSwipe;
    }


    protected void bindStatement( final BaseViewHolder holder, final FKeyboardStatement statement) {
        holder.setText(R.id.word,statement.getText());

        // Examples: mode 1 with swipe true and force false turns swipe off. Mode 2 with swipe true
        // sets nothing, so the layout keeps its current state. Mode 3 with force true is turned
        // off here and then on again below.
        if(mode!=2|| !swipeEnabled){
            ((SwipeMenuLayout)holder.itemView).setSwipeEnable(false);
        }
        // Runs after the check above, so it always wins over it.
        if(forceSwipe){
            ((SwipeMenuLayout)holder.itemView).setSwipeEnable(true);
        }
        holder.getView(R.id.keyboard_detail_group_edit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at tap time and may be -1 if the row is no longer bound. It
                // is stored before the listener is called, so the listener can read it from
                // GlobalState.
                GlobalState.statementIndex = holder.getAdapterPosition();
                DebugLog.log("keyboardPos", new Object[]{"statement" + GlobalState.statementIndex});
                slideListener.onEdit(statement, holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.keyboard_detail_group_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the context passed to the constructor, not the base adapter's.
                new AlertDialog.Builder(context)
                        .setTitle("删除语句？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read again when the user confirms, so it
                                // reflects any change made to the list while the dialog was open.
                                GlobalState.statementIndex = holder.getAdapterPosition();
                                DebugLog.log("keyboardPos", new Object[]{"statement" + GlobalState.statementIndex});
                                slideListener.onDelete(statement);
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }
        });

    }


    /**
     * Must be set before any row's edit or delete is used, since both handlers call it without a
     * null check.
     */
    public void setSlideListener(OnStatementActionListener addCFWordAdapter) {
        this.slideListener =addCFWordAdapter;
    }
    public interface OnStatementActionListener {
        void onEdit(FKeyboardStatement statement,int position);

        void onDelete(FKeyboardStatement statement);
    }
}
