/*
 * Shows one chosen LocalMedia item's image, loaded from its path, in a row with a close button
 * whose clicks arrive through onViewClicked.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class ImageChooseHolder extends BaseRVHolder<LocalMedia> {
    @Bind(R.id.image_iv)
    ImageView imageIv;
    @Bind(R.id.image_fl)
    FrameLayout imageFl;
    @Bind(R.id.close)
    ImageView close;
    public ImageChooseHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_choose_image);
    }

    @Override
    public void onBindItem(LocalMedia localMedia) {
        // Loads from getPath() with the holder's context; only the image view changes per item.
        ImageLoader2.loadImageWithContext(context, localMedia.getPath(), imageIv);
    }

    @OnClick(R.id.close)
    public void onViewClicked(View view) {
        // Switches on the clicked view's id so one handler could serve several views; the binder
        // wires only close to it.
        switch (view.getId()) {
            case R.id.close:
                break;
        }
    }
}
