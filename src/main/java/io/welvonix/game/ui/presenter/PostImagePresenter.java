/*
 * Publishes a post with text, images or video. Text-only posts go straight to the server. Media is
 * first uploaded through UploadUtils, and the returned URLs are then submitted. mCurSubscription
 * tracks whichever step is running, first the upload and then the submission, so stopUpload can
 * cancel it; completion or failure sets it back to null. A successful submission posts a
 * PublishEvent holding the new FeedInfo on EventBus and then calls onSubmitSuccess.
 * openImageSelector opens the gallery picker whose result feeds selectList.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.api.JsonHelper;
import io.welvonix.game.app.MyApp;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.model.entity.post.PostBody;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.SensorsUtil;
import io.welvonix.game.utils.UploadUtils;
import io.welvonix.game.view.IPostView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostImagePresenter extends BasePresenter<IPostView> {

    /**
     * The cancellable step in progress. When the upload succeeds, this is replaced by the server
     * submission's subscription.
     */
    private Subscription mCurSubscription;

    public PostImagePresenter(IPostView view) {
        super(view);
    }

    /**
     * Cancels only when a step is running and not yet unsubscribed. onSubmitEsc is called in every
     * case, even when nothing was running.
     */
    public void stopUpload() {
        if (mCurSubscription != null && !mCurSubscription.isUnsubscribed()) {
            mCurSubscription.unsubscribe();
        }
        mView.onSubmitEsc();
    }

    public void submitPost(final String text, List<LocalMedia> selectList, List<Vote> voting, String mKeyboardId) {
        mCurSubscription = null;
        // Only each Vote's content is copied into a VoteOption. A null voting list gives an empty
        // option list.
        final List<PostBody.VoteOption> voteOptions = new ArrayList<>();
        if (voting != null) {
            for (Vote v : voting) {
                PostBody.VoteOption option = new PostBody.VoteOption();
                option.content = v.content;
                voteOptions.add(option);
            }
        }

        // There are three cases: no media with non-empty text makes a text post of type 3, any
        // media is uploaded even with empty text, and no media with empty text fails at once.
        if ((selectList == null || selectList.size() <= 0) && !TextUtils.isEmpty(text)) {
            PostBody post;
            // When a keyboard id is present, the post carries it in place of the vote options, so
            // any votes are not sent.
            if (TextUtils.isEmpty(mKeyboardId)) {
                post = new PostBody(3, text, null, voteOptions);
                SensorsUtil.trackPublishSubmit(MyApp.getContext(), "text");
            } else {
                post = new PostBody(3, text, null, mKeyboardId);
                SensorsUtil.trackShareKeyboard(MyApp.getContext(), true, mKeyboardId);
            }
            mCurSubscription = submitToServer(post);
        } else if (selectList != null && selectList.size() > 0) {
            List<String> urls = new ArrayList<>();
            for (LocalMedia lcm : selectList) {
                urls.add(lcm.getFilePath());
            }
            // The post type comes from the first selected item only: 2 if it is a video, otherwise
            // 1.
            int type = PictureMimeType.isVideo(selectList.get(0).getPictureType()) ? 2 : 1;
            final int postType = type;
            // The upload's Subscription is stored so that stopUpload can cancel it while files are
            // still uploading.
            mCurSubscription = UploadUtils.multiPic(urls, new UploadUtils.Listener() {
                @Override
                public void onSuccess(List<String> qnUrls) {
                    if (!TextUtils.isEmpty(mKeyboardId)) {
                        // Replaces the finished upload's subscription with the submission's, so
                        // stopUpload now cancels the server request.
                        mCurSubscription = submitToServer(new PostBody(postType, text, qnUrls, mKeyboardId));
                        SensorsUtil.trackShareKeyboard(MyApp.getContext(), true, mKeyboardId);
                    } else {
                        mCurSubscription = submitToServer(new PostBody(postType, text, qnUrls, voteOptions));
                        // Type 1 is tracked as "pic" and type 2 as "video".
                        if (postType == 1) {
                            SensorsUtil.trackPublishSubmit(MyApp.getContext(), "pic");
                        } else if (postType == 2) {
                            SensorsUtil.trackPublishSubmit(MyApp.getContext(), "video");
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    mView.onSubmitFailed("");
                    mCurSubscription = null;
                }
            });
        } else {
            mView.onSubmitFailed("");
            mCurSubscription = null;
        }

    }

    /**
     * Registers the request with addSubscription and returns it so the caller can store it in
     * mCurSubscription. onCompleted and onError both set that field back to null.
     */
    private Subscription submitToServer(PostBody postBody) {
        Subscription subscription = mApiService.addNewPost(JsonHelper.getPostBody(postBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedInfo>() {
                    @Override
                    public void onCompleted() {
                        mCurSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onSubmitFailed("");
                        mCurSubscription = null;
                    }

                    @Override
                    public void onNext(FeedInfo input) {
                        // This action string marks the event as a newly published feed for
                        // EventBus subscribers.
                        PublishEvent event = new PublishEvent("io.welvonix.game.model.event.publish.feed");
                        event.feedInfo = input;
                        EventBus.getDefault().post(event);
                        mView.onSubmitSuccess();
                    }
                });
        addSubscription(subscription);
        return subscription;
    }

    /**
     * Opens a multi-select gallery of 1 to 9 items of any media type, with selectList preselected.
     * The result comes back to the activity's onActivityResult with request code 188.
     */
    public void openImageSelector(Activity activity, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .compressMode(2)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE(1,2)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(188);//结果回调onActivityResult code
    }
}
