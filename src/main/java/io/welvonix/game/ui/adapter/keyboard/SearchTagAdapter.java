/*
 * Shows tag search results with the quick-adapter library. Each FKeyboardTag is bound into
 * item_tag_search as its name prefixed with "# ". Tapping a row opens that tag through Navigator,
 * passing an empty second argument.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.utils.Navigator;

import java.util.List;

public class SearchTagAdapter extends BaseQuickAdapter {
    private Context context;

    public SearchTagAdapter(@Nullable List<FKeyboardTag> data, Context context) {
        super(R.layout.item_tag_search, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
       // Every item must be an FKeyboardTag; another type throws ClassCastException.
       bindTag(baseViewHolder, (FKeyboardTag) item);
    }

    protected void bindTag(BaseViewHolder holder, final FKeyboardTag tag) {
        TextView tvTag = holder.getView(R.id.tag_tv);
        tvTag.setText("# " + tag.getName());

        // The listener is replaced on every bind, so a recycled row opens the tag it currently
        // displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openTag(context, tag.getId(), "",tag.getName());
            }
        });

    }
}
