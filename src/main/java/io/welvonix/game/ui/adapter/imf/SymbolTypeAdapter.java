/*
 * Binds symbol category tabs whose look depends on each item's isChoose flag. Background colors
 * come from setBackgroundColors and text colors from setTextColors. Each pair is used only when
 * both of its values are non-zero; otherwise fixed resource colors apply. The background block
 * runs before the text color block, so the color set in the text color block is the one a tab ends
 * with.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.SymbolBean;

import java.util.List;

public class SymbolTypeAdapter extends BaseQuickAdapter<SymbolBean,BaseViewHolder> {

    private int unselectedTextColor = 0;
    private int selectedTextColor = 0;
    private int unselectedBackgroundColor = 0;
    private int selectedBackgroundColor = 0;

    public SymbolTypeAdapter(@Nullable List data) {
        super(R.layout.item_symbol_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymbolBean item) {
        bindType(helper,item);
    }

    protected void bindType(BaseViewHolder helper, SymbolBean item) {
        helper.setText(R.id.service_symbol_type_tv,item.getName());
        TextView textView = (TextView) helper.getView(R.id.service_symbol_type_tv);

        // Fallback: a white background for the chosen tab and color_c4c4c4 for the others.
        if(unselectedBackgroundColor == 0 || selectedBackgroundColor == 0){
            //兼容
            if (item.isChoose){
                helper.setBackgroundColor(R.id.service_symbol_type_tv, ContextCompat.getColor(mContext,R.color.white));

            }else{

                helper.setBackgroundColor(R.id.service_symbol_type_tv, ContextCompat.getColor(mContext,R.color.color_c4c4c4));

            }
        }else{

            if (item.isChoose){
                // With custom colors, the chosen tab's background is drawn fully opaque (alpha
                // 255), and its text alpha is forced to 255.
                helper.setBackgroundColor(R.id.service_symbol_type_tv,selectedBackgroundColor);
                //设置不透明度
                Drawable background = textView.getBackground();
                if(background != null){
                    background.setAlpha(255);
                }
                ColorStateList csl = textView.getTextColors().withAlpha(255);
                textView.setTextColor(csl);
            }else{
                helper.setBackgroundColor(R.id.service_symbol_type_tv,unselectedBackgroundColor);
                //设置不透明度
                Drawable background = textView.getBackground();
                if(background != null){
                    // Unselected tabs get background alpha 229 of 255, about 90% opacity, so an
                    // unselected color of 0xFF202020 is drawn at alpha 229.
                    background.setAlpha(229);
                }
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_c4c4c4));
            }
        }

        // The fallback uses color_d8d8d8 for both states. With custom colors, chosen tabs get
        // selectedTextColor and the others get unselectedTextColor.
        if (unselectedTextColor == 0 || selectedTextColor == 0){
            //兼容
            helper.setTextColor(R.id.service_symbol_type_tv,ContextCompat.getColor(mContext,R.color.color_d8d8d8));
        }else{

            if (item.isChoose){
                helper.setTextColor(R.id.service_symbol_type_tv,selectedTextColor);
            }else {
                textView.setTextColor(unselectedTextColor);
            }
        }

    }

    /**
     * If either argument is 0, the resource text colors come back; all rows rebind at once.
     */
    public  void setTextColors(int unselectedTextColor , int selectedTextColor){

        this.unselectedTextColor = unselectedTextColor;
        this.selectedTextColor = selectedTextColor;
        this.notifyDataSetChanged();

    }

    /**
     * If either argument is 0, the resource backgrounds come back; all rows rebind at once.
     */
    public  void setBackgroundColors(int unselectBackgroundColor, int selectedBackgroundColor){

        this.unselectedBackgroundColor = unselectBackgroundColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.notifyDataSetChanged();

    }
}
