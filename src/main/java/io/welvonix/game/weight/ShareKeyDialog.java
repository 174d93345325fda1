/*
 * Previews a keyboard in a full-width dialog and publishes it as a post. setKeyboard fills the
 * preview and records the keyboard id and name. Tapping share captures the preview view, saves it
 * through PicDataUtils and wraps the returned path in a FeedInfo built from UserSession data. It
 * then posts a PublishEvent on the default EventBus, notifies the share listener and cancels,
 * while the back icon only cancels. setKeyboard and setOnShareListener belong before a share tap,
 * since the event reads keyboardId and the handler calls the listener directly.
 */
package io.welvonix.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.PostContent;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.utils.PicDataUtils;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareKeyDialog extends Dialog implements View.OnClickListener {

    TextView shareView;
    TextView nameView;
    MyKeyBoardView keyboardView;
    ImageView backView;
    private String keyboardId;

    /**
     * Views are bound here rather than in onCreate, so setKeyboard can be called before the dialog
     * is shown.
     */
    public ShareKeyDialog(@NonNull Context context) {
        super(context, R.style.share_key);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_share_keyboard, null);
        setContentView(view);
        nameView = (TextView) view.findViewById(R.id.keyboard_name_tv);
        shareView = (TextView) view.findViewById(R.id.keyboard_share_tv);
        keyboardView = (MyKeyBoardView) view.findViewById(R.id.img_kbv);
        backView = (ImageView) view.findViewById(R.id.keyboard_share_back_iv);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.CENTER);
        // The window width is set to the default display's width in pixels, so the dialog spans
        // the screen while its height follows the content.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // 设置宽度
        lp.width = d.getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Returns this dialog so a caller can chain show. A null detail is still passed to fillDetail
     * but leaves keyboardId and the name text unchanged.
     */
    public Dialog setKeyboard(FKeyboardDetail detail) {
        keyboardView.fillDetail(detail);
        if (detail != null) {
            keyboardId = detail.getId();
            nameView.setText(detail.getName());
        }
        return this;
    }

    private OnShareListener shareListener;

    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keyboard_share_back_iv:
                this.cancel();
                break;
            case R.id.keyboard_share_tv:
                // The order matters: the image is saved first so its path can go into the feed,
                // the event is posted before the listener runs, and cancel comes last.
                PublishEvent event = new PublishEvent("io.welvonix.game.model.event.publish.keyboard");
                event.feedInfo = buildFeedInfo(PicDataUtils.saveImage(PicDataUtils.captureView(keyboardView)));
                EventBus.getDefault().post(event);
                shareListener.onShare();
                this.cancel();
                break;
            default:
                break;
        }

    }

    /**
     * The same saved image path serves as the cover and as the single entry in urls, and the user
     * fields are read from UserSession at share time.
     */
    private FeedInfo buildFeedInfo(String url) {
        FeedInfo info = new FeedInfo();
        info._isSimulate = true;
        PostUser postUser = new PostUser();
        postUser.id = UserSession.getUserId();
        postUser.avatar_url = UserSession.getAvatarUrl();
        postUser.name = UserSession.getName();
        info.user = postUser;
        info.post_type = 1;
        info.keyboard_id = keyboardId;
        PostContent postContent = new PostContent();
        postContent.cover_url = url;
        List<String> urls = new ArrayList<>();
        urls.add(url);
        postContent.urls = urls;
        postContent.text = "我自定义了一个超好用的键盘！";
        info.content = postContent;
        return info;
    }

    public interface OnShareListener {
        public void onShare();
    }
}
