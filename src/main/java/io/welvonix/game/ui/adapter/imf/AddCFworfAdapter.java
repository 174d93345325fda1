/*
 * Lists Statements as swipeable rows whose edit and delete buttons work only when the type passed
 * in is 2. For any other type, swiping is turned off on the row's SwipeMenuLayout. In type 2, the
 * edit button reports the row's position to the OnItemEditListener. The delete button asks for
 * confirmation in a dialog and then hands the item to the ItemDelete listener. The adapter itself
 * never changes its data.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.IMF.Statements;

import java.util.List;

public class AddCFworfAdapter extends BaseQuickAdapter<Statements, BaseViewHolder> {
    private SessionTextWatcher tw = new SessionTextWatcher();
    private int mType;//是否可编辑操作
    private OnItemEditListener mEditListener;
    private ItemDelete listener;
    private Context mContext;
    List<Statements> mdata;

    public AddCFworfAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Statements> data, int type) {
        super(layoutResId, data);
        mType = type;
        mContext = context;
        mdata = data;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final Statements item) {
        helper.setText(R.id.word, item.statement);


        // mType is set once in the constructor, so every row of one adapter takes the same branch,
        // and recycled rows never need swiping turned back on.
        if ( mType!= 2) {
            ((SwipeMenuLayout) helper.itemView).setSwipeEnable(false);
        } else {
            helper.getView(R.id.keyboard_detail_group_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at bind time, so it is still
                    // right after rows move. setEditListener must have been called before this
                    // button is tapped.
                    mEditListener.onEditClick(helper.getAdapterPosition());
                }
            });
            helper.getView(R.id.keyboard_detail_group_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext).setTitle("删除语句？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This runs only from the positive button; the negative button has a
                            // null listener and just dismisses the dialog.
                            listener.deleteItem(item);

                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    public void setListener(ItemDelete listener) {
        this.listener = listener;
    }

    public void setEditListener(OnItemEditListener listener) {
        this.mEditListener = listener;
    }

    public interface OnItemEditListener {
        void onEditClick(int position);
    }

    public interface ItemDelete {
        void deleteItem(Statements item);
    }
}
