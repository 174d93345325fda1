/*
 * Publishes a feed post in two phases, linked by a PublishEvent posted on the default EventBus.
 * publishFeed only packs the post text, media, votes and keyboard id into a start event with a
 * time-based key, then closes the activity. uploadAndPost takes such an event, fetches a Qiniu
 * token, uploads each media file and creates the feed with the resulting keys. It reposts the same
 * event with progress from 0 to 100 and status 1 while running, 2 on success and 0 on failure.
 * Running chains are kept by key in pendingUploads so that cancelUpload can stop one.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadOptions;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.api.UserRuntimeException;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.model.entity.post.PostBody;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.FileNames;
import io.welvonix.game.utils.PicDataUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.PageStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class PublishPresenter extends BasePresenter<PageStatusView> {

    /**
     * Maps each event's upload key to its running chain. Entries are added when uploadAndPost
     * starts and removed only by cancelUpload.
     */
    private Map<String, Subscription> pendingUploads = new HashMap<>();

    /**
     * uploadedCount and uploadToken are shared across the whole presenter, so two uploads running
     * at once would overwrite each other.
     */
    private int uploadedCount;
    private String uploadToken;

    public PublishPresenter(PageStatusView view) {
        super(view);

    }

    /**
     * The cover shown during upload comes from the first media item: its own path for an image, or
     * a generated thumbnail for a video. Only that item's type is checked, and with no media
     * postSurface stays unset.
     */
    public void publishFeed(final String postText,
                            final List<LocalMedia> postImgUrls,
                            final List<Vote> postVotes,
                            final String postKeyboardId,
                            Activity activity) {
        final PublishEvent event = new PublishEvent("io.welvonix.game.model.event.publish.feed.upload.start");
        event.postUploadStatus.postText = postText;
        event.postUploadStatus.postImgUrls = postImgUrls;
        event.postUploadStatus.postVotes = postVotes;
        event.postUploadStatus.postKeyboardId = postKeyboardId;
        // The current time in milliseconds plus a suffix becomes the key that uploadAndPost later
        // stores in pendingUploads.
        event.postUploadStatus.key = System.currentTimeMillis() + "_upload_key";
        event.postUploadStatus.curProgress = 0;
        event.postUploadStatus.status = 1;
        event.postUploadStatus.totalProgress = 100;

        if (postImgUrls != null && postImgUrls.size() > 0) {
            int postType = PictureMimeType.isVideo(postImgUrls.get(0).getPictureType())
                    ? 2 : 1;
            if (postType == 1) {
                event.postUploadStatus.postSurface = postImgUrls.get(0).getPath();
            } else if (postType == 2) {
                event.postUploadStatus.postSurface = PicDataUtils.getVideoThumbnail(postImgUrls.get(0).getPath());
            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(event);

        // Nothing here starts the upload; the activity closes as soon as the start event is
        // posted.
        activity.finish();
    }

    public void uploadAndPost(final PublishEvent event) {
        event.intent = "io.welvonix.game.model.event.publish.feed.upload.status";
        event.postUploadStatus.status = 1;
        event.postUploadStatus.curProgress = 0;
        event.postUploadStatus.totalProgress = 100;
        // postImgUrls must be non-null here, because size() is read before the null check inside
        // the chain.
        final int totalCount = event.postUploadStatus.postImgUrls.size();
        Subscription disposable = Observable.<List<LocalMedia>>just(event.postUploadStatus.postImgUrls)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(list -> {

                        event.postUploadStatus.curProgress = 0;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);

                        final List<String> paths = new ArrayList<>();
                        // A post with no media skips the token and upload steps and passes null
                        // on, which later makes it a type-3 post.
                        if (list == null || list.size() == 0) {
                            return Observable.<List<String>>just((List<String>) null);
                        }
                        for (LocalMedia localMedia : list) {
                            paths.add(localMedia.getPath());
                        }

                        // Starts at 1, not 0, so the progress formula counts the file in flight as
                        // done once its percent reaches 1.
                        uploadedCount = 1;
                        return RetrofitClient.getDefaultClient().getApiService()
                                .getQiniuToken()
                                .flatMap(qnToken -> {

                                        event.postUploadStatus.curProgress = 10;
                                        org.greenrobot.eventbus.EventBus.getDefault().post(event);

                                        // Stored on the presenter before any file starts, because
                                        // each put below reads it.
                                        uploadToken = qnToken.upload_token;
                                        return Observable.from(paths);
                                })
                                .flatMap(path -> {
                                        // ext keeps the dot, e.g. "/a/b.jpg" gives ".jpg". The
                                        // storage key type is 2 for video and 0 otherwise, and it
                                        // is taken from the first item for every path.
                                        String ext = path.substring(path.lastIndexOf("."));
                                        int postType = PictureMimeType.isVideo(list.get(0).getPictureType())
                                                ? 2 : 0;
                                        String key = FileNames.buildTypedPath(postType, ext);

                                        UploadOptions option = new UploadOptions(null, null, false,
                                                (key1, percent) -> {
                                                    // Maps a file's percent into the 10 to 90 band and
                                                    // only sets the value; the wait loop below posts it.
                                                    // Example with 4 files: while the second uploads,
                                                    // uploadedCount is 2, so 50 percent done gives 10 +
                                                    // 80 × 0.5 × 0.5 = 30.
                                                    event.postUploadStatus.curProgress = (int) (10 + 80 * (uploadedCount * 1.0 / totalCount) * percent);
                                                }, null);

                                        // A fresh holder for each put, so the wait loop never
                                        // sees the previous file's result.
                                        final AtomicInteger uploadResult = new AtomicInteger(0);

                                        QiniuUploader.getUploadManager()
                                                .put(path, key, uploadToken, (k, info, response) -> {
                                                    if (info.isOK()) {
                                                        uploadResult.set(1);
                                                    } else {
                                                        uploadResult.set(2);
                                                    }
                                                }, option);

                                        // wait for the upload callback, posting progress meanwhile
                                        while (uploadResult.get() < 1) {
                                            try {
                                                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                                Thread.sleep(200L);
                                            } catch (InterruptedException e) {
                                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                            }
                                        }
                                        // A value of 2 means Qiniu reported failure. Throwing ends
                                        // the whole chain, so no feed is created and the
                                        // subscriber's error path runs.
                                        if (uploadResult.get() > 1) {
                                            throw new UserRuntimeException("上传失败");
                                        }

                                        return Observable.just(key);
                                })
                                .collect((rx.functions.Func0<List<String>>) () -> new ArrayList<>(), (collected, next) -> {
                                    // Runs once per uploaded key. Example with 4 files: the first
                                    // key sets 10 + 80 × 1/4 = 30 and the fourth reaches 90.
                                    // uploadedCount is then incremented for the next file's
                                    // formula.
                                    event.postUploadStatus.curProgress = (int) (10 + 80 * (uploadedCount * 1.0 / totalCount));
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);

                                    uploadedCount++;
                                    collected.add(next);
                                });
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .concatMap(urls -> {
                    // urls is the collected key list, or null for a post without media.
                    event.postUploadStatus.curProgress = 90;
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);

                    List<PostBody.VoteOption> voteOptions = new ArrayList<>();

                    if (event.postUploadStatus.postVotes != null) {
                        for (Vote vote : event.postUploadStatus.postVotes) {
                            PostBody.VoteOption option = new PostBody.VoteOption();
                            option.content = vote.content;
                            voteOptions.add(option);
                        }
                    }
                    PostBody body;
                    // With a keyboard id, the body uses the keyboard constructor and the vote
                    // options built above are not sent. Without one, the votes go in.
                    if (TextUtils.isEmpty(event.postUploadStatus.postKeyboardId)) {
                        body = new PostBody(event.postUploadStatus.postText, null, voteOptions);
                    } else {
                        body = new PostBody(event.postUploadStatus.postText, null,
                                event.postUploadStatus.postKeyboardId);
                    }

                    // The post type is 2 for video and 1 for images, again judged by the first
                    // item; no uploaded keys gives type 3.
                    if (urls != null && urls.size() > 0) {
                        int postType = PictureMimeType.isVideo(event.postUploadStatus.postImgUrls.get(0).getPictureType())
                                ? 2 : 1;
                        body.post_type = postType;
                        body.content.urls = urls;
                    } else {
                        body.post_type = 3;
                    }

                    return ApiService.createFeed(RequestBodies.createJsonBody(body));
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FeedInfo>() {
                    @Override
                    protected void onSuccess(FeedInfo result) {
                        UiUtils.showToast("发表成功");

                        // The intent is reset because the event object is reused. feedInfo must be
                        // assigned before trackPublished runs, since that method reads its id.
                        event.intent = "io.welvonix.game.model.event.publish.feed.upload.status";
                        event.postUploadStatus.curProgress = 100;
                        event.postUploadStatus.status = 2;
                        event.feedInfo = result;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        trackPublished(event);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        event.intent = "io.welvonix.game.model.event.publish.feed.upload.status";
                        // Status 0 marks a failed upload, and progress is left where it stopped.
                        event.postUploadStatus.status = 0;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }
                });
        // Saved under the key set in publishFeed, so cancelUpload can find the chain while it
        // runs.
        pendingUploads.put(event.postUploadStatus.key, disposable);
    }

    public void cancelUpload(String key) {
        if (pendingUploads == null || !pendingUploads.containsKey(key)) {
            return;
        }
        Subscription disposable = pendingUploads.get(key);
        // Only a still-active chain is stopped and removed. An entry whose chain has already ended
        // stays in the map.
        if (disposable != null && !disposable.isUnsubscribed()) {
            disposable.unsubscribe();
            pendingUploads.remove(key);
        }
    }

    private void trackPublished(PublishEvent event) {
        if (event == null || event.postUploadStatus == null) {
            return;
        }
        // A keyboard share is tracked first and ends the check. Otherwise the first media item
        // decides between "pic" and "video", and a post without media is tracked as "text".
        if (!TextUtils.isEmpty(event.postUploadStatus.postKeyboardId)) {
            SensorsTracker.trackShareKeyboard(GameApp.getContext(), true, event.postUploadStatus.postKeyboardId);
        } else if (event.postUploadStatus.postImgUrls != null && event.postUploadStatus.postImgUrls.size() > 0) {
            int postType = PictureMimeType.isVideo(event.postUploadStatus.postImgUrls.get(0).getPictureType())
                    ? 2 : 1;
            if (postType == 1) {
                SensorsTracker.trackPublishSubmit(GameApp.getContext(), "pic", event.feedInfo.id);
            } else if (postType == 2) {
                SensorsTracker.trackPublishSubmit(GameApp.getContext(), "video", event.feedInfo.id);
            }
        } else {
            SensorsTracker.trackPublishSubmit(GameApp.getContext(), "text", event.feedInfo.id);
        }
    }

}
