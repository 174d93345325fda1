/*
 * Binds each symbol's content into a single text view, at 10sp when the content is longer than
 * seven characters and at 16sp otherwise. For example, 8 characters gives 10sp and 7 gives 16sp.
 * Text color falls back to the black resource color unless setTextColors has supplied two non-zero
 * values, and then textColor is used for every row.
 */
package io.welvonix.game.ui.adapter.imf;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.SymbolBean;

import java.util.List;

public class SymbolAdapter extends BaseQuickAdapter<SymbolBean.DataBean,BaseViewHolder> {

    private int textColor = 0;
    private int selectedTextColor = 0;
    private int extraColorC = 0 ;
    private int extraColorD = 0;

    public SymbolAdapter(@Nullable List data) {
        super(R.layout.item_symbol_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymbolBean.DataBean item) {
        bindSymbol(helper,item);
    }

    protected void bindSymbol(BaseViewHolder helper, SymbolBean.DataBean item) {
        helper.setText(R.id.service_symbol_symbol_name_tv,item.getContent());
        TextView textView = (TextView) helper.getView(R.id.service_symbol_symbol_name_tv);

        // Both values must be non-zero for the override to apply; selectedTextColor only gates it
        // here and is never drawn.
        if (textColor == 0 || selectedTextColor == 0){
            //兼容他老样式
            helper.setTextColor(R.id.service_symbol_symbol_name_tv,ContextCompat.getColor(mContext,R.color.color_black));
        }else{
            helper.setTextColor(R.id.service_symbol_symbol_name_tv,textColor);
        }


        if(item.getContent().length() >7){
            // setTextSize(float) takes scaled pixels (sp).
            textView.setTextSize(10f);
        }else{
            textView.setTextSize(16f);
        }


    }

    public  void setTextColors(int textColor , int selectedTextColor){

        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        // Rebinds every row so the new colors show at once.
        this.notifyDataSetChanged();

    }
}
