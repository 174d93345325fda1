/*
 * Backs the media picker's thumbnail grid with a list of LocalMedia chosen by the caller. The mode
 * picks one of two holder layouts: a simple choose cell, or a publish cell that also shows video
 * duration and audio placeholders. Holders report taps back by path. removeByPath edits the shared
 * list and notifies both the RecyclerView and an optional listener, and previewByPath opens an
 * image preview or an external video or audio player.
 */
package io.welvonix.game.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.ImagePreviewActivity;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

import java.util.List;

/**
 * Works directly on RecyclerView.Adapter instead of BaseRVAdapter, and forwards create and bind to
 * its own typed createHolder and bindHolder.
 */
public class ImageChooseAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private static final int TYPE_CHOOSE = 0;
    private static final int TYPE_PUBLISH = 0;
    private List<LocalMedia> mediaList;
    /**
     * Set once in the constructor; 0 selects the choose holder and any other value the publish
     * holder.
     */
    private int mode;
    private OnMediaRemovedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns BaseRVHolder subclasses.
        bindHolder((BaseRVHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImageChooseAdapter(Activity activity) {
        // Defaults to choose mode.
        this(activity, TYPE_CHOOSE);
    }

    public ImageChooseAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Stores the caller's list itself, so later removals show up in the caller's list. It must be
     * set before the adapter is attached, because getItemCount and bindHolder read it directly,
     * and no change notification is sent here.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public BaseRVHolder<LocalMedia> createHolder(ViewGroup parent, int viewType) {
        // Compares against 0, so every mode other than 0 gets the publish layout.
        return mode == TYPE_CHOOSE ?
                new ImageChooseHolder(activity, parent) :
                new ImageChoosePublishHolder(activity, parent);
    }

    public void bindHolder(BaseRVHolder<LocalMedia> holder, int position) {
        // Hands the holder both the item and its adapter position.
        holder.bindData(mediaList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return mode == TYPE_CHOOSE ? TYPE_CHOOSE : TYPE_PUBLISH;
    }

    @Override
    public int getItemCount() {
        // Returns the live list size, which drops by one on each removal.
        return mediaList.size();
    }

    /**
     * The path must be in the list: indexOfPath returns -1 otherwise, and remove(-1) would throw.
     * The list changes before notifyItemRemoved so the RecyclerView sees the new size, and the
     * listener runs last so it sees the updated list.
     */
    public void removeByPath(String path) {
        int pos = indexOfPath(path);
        mediaList.remove(pos);
        notifyItemRemoved(pos);
        if (listener != null) listener.onMediaRemoved();
    }

    public void previewByPath(String path) {
        // Unknown paths fall through the check and do nothing.
        int pos = indexOfPath(path);
        if (pos >= 0) {
            LocalMedia media = mediaList.get(pos);
            // Images open the in-app preview over the whole list at this position; videos and
            // audio play only this file's path in the picker library's external player. Any other
            // type does nothing.
            switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                case PictureConfig.TYPE_IMAGE:
                    ImagePreviewActivity.launch(activity, pos, mediaList, "");
                    break;
                case PictureConfig.TYPE_VIDEO:
                    PictureSelector.create(activity).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    PictureSelector.create(activity).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }


    /**
     * 图片选择Holder
     */
    public class ImageChooseHolder extends BaseRVHolder<LocalMedia> {

        @Bind(R.id.image_iv)
        ImageView imageIv;

        public ImageChooseHolder(Context context, ViewGroup parent) {
            // Uses the item_choose_image layout, which must hold the ids that the matching binder
            // looks up.
            super(context, parent, R.layout.item_choose_image);
        }

        @Override
        public void onBindItem(LocalMedia data) {
            // Always loads the original path, even when the media has been compressed.
            ImageLoader2.loadImageWithContext(context, data.getPath(), imageIv);
        }

        @OnClick({R.id.close, R.id.image_fl})
        public void onViewClicked(View view) {
            // Both actions use the path of the item this holder currently shows, so removal and
            // preview follow the live list rather than a stored position.
            switch (view.getId()) {
                case R.id.close:
                    removeByPath(data.getPath());
                    break;
                case R.id.image_fl:
                    previewByPath(data.getPath());
                    break;
            }
        }
    }

    /**
     * 图片发布Holder
     */
    public class ImageChoosePublishHolder extends BaseRVHolder<LocalMedia> {

        @Bind(R.id.image_iv)
        ImageView imageIv;
        @Bind(R.id.iv_del)
        ImageView ivDel;
        @Bind(R.id.close)
        LinearLayout close;
        @Bind(R.id.tv_duration)
        TextView tvDuration;
        @Bind(R.id.start_preview)
        ImageView startPreview;

        public ImageChoosePublishHolder(Context context, ViewGroup parent) {
            // Uses the gv_filter_image layout, which must hold all five bound ids.
            super(context, parent, R.layout.gv_filter_image);
        }

        @Override
        public void onBindItem(LocalMedia data) {
            int mimeType = data.getMimeType();
            // Prefers the compressed file when one exists, so the thumbnail shows what will be
            // published.
            String path = data.isCompressed() ? data.getCompressPath() : data.getPath();
            int pictureType = PictureMimeType.isPictureType(data.getPictureType());
            long duration = data.getDuration();
            // The duration label and play icon start visible only for videos; the audio branch
            // below then forces the label visible as well.
            tvDuration.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            startPreview.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            // The label icon is replaced on every bind because holders are recycled between audio,
            // video and image items. Images get the video icon too, but their label stays hidden.
            if (mimeType == PictureMimeType.ofAudio()) {
                tvDuration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(tvDuration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(tvDuration, drawable, 0);
            }
            // Duration is formatted by the picker library's DateUtils.timeParse, so audio and
            // video show the same time style.
            tvDuration.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio has no picture, so a fixed placeholder is drawn instead of loading the
                // path.
                imageIv.setImageResource(R.drawable.audio_placeholder);
            } else {
                ImageLoader2.loadImageWithContext(context, path, imageIv);
            }
        }

        @OnClick({R.id.iv_del, R.id.close, R.id.image_iv})
        public void onViewClicked(View view) {
            // Removal and preview both look the item up by its original path, not the compressed
            // path used for display.
            switch (view.getId()) {
                case R.id.iv_del:
                case R.id.close:
                    removeByPath(data.getPath());
                    break;
                case R.id.image_iv:
                    previewByPath(data.getPath());
                    break;
            }
        }
    }

    /**
     * 返回给定路径在列表中的位置，找不到时返回 -1
     */
    public int indexOfPath(String path) {
        // A null or empty path returns -1 straight away, without scanning.
        if (TextUtils.isEmpty(path)) return -1;
        int pos = -1;
        // A null list also gives -1, so previewByPath is harmless before setMediaList.
        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                // path.equals tolerates items whose getPath is null, and the break keeps the first
                // match when paths repeat.
                if (path.equals(mediaList.get(i).getPath())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    public void setListener(OnMediaRemovedListener listener) {
        // Only one listener is kept; a new call replaces the old one.
        this.listener = listener;
    }

    /**
     * Fires once after each successful removeByPath.
     */
    public interface OnMediaRemovedListener {
        void onMediaRemoved();
    }
}
