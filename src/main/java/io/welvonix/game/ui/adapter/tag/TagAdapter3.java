/*
 * Plain flow-layout tag adapter: each TagChildren becomes an item_tag view showing only its name.
 * Unlike ChildTagAdapter, it sets no selection colours or text size, so the layout's own styling
 * applies.
 */
package io.welvonix.game.ui.adapter.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.tag.TagChildren;

import java.util.List;

public class TagAdapter3 extends TagAdapter<TagChildren> {

    private Context context;
    public TagAdapter3(List<TagChildren> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagChildren tagChildren) {
        View v;
        v= LayoutInflater.from(context).inflate(R.layout.item_tag,null);
        TextView text= (TextView) v.findViewById(R.id.item_tag_tv);
        text.setText(tagChildren.name);
        return v;
    }
}
