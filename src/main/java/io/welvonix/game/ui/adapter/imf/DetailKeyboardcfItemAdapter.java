/*
 * Lists keyboard content entries in swipeable rows. Each row shows the entry's text as a title and
 * a preview of its first statement, cut to 12 characters. When the adapter is editable, delete
 * asks for confirmation first, and both delete and edit report to the OnItemActionListener.
 * Without editing, swiping is turned off on each row.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardStatement;

import java.util.List;

public class DetailKeyboardcfItemAdapter extends BaseQuickAdapter {


    private OnItemActionListener listener;
    private boolean editable;
    private boolean swipeEnabled;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be an FKeyboardContent, or this cast throws.
        bindContent(helper,(FKeyboardContent) item);
    }
    public DetailKeyboardcfItemAdapter(@LayoutRes int layoutResId, @Nullable List<FKeyboardContent> data, boolean editable, boolean swipeEnabled) {
        super(layoutResId, data);
        this.editable=editable;
        this.swipeEnabled=swipeEnabled;
    }



    protected void bindContent(final BaseViewHolder holder, final FKeyboardContent content) {
        holder.setText(R.id.title,content.getText());
        // The checks run in order and stop at the first failure, so get(0) is only called on a
        // list that is not empty. Any null list, null first element or null text falls through to
        // an empty preview.
        if(content.getStatements()!=null&&!content.getStatements().isEmpty()&&content.getStatements().get(0)!=null&&((FKeyboardStatement)content.getStatements().get(0)).getText()!=null){
            String des=((FKeyboardStatement)content.getStatements().get(0)).getText();
            // Example: a 15-character statement shows its first 12 characters followed by "..."
            // and one of exactly 12 characters is shown whole.
            holder.setText(R.id.des,des.length()>12?des.substring(0,12)+"...":des);
        }else{
            // Clearing matters because rows are recycled; without it a row would keep the preview
            // from the last entry it showed.
            holder.setText(R.id.des,"");
        }

        // Decided once, at construction, so every row either has working buttons or cannot swipe.
        if(editable) {
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Unlike the other keyboard adapters, nothing is written to
                                    // GlobalState before the listener is called. The listener must
                                    // already be set.
                                    listener.onDelete(content);
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();
                }
            });
            holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The position is read at tap time and may be -1 if the row is no longer
                    // bound.
                    listener.onEdit(content, holder.getAdapterPosition());
                }
            });
        }else{
            ((SwipeMenuLayout)holder.itemView).setSwipeEnable(false);
        }
    }



    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.listener = onItemActionListener;
    }

    public interface OnItemActionListener {
        void onEdit(FKeyboardContent content,int position);

        void onDelete(FKeyboardContent content);
    }
}
