/*
 * Shows candidate strings in a popup row layout. It can take an optional text color and an
 * optional row background, each held in a field and applied on every bind. Each setter stores its
 * value and rebinds the whole list. Until a setter is called, the layout's own color and
 * background stay in place.
 */
package io.welvonix.game.ui.adapter.imf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.CandidateEntity;

public class CandidatePopAdapter extends BaseQuickAdapter {


    /**
     * Integer.MAX_VALUE means unset, so the layout's color is kept. A color of exactly 0x7FFFFFFF
     * cannot be applied.
     */
    private int textColor=Integer.MAX_VALUE;
    /**
     * Null means unset, so the layout's own background is left on the item.
     */
    private Drawable background=null;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCandidate(helper,(CandidateEntity) item);
    }
    public CandidatePopAdapter() {
        super(R.layout.item_candidate_pop_text);
    }

    protected void bindCandidate( final BaseViewHolder holder, final CandidateEntity candidate) {

        holder.setText(R.id.service_keyboard_candidate_tv,candidate.getContent());
        TextView textView=holder.getView(R.id.service_keyboard_candidate_tv);
        if(textColor!=Integer.MAX_VALUE){
            textView.setTextColor(textColor);
        }
        View itemLayout=holder.getView(R.id.service_keyboard_candidate_item_ll);
        // The same Drawable object is handed to every row's item layout.
        if(background!=null){
            itemLayout.setBackground(background);
        }

    }

    public void setTextColor(int color){
        this.textColor=color;
        notifyDataSetChanged();
    }

    public void setBackground(Drawable drawable){
        this.background=drawable;
        // Rebinds all rows, so the new background reaches those already on screen.
        notifyDataSetChanged();
    }


}
