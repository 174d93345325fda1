package io.welvonix.game.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Grid adapter for every keyboard skin; each cell shows one thumbnail, the skin name and a marker
 * on the skin currently in use.
 */
public class KeyboardAllSkinAdapter extends BaseQuickAdapter<KeyboardSkinInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, KeyboardSkinInfo item) {
        bindSkinItem(helper, item);
    }

    public KeyboardAllSkinAdapter(@Nullable List<KeyboardSkinInfo> data) {
        super(R.layout.ui_item_fragment_skin, data);
    }

    protected void bindSkinItem(BaseViewHolder helper, KeyboardSkinInfo item) {
        String fileFullPath = item.getKeyboardSkinResourcePath();
        KeyboardSkinMapBean skinMapBean = item.getKeyboardSkinMapBean();
        List<KeyboardSkinMapBean.ThumbnailsBean> thumbnails = skinMapBean.getThumbnails();
        // A thumbnail is picked at random on every bind, so the same cell can show a different
        // preview each time it scrolls back into view. An empty thumbnail list loads no picture.
        Random random = new Random();
        String thumbnail = thumbnails.isEmpty() ? null
                : thumbnails.get(random.nextInt(thumbnails.size())).getThumbnail();
        StringBuilder sb = new StringBuilder();
        // Path is the resource path directly followed by the thumbnail name, e.g. "/skins/a/" +
        // "t1" + ".png"; no separator is added, so the path must end with one.
        sb.append(fileFullPath)
                .append(thumbnail)
                .append(".png")
        ;

        ImageView imageView = helper.getView(R.id.item_fragment_skin_iv);
        File file = new File(sb.toString());
        // The picture is loaded only when the image file exists, so a recycled cell can keep the
        // previous skin's picture; the title is always the skin's name.
        if (!thumbnails.isEmpty() && file.exists()) {
            GlideHelper.with(mContext)
                    .load(sb.toString())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
        helper.setText(R.id.item_fragment_skin_title, skinMapBean.getName());
        ImageView imageView1 = helper.getView(R.id.item_fragment_current_used_skin_iv);
        String skinId = PreferenceUtils.getString("io.welvonix.game.constants.keyboard.skin.id", "");
        // The saved skin id takes precedence; the empty-id case is handled separately below.
        if (!TextUtils.isEmpty(skinId) && TextUtils.equals(skinId, skinMapBean.getId())) {
            imageView1.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.INVISIBLE);
        }
        // No skin chosen yet: the default skin counts as the one in use
        if (TextUtils.isEmpty(skinId) && skinMapBean.getSkin_type()== 0) {
            imageView1.setVisibility(View.VISIBLE);
        }
    }
}
