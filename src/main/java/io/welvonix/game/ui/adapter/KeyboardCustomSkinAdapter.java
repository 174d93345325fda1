/*
 * Binds custom keyboard skins into grid cells built from ui_item_fragment_skin and lets the user
 * delete one through a confirmation dialog. Only items whose skin type is 1 are bound: the first
 * thumbnail's PNG under the skin's resource path is shown when that file exists, and a badge marks
 * the skin whose id matches the saved skin-id preference. A delete icon, visible while the item is
 * selected, opens a dialog whose confirm button reports the skin id and the cell's layout position
 * to the registered OnSkinDeleteListener. The adapter keeps only the most recent dialog in a
 * field.
 */
package io.welvonix.game.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.KeyboardSkinInfo;
import io.welvonix.game.ui.view.dialog.CommonDialog;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.File;
import java.util.List;

public class KeyboardCustomSkinAdapter extends BaseQuickAdapter<KeyboardSkinInfo, BaseViewHolder> {
    /**
     * May be null; the confirm button then only closes the dialog and no deletion is reported.
     */
    private OnSkinDeleteListener deleteListener;
    /**
     * Holds the last dialog opened from any cell; both dialog buttons dismiss through this field,
     * so they close whichever dialog was shown most recently.
     */
    private CommonDialog dialog;

    @Override
    protected void convert(BaseViewHolder helper, KeyboardSkinInfo item) {
        bindSkinItem(helper, item);
    }

    public KeyboardCustomSkinAdapter(@Nullable List<KeyboardSkinInfo> data) {
        super(R.layout.ui_item_fragment_skin, data);
    }

    protected void bindSkinItem(BaseViewHolder helper, KeyboardSkinInfo item) {
        String fileFullPath = item.getKeyboardSkinResourcePath();
        KeyboardSkinMapBean skinMapBean = item.getKeyboardSkinMapBean();
        List<KeyboardSkinMapBean.ThumbnailsBean> thumbnails = skinMapBean.getThumbnails();
        // Items of any other skin type are not bound at all, so a recycled cell keeps the picture,
        // title, badge and delete icon from its previous item.
        if (skinMapBean.getSkin_type() == 1) {
            if (thumbnails.size() != 0) {
                // The first thumbnail is always used, so the preview stays the same across binds.
                String thumbnail = thumbnails.get(0).getThumbnail();
                StringBuilder sb = new StringBuilder();
                // The parts are joined with no separator: a resource path "skins/a/" and a
                // thumbnail "t1" give "skins/a/t1.png", so the resource path needs its own
                // trailing separator for the file to be found.
                sb.append(fileFullPath)
                        .append(thumbnail)
                        .append(".png")
                ;
                ImageView imageView = helper.getView(R.id.item_fragment_skin_iv);
                File file = new File(sb.toString());
                // The title is set only when the image file exists; otherwise the cell keeps its
                // old title. Both Glide caches are skipped, so every bind reads the file from disk
                // again.
                if (file.exists()) {
                    GlideHelper.with(mContext)
                            .load(sb.toString())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                    helper.setText(R.id.item_fragment_skin_title, skinMapBean.getName());
                }

            }
            ImageView imageView1 = helper.getView(R.id.item_fragment_current_used_skin_iv);
            String skinId = PreferenceUtils.getString("io.welvonix.game.constants.keyboard.skin.id", "");
            if (!TextUtils.isEmpty(skinId) && TextUtils.equals(skinId, skinMapBean.getId())) {
                imageView1.setVisibility(View.VISIBLE);
            } else {
                imageView1.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(skinId) && skinMapBean.getSkin_type() == 0) {
                imageView1.setVisibility(View.VISIBLE);
            }
            ImageView imageView2 = helper.getView(R.id.item_fragment_delete_skin_iv);
            // The delete icon follows the item's selected flag, which callers set to enter or
            // leave delete mode.
            if (item.getIsSelected()) {
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.INVISIBLE);
            }
            // A new listener replaces the old one on every bind, so each click captures the item
            // and holder currently shown in this cell.
            imageView2.setOnClickListener(view -> {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.ui_right_ok, null);
                dialog = new CommonDialog.Builder(mContext)
                        .setView(view1)
                        .setDefaultStyle()
                        .setText(R.id.ui_dialog_right_tv, "删除")
                        .setText(R.id.ui_dialog_content_tv, "是否删除当前皮肤")
                        .setOnClickListener(R.id.ui_dialog_left_tv, view3 -> dialog.dismiss())
                        .setOnClickListener(R.id.ui_dialog_right_tv, view4 -> {
                            String id = item.getKeyboardSkinMapBean().getId();
                            // The position is read when the user confirms, not at bind time, so it
                            // matches where the cell sits at that moment.
                            int layoutPosition = helper.getLayoutPosition();
                            if (deleteListener != null) {
                                deleteListener.onSkinDelete(id, layoutPosition);
                            }
                            dialog.dismiss();
                        })
                        .show();

            });
        }
    }

    public void setDeleteListener(OnSkinDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnSkinDeleteListener {
        void onSkinDelete(String id, int position);
    }
}
