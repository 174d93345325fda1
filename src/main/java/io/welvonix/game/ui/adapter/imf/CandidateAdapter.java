/*
 * Shows candidate strings using the item_candidate_text layout. An optional text color, given
 * through setTextColor, is applied to every row when it is bound and rebinds the whole list.
 */
package io.welvonix.game.ui.adapter.imf;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.CandidateEntity;

public class CandidateAdapter extends BaseQuickAdapter {


    /**
     * Integer.MAX_VALUE means no color has been set, and the layout's own text color is kept. For
     * that reason the color value 0x7FFFFFFF itself can never be applied.
     */
    private int textColor=Integer.MAX_VALUE;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCandidate(helper,(CandidateEntity) item);
    }
    public CandidateAdapter() {
        super(R.layout.item_candidate_text);
    }

    protected void bindCandidate( final BaseViewHolder holder, final CandidateEntity candidate) {
        holder.setText(R.id.service_keyboard_candidate_tv,candidate.getContent());
        TextView textView=holder.getView(R.id.service_keyboard_candidate_tv);
        // Rows are recycled, so once a color is set it is applied again on every bind.
        if(textColor!=Integer.MAX_VALUE){
            textView.setTextColor(textColor);
        }
    }

    public void setTextColor(int color){
        this.textColor=color;
        // Rebinds every visible row, so the new color shows at once.
        notifyDataSetChanged();
    }


}
