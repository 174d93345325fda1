/*
 * Shows DBbean entries as rows with a name, an optional description and a trailing icon. The
 * description view appears only when its text is non-null and non-empty. The icon is the selected
 * image when the entry's id equals the id stored under the "keyboardid" preference, and an arrow
 * otherwise.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.IMF.DBbean;
import io.welvonix.game.utils.PreferenceUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<DBbean, BaseViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DBbean> mList;

    public RecommendAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DBbean> data) {
        super(layoutResId, data);
        mContext=context;
        mInflater = LayoutInflater.from(context);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DBbean dBbean) {
        viewHolder.setText(R.id.keyboard_rec_item_content,dBbean.getName());
        // Both branches set visibility because rows are recycled; without the GONE branch, a row
        // that last showed a description would keep it visible.
        if(dBbean.getDescription()!=null&&!dBbean.getDescription().isEmpty()){
            viewHolder.getView(R.id.keyboard_rec_item_describe).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.keyboard_rec_item_describe,dBbean.getDescription());
        }else{
            viewHolder.getView(R.id.keyboard_rec_item_describe).setVisibility(View.GONE);
        }
        if (dBbean.getId().equals(PreferenceUtils.getString("keyboardid",""))) {
            // Glide loads the drawable resource as a bitmap into the icon view. Both branches load
            // an image, so a recycled row never keeps the other row's icon.
            Glide.with(mContext).asBitmap().load(R.mipmap.tab_video_selected).into(((ImageView)viewHolder.getView(R.id.keyboard_rec_select)));
        }else {
            Glide.with(mContext).asBitmap().load(R.mipmap.arrow_right).into(((ImageView)viewHolder.getView(R.id.keyboard_rec_select)));
        }

    }
}
