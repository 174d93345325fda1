/*
 * Renders each KeyboardEmoticon as a tab showing its name and reports a tap by the tab's adapter
 * position to the OnTabClickListener. How a tab looks depends on whether setColors has supplied
 * both the selected and the normal color. Before that, only the background drawable changes: an
 * empty one for the chosen tab and the tab drawable for the others. After that, on Lollipop and
 * later, each background is also tinted, and the text color is set, with unchosen tabs returning
 * to the app text color.
 */
package io.welvonix.game.imf.emoticon;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;

import java.util.List;

/**
 * Tab strip adapter. A tab counts as selected when _isChoose == 1, as
 * EmotionInputController.selectTab marks it. Integer.MAX_VALUE marks a color that has not been set
 * yet.
 */
public class TabAdapter extends BaseQuickAdapter<KeyboardEmoticon, BaseViewHolder> {
    private int normalColor = Integer.MAX_VALUE;
    private int selectedColor = Integer.MAX_VALUE;
    private int selectedTextColor = Integer.MAX_VALUE;
    private OnTabClickListener listener;
    
    public TabAdapter(@Nullable List<KeyboardEmoticon> data, OnTabClickListener listener) {
        super(R.layout.item_emoticon_tab, data);
        this.listener = listener;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, KeyboardEmoticon item) {
        bindTab(helper, item);
    }
    
    protected void bindTab(final BaseViewHolder holder, final KeyboardEmoticon item) {
        holder.setText(R.id.item_tab_iv, item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind time, so it follows later
                // moves. It can be RecyclerView.NO_POSITION if the item is gone.
                listener.onTabSelected(holder.getAdapterPosition());
            }
        });
        TextView tabTv = holder.getView(R.id.item_tab_iv);
        //显示颜色
        if (normalColor != Integer.MAX_VALUE && selectedColor != Integer.MAX_VALUE) {
            ColorStateList normalTint = ColorStateList.valueOf(normalColor);
            ColorStateList selectedTint = ColorStateList.valueOf(selectedColor);
            // setBackgroundTintList exists only from API 21, so the tinted styling and text colors
            // apply only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (item._isChoose == 1) {
                    holder.itemView.setBackgroundDrawable(GameApp.getDrawableById(R.drawable.bg_empty));
                    holder.itemView.setBackgroundTintList(selectedTint);
                    // The chosen tab's text changes only if a selected text color was given.
                    // Unchosen tabs always reset to R.color.textColor, so a recycled view does not
                    // keep a selected color.
                    if (selectedTextColor != Integer.MAX_VALUE) {
                        tabTv.setTextColor(selectedTextColor);
                    }
                } else {
                    holder.itemView.setBackgroundDrawable(GameApp.getDrawableById(R.drawable.bg_emoticon_tab));
                    holder.itemView.setBackgroundTintList(normalTint);
                    tabTv.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
                }
            }
        } else {
            if (item._isChoose == 1) {
                holder.itemView.setBackgroundDrawable(GameApp.getDrawableById(R.drawable.bg_empty));
            } else {
                holder.itemView.setBackgroundDrawable(GameApp.getDrawableById(R.drawable.bg_emoticon_tab));
            }
        }
    }
    
    /**
     * The arguments come in the order selected, normal, text, while the fields they fill are
     * declared in the order normal, selected, text. notifyDataSetChanged rebinds every tab so the
     * new colors show at once.
     */
    public void setColors(int selectedColor, int normalColor, Integer selectedTextColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selectedTextColor = selectedTextColor;
        notifyDataSetChanged();
    }
    
    public interface OnTabClickListener {
        void onTabSelected(int position);
    }
}
