/*
 * A bottom-anchored, full-width dialog offers text, photo or video posting, and showing it
 * animates the three options in. Each click lands in onViewClicked. For photo and video it first
 * requests runtime permissions through RxPermissions. Only when every permission is granted does
 * it open PostImageActivity with a type extra, record a tracking event and dismiss. The listener
 * receives numeric codes: 0 for text, 1 for photo, 3 for close, and 2 from requestShootPermission,
 * while the video path sends none.
 */
package io.welvonix.game.weight;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.permissions.RxPermissions;

import io.welvonix.game.R;
import io.welvonix.game.ui.activity.PostImageActivity;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.reactivex.Observable;

public class PublishDialog extends Dialog {

    @Bind(R.id.publish_photo_tv)
    TextView tvPublishPhoto;
    @Bind(R.id.publish_video_tv)
    TextView tvPublishVideo;
    @Bind(R.id.publish_text_tv)
    TextView tvPublishText;
    /**
     * Reassigned on each choice, so it holds the last launched intent.
     */
    Intent intent;
    /**
     * Kept because RxPermissions and the tracker are given the Activity, not the dialog's own
     * context.
     */
    private Activity activity;
    private PublishListener listener;

    public PublishDialog(@NonNull Activity context, PublishListener listener) {
        super(context, R.style.share_key);
        activity=context;
        // Inflating and binding in the constructor means the bound fields exist before show() runs
        // its animations.
        View v = getLayoutInflater().inflate(R.layout.dialog_publish, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, after the constructor has already set the content view.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // screen size
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The width is the full display width in pixels and the height wraps the content, so the
        // dialog spans the screen edge to edge at the bottom.
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // The animations start after super.show() so that the views are already attached to a
        // showing window.
        animateIn(tvPublishText, 200);
        animateIn(tvPublishPhoto, 350);
        animateIn(tvPublishVideo, 450);
    }

    /**
     * Loads a fresh dialog_in animation for each view and overrides its duration with the given
     * value. Text therefore takes 200 ms, photo 350 and video 450, so they settle one after
     * another.
     */
    private void animateIn(View holder, long delay) {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_in);
        in.setDuration(delay);
        holder.startAnimation(in);
        // Setting the view visible here makes it appear even if the layout declares it hidden.
        holder.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.publish_text_tv, R.id.publish_photo_tv, R.id.publish_video_tv, R.id.publish_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_text_tv:
                // Text posting needs no permission, so it launches at once and puts no type extra.
                intent = new Intent(getContext(), PostImageActivity.class);
                getContext().startActivity(intent);
                if (listener != null) listener.onTypeSelected(0);
                SensorsTracker.trackClickPublishButton(activity,"text");
                dismiss();
                break;
            case R.id.publish_photo_tv:
                // requestEach emits one Permission per name, flatMap turns each into its granted
                // flag, and reduce ANDs them. For example, storage granted and camera denied gives
                // true && false = false, which shows the toast instead of launching.
                new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .flatMap(permission -> Observable.just(permission.granted))
                        .reduce((first, second) -> first && second)
                        .subscribe(granted -> {
                            if (granted) {
                                if (listener != null)
                                    listener.onTypeSelected(1);
                                intent = new Intent(getContext(), PostImageActivity.class);
                                // The extra's value 1 marks the photo choice for
                                // PostImageActivity.
                                intent.putExtra("io.welvonix.game.open.next.type", 1);
                                getContext().startActivity(intent);
                                SensorsTracker.trackClickPublishButton(activity,"photo");
                                dismiss();
                            } else {
                                // On any denial the dialog stays open and shows a fixed toast.
                                UiUtils.showToast("\u83b7\u53d6\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd");
                            }
                        });
                break;
            case R.id.publish_video_tv:

                // Video also asks for RECORD_AUDIO, so three flags are ANDed. On success it puts
                // extra value 4 and does not call the listener.
                new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                        .flatMap(permission -> Observable.just(permission.granted))
                        .reduce((first, second) -> first && second)
                        .subscribe(granted -> {
                            if (granted) {
                                intent = new Intent(getContext(), PostImageActivity.class);
                                intent.putExtra("io.welvonix.game.open.next.type", 4);
                                getContext().startActivity(intent);
                                SensorsTracker.trackClickPublishButton(activity,"shoot");
                                dismiss();
                            } else {
                                UiUtils.showToast("\u83b7\u53d6\u5f55\u50cf\u6743\u9650\u88ab\u62d2\u7edd");
                            }
                        });

                break;
            case R.id.publish_close_iv:
                // Close dismisses first and then reports code 3 to the listener.
                dismiss();
                if (listener != null) listener.onTypeSelected(3);
                break;
        }
    }

    /**
     * Requests the same three permissions as video, but on grant only reports code 2 and
     * dismisses, without starting any activity.
     */
    protected void requestShootPermission() {

        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .flatMap(permission -> Observable.just(permission.granted))
                .reduce((first, second) -> first && second)
                .subscribe(granted -> {
                    if (granted) {
                        if (listener != null)
                            listener.onTypeSelected(2);
                        dismiss();
                    } else {
                        UiUtils.showToast("\u83b7\u53d6\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd");
                    }

                });
    }

    /**
     * Receives the numeric choice codes listed above.
     */
    public interface PublishListener {
        void onTypeSelected(int type);
    }


}
