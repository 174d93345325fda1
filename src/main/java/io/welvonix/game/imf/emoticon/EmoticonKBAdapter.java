/*
 * Binds each emoticon entry into one cell of the item_emoticon_pic layout. The entry's thumbnail
 * is loaded into the cell's image view, using the GIF loader when the entry's url contains ".gif".
 * Tapping the cell hands the entry's url, not its thumbnail, to the listener given at
 * construction. Entries with an empty url get no image load and no click handler.
 */
package io.welvonix.game.imf.emoticon;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.EmoticonData;

import java.util.List;

public class EmoticonKBAdapter extends BaseQuickAdapter<EmoticonData, BaseViewHolder> {
    private OnEmoticonClickListener emoticonListener;

    public EmoticonKBAdapter(@Nullable List<EmoticonData> data, OnEmoticonClickListener emoticonListener) {
        super(R.layout.item_emoticon_pic, data);
        this.emoticonListener = emoticonListener;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, EmoticonData item) {
        bindEmoticon(helper, item);
    }
    
    /**
     * The url decides both the loader and what is reported on tap, while the thumbnail is what is
     * drawn. For example, an entry whose url is "x/smile.gif?v" uses loadGif because the check is
     * a substring match.
     */
    protected void bindEmoticon(BaseViewHolder holder, final EmoticonData emoticon) {
        if (!TextUtils.isEmpty(emoticon.url)) {
            ImageView emoticonImageView = (ImageView) holder.getView(R.id.emoticon_pic_iv);
            if (emoticon.url.contains(".gif")) {
                ImageLoader2.loadGif(mContext, emoticon.thumbnail, emoticonImageView);
            } else {
                ImageLoader2.loadImage(emoticon.thumbnail, emoticonImageView);
            }
            emoticonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so it must be non-null by
                    // then.
                    emoticonListener.onEmoticonSelected(emoticon.url);
                }
            });
        }
    }
    
    public interface OnEmoticonClickListener {
        void onEmoticonSelected(String emoticonUrl);
    }
}
