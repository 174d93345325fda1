/*
 * Flow-layout tag adapter that draws each TagChildren as a 12sp label from item_tag, styled by its
 * isChoose flag. Chosen tags get the selected background with background_content text; others get
 * the normal background with black text. FatherTagAdapter creates one per parent row.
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
import io.welvonix.game.utils.UiUtils;

import java.util.List;

public class ChildTagAdapter extends TagAdapter<TagChildren> {
    private Context context;

    public ChildTagAdapter(List<TagChildren> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagChildren tagChildren) {
        View v;
        // Inflated with no parent, so each call builds a fresh view and the layout root's own
        // layout params are not applied.
        v= LayoutInflater.from(context).inflate(R.layout.item_tag,null);
        TextView text= (TextView) v.findViewById(R.id.item_tag_tv);
        text.setText(tagChildren.name);

        text.setTextSize(12);
        if (tagChildren.isChoose) {
            text.setTextColor(UiUtils.getColor2(R.color.background_content));
            text.setBackground(UiUtils.getDrawable(R.drawable.tag_selected_bg));
        } else {
            text.setTextColor(UiUtils.getColor2(R.color.global_text_black));
            text.setBackground(UiUtils.getDrawable(R.drawable.tag_normal_bg));
        }

        return v;
    }

}
