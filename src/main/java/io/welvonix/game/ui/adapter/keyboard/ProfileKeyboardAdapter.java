/*
 * Binds keyboard cards in a profile list, one LuckyKeyboardInfo per row, using the quick-adapter
 * library. convert casts each item, and bindKeyboard fills the title, description, rounded icon,
 * topic tag, quality badge, usage count and all-send marker. Tapping the card opens the keyboard,
 * and tapping the tag opens its topic, both through Navigator.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;

import java.util.List;

public class ProfileKeyboardAdapter extends BaseQuickAdapter {
    private Context context;

    public ProfileKeyboardAdapter(int layoutResId, @Nullable List<LuckyKeyboardInfo> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
       // Every item must be a LuckyKeyboardInfo; any other type throws ClassCastException.
       bindKeyboard(baseViewHolder, (LuckyKeyboardInfo) item);
    }

    protected void bindKeyboard(BaseViewHolder holder, final LuckyKeyboardInfo keyboard) {
        holder.setText(R.id.tv_keyboard_title, keyboard.name);
        holder.setText(R.id.tv_keyboard_content, keyboard.description);

        ImageView imgKeyboard = holder.getView(R.id.img_keyboard);
        ImageLoader2.loadRoundedImage(context, keyboard.icon, imgKeyboard, 3,
                R.mipmap.icon_keyboard_default);


        TextView tvTag = holder.getView(R.id.tv_tag);

        // 主题
        if (keyboard.topic != null) {
            tvTag.setText("# " + keyboard.topic.getName());
            tvTag.setOnClickListener(v -> Navigator.openTag(context, keyboard.topic.getId(),
                    "", keyboard.topic.getName()));
        } else {
            // Text and listener are cleared because rows are recycled. Without this, a keyboard
            // without a topic would show, and open, the previous row's tag.
            tvTag.setText("");
            tvTag.setOnClickListener(null);
        }

        // 品质
        TextView tvQuality = holder.getView(R.id.tv_keyboard_quality);
        // Only grades 0 and 1 change the badge. Other grades keep whatever visibility the recycled
        // view already had.
        switch (keyboard.grade) {
            case 0:
                tvQuality.setVisibility(View.GONE);
                break;
            case 1:
                tvQuality.setVisibility(View.VISIBLE);
                break;
        }

        TextView tvUsed = holder.getView(R.id.tv_used);
        tvUsed.setText(CountFormatter.buildKeyboardCountText(keyboard.used_count, context), TextView.BufferType.SPANNABLE);
        ImageView imgKeyboardSend = holder.getView(R.id.iv_keyboard_all_send);
        // The all-send marker is set in both branches, so a recycled row never keeps the previous
        // keyboard's state.
        if (keyboard.combo == -1) {
            imgKeyboardSend.setVisibility(View.VISIBLE);
        } else {
            imgKeyboardSend.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a recycled card always opens the keyboard it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openKeyboard(context, keyboard);
            }
        });
    }
}
