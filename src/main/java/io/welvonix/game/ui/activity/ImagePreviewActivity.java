/*
 * Extends the GPreviewActivity viewer with its own layout, passes a white color to flyn.a.b, and
 * adds two actions to the screen. One action opens a quick share dialog and the other saves an
 * image. Both act on the item a_3.get(b_3). The share button is visible only when c is true, and
 * it acts only when that item's e() is non-empty.
 */
package io.welvonix.game.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.previewlibrary.GPreviewActivity;

import io.welvonix.game.R;
import io.welvonix.game.utils.ShareUtils;
import io.welvonix.game.utils.SensorsTracker;

public class ImagePreviewActivity extends GPreviewActivity {
    @Override
    public int c() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking must not block the preview: any exception from the lookup or the tracker is
        // swallowed, so onCreate goes on.
        try {
            if(!TextUtils.isEmpty(a_3.get(b_3).e())){
                SensorsTracker.trackClickPic(this, a_3.get(b_3).e());
            }
        } catch (Exception e) {}

        flyn.a.b(this, getResources().getColor(R.color.white));

        // This listener reads a_3.get(b_3) at click time, not when it is registered.
        findViewById(R.id.image_preview_more).setOnClickListener(v -> {
            if(!TextUtils.isEmpty(a_3.get(b_3).e())){
                ShareUtils.showQuickShareDialog(this, a_3.get(b_3).a(), a_3.get(b_3).e(), a_3.get(b_3).f());
            }
        });
        // The save action has no emptiness check and always passes the item's a() to
        // ShareUtils.saveImage.
        findViewById(R.id.image_preview_download).setOnClickListener(v -> {
            ShareUtils.saveImage(this, a_3.get(b_3).a());
        });
        ImageView imageView = (ImageView) findViewById(R.id.image_preview_more);
        if (c) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
