/*
 * Shows a swipeable list of keyboard content entries, setting each row's text from its content.
 * When the adapter is editable, each row gets edit and delete buttons. A tap on edit, or a
 * confirmed delete, stores the row's current adapter position in the shared
 * GlobalState.keyboardIndex and then calls the registered OnSwipeActionListener. Without editing,
 * swiping is turned off on each row. setOnItemActionListener must be called before any button can
 * be tapped.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.debug.log.DebugLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.state.GlobalState;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuAdapter extends BaseQuickAdapter {


    /**
     * Holds the same list reference passed to setNewData; it stays null until setNewData is
     * called, because the constructor does not assign it.
     */
    private List<FKeyboardContent> contents;
    private Context context;
    /**
     * Used without a null check inside both click handlers, so it has to be set through
     * setOnItemActionListener before an editable row's buttons are tapped.
     */
    private OnSwipeActionListener listener;
    private boolean editable;
    private List<Boolean> checkedStates = new ArrayList<>();
    private boolean swipeEnabled;



    /**
     * The editable flag is fixed here, so every row gets the same treatment. For an editable
     * adapter, the buttons are wired on each bind.
     */
    public SwipeMenuAdapter(int layoutResId, @Nullable List<FKeyboardContent> data,boolean editable,boolean swipeEnabled) {
        super(layoutResId, data);
        this.editable=editable;
        this.swipeEnabled=swipeEnabled;
    }



    /**
     * Stores the list and hands it to the base adapter, which draws the rows from it rather
     * than from this field.
     */
    @Override
    public void setNewData(List data) {
        this.contents = data;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item in the data list must be an FKeyboardContent, or this cast throws.
        bindContent(helper,(FKeyboardContent) item);
    }
    protected void bindContent(final BaseViewHolder holder, final FKeyboardContent content) {
        holder.setText(R.id.text,content.getText());
        if(editable) {
            holder.getView(R.id.keyboard_detail_zs_btn_edit).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // follows moves and removals. It is RecyclerView.NO_POSITION (-1) if the
                    // holder is no longer bound. It is written to GlobalState before the listener
                    // runs, so the listener can read it there.
                    GlobalState.keyboardIndex = holder.getAdapterPosition();
                    DebugLog.log("keyboardPos", new Object[]{"content" + GlobalState.keyboardIndex});
                    listener.onEdit(content, holder.getAdapterPosition());
                }
            });
            holder.getView(R.id.keyboard_detail_zs_btn_delete).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the base adapter's mContext for the dialog.
                    new AlertDialog.Builder(mContext)
                            .setTitle("确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is read again when the user confirms, so a list
                                    // that changed while the dialog was open still gives the row's
                                    // current index.
                                    GlobalState.keyboardIndex=holder.getAdapterPosition();
                                    DebugLog.log("keyboardPos", new Object[]{"content" + GlobalState.keyboardIndex});
                                    listener.onDelete(content);
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();
                }
            });
        }else{
            ((SwipeMenuLayout)holder.itemView).setSwipeEnable(false);
        }
    }



    public void setOnItemActionListener(OnSwipeActionListener onTagActionListener) {
        this.listener = onTagActionListener;
    }

    /**
     * Looks up the row's R.id.text view once, when the holder is built.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * onEdit receives the content and its adapter position; onDelete receives only the content.
     */
    public interface OnSwipeActionListener {
        void onEdit(FKeyboardContent content,int position);

        void onDelete(FKeyboardContent content);
    }



}
