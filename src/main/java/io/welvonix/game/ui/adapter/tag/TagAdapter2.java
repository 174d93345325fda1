package io.welvonix.game.ui.adapter.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

/**
 * A child with type 1 is drawn as the add button: the tag_add background (a placeholder) with the
 * word 添加标签. Every other child is drawn as a selected-style 12sp label showing its name.
 */
public class TagAdapter2 extends TagAdapter<TagChildren> {
    private Context context;
    public TagAdapter2(List<TagChildren> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagChildren tagChildren) {
        View v;
        LayoutInflater inflater=LayoutInflater.from(context);
        if (tagChildren.type==1) {
            v=inflater.inflate(R.layout.item_tag, null);
            TextView text= (TextView) v.findViewById(R.id.item_tag_tv);
            text.setBackground(UiUtils.getDrawable(R.mipmap.tag_add));
            text.setText(R.string.add_tag);
        }else{
             v=inflater.inflate(R.layout.item_tag,null);
             TextView text= (TextView) v.findViewById(R.id.item_tag_tv);
                text.setTextColor(UiUtils.getColor2(R.color.background_content));
                text.setBackground(UiUtils.getDrawable(R.drawable.tag_selected_bg));
            text.setTextSize(12);
            text.setText(tagChildren.name);
        }
        return v;
    }


}
