/*
 * Lists parent tags: each row shows the parent's name above a TagFlowLayout of its children, drawn
 * by a ChildTagAdapter. A tap on a child is reported to the OnChildClickListener as the parent row
 * index plus the child index.
 */
package io.welvonix.game.ui.adapter.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.tag.TagFather;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FatherTagAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<TagFather> tagFathers;
    private Context context;
    public FatherTagAdapter(Context context,List<TagFather> tagFathers){
        this.inflater=LayoutInflater.from(context);
        this.tagFathers=tagFathers;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // BaseViewHolder is used only to look up the row's views by id in onBindViewHolder.
        return new BaseViewHolder(inflater.inflate(R.layout.item_father_tag,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseViewHolder holder1= (BaseViewHolder) holder;
        TextView text= (TextView) holder1.getView(R.id.item_father_tag_name);
        TagFlowLayout flowLayout= (TagFlowLayout) holder1.getView(R.id.item_father_tag_tf);
        text.setText(tagFathers.get(position).name);
        // A new child adapter is built on every bind, so a rebind redraws the children with their
        // current isChoose flags.
        flowLayout.setAdapter( new ChildTagAdapter(tagFathers.get(position).children,context));
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                // position is the row index captured at bind time and position1 is the child
                // index; e.g. the third child of the first row reports (0, 2). The listener is
                // called directly, so it must be set before any tap.
                listener.onChildClick(position,position1);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return tagFathers!=null?tagFathers.size():0;
    }

    private OnChildClickListener listener;
    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener=listener;
    }
    public interface OnChildClickListener{
        void onChildClick(int position,int childPosition);
    }
}
