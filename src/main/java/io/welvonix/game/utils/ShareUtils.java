/*
 * Shows a bottom share sheet for a feed post, a quick image share or a keyboard item, and carries
 * out the sheet's actions. These are sharing to social platforms through the UMeng share SDK,
 * copying the link, reporting, saving an image or video, opening a poster screen, and collecting
 * or uncollecting. Every entry point first writes the item's data into static fields, and the
 * dialog's click handlers read those fields only when clicked, so one share context exists at a
 * time and a later call replaces it. Each platform share goes through recordShare, which closes
 * the sheet, posts a share success event on EventBus and sends a share record to the server.
 * Collect state is kept in the dialog's CheckBox, in DataPreUtils and in a posted CollectEvent,
 * which the collect calls update together.
 */
package io.welvonix.game.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.welvonix.game.R;
import io.welvonix.game.api.FileManager;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.event.CollectEvent;
import io.welvonix.game.model.event.ShareSuccessEvent;
import io.welvonix.game.ui.activity.PostImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.ResponseBody;

import rx.Observable;

public class ShareUtils {
    /**
     * shareType is sent with the report, collect and cancelCollect requests, while recordShare
     * always sends POST_TYPE.
     */
    private static final String POST_TYPE = "post";
    private static final String COMMENT_TYPE = "comment";

    /**
     * The dialog currently shown. The SDK listener, the button handlers and recordShare all
     * dismiss it through this field.
     */
    private static BottomDialog shareDialog;
    private static String shareTitle;
    private static String shareDescription;
    private static String shareUrl;
    private static String shareId;
    private static String shareCover;
    private static boolean collected;
    /**
     * An empty string marks a keyboard share: the sheet then hides layout_more_option. Any other
     * value hides share_person instead.
     */
    private static String shareType;
    private static String videoUrl;
    /**
     * keyboardName and keyboardUsedCount are set only by showKeyboardShareDialog, so after another
     * entry point they keep the last keyboard's values.
     */
    private static String keyboardId;
    private static String keyboardName;
    private static int keyboardUsedCount;

    /**
     * True for the quick share. The sheet then shares the cover image itself and shows a download
     * button in place of collect.
     */
    private static boolean imageMode = false;

    public static void showShareDialog(FragmentActivity activity, FeedInfo post) {
        // Nothing is shown when the post has no content. For post_type 2 the first entry of
        // content.urls is passed as the video URL, which adds a video download button. Every other
        // type passes an empty string.
        if (post.content != null) {
            showShareDialogInternal(activity, post.content.text, GameApp.getStringById(R.string.share_description),
                    post.share_url, post.id, 0,
                    post.content.cover_url, post.collected, false, post.keyboard_id,
                    post.post_type == 2 ? post.content.urls.get(0) : "");
        }
    }

    public static void showQuickShareDialog(FragmentActivity activity, String cover, String shareUrl, int itemViewType) {
        // The string passed as shareUrl is stored as shareId, while title, description, url and
        // keyboard id are all empty and imageMode is on. The sheet therefore shares only the cover
        // image.
        showShareDialogInternal(activity, "", "", "",
                shareUrl, itemViewType, cover, false, true, "", "");
    }

    public static void showKeyboardShareDialog(FragmentActivity activity, String title, String url, String desc, String image,
                                               String id, String name, int count) {
        // Stored before the common setup so that the share_person handler can put them into the
        // PostImageActivity intent. itemViewType 4 makes shareType empty.
        keyboardName = name;
        keyboardUsedCount = count;
        showShareDialogInternal(activity, title, desc, url, "", 4,
                image, false, false, id, "");
    }

    private static void showShareDialogInternal(FragmentActivity activity,
                                                String title,
                                                String description,
                                                String url,
                                                String share_id, int itemViewType, String cover_url,
                                                boolean post_collected, boolean imageMode, String keyboardIdStr, String shareVideoUrl) {
        ShareUtils.imageMode = imageMode;
        shareTitle = title;
        shareDescription = description;
        shareUrl = url;
        shareId = share_id;
        // A null cover becomes an empty string, so the thumb choice later falls back to the app
        // logo.
        shareCover = TextUtils.isEmpty(cover_url) ? "" : cover_url;
        keyboardId = keyboardIdStr;
        videoUrl = shareVideoUrl;
        // The local DataPreUtils store can mark an item collected even when the passed flag says it is
        // not.
        if (post_collected || DataPreUtils.getFeedCollect(share_id)) {
            collected = true;
        } else {
            collected = false;
        }
        // Example: itemViewType 1 gives COMMENT_TYPE and 4 gives an empty type. 0 or any other
        // value, such as 2, gives POST_TYPE.
        switch (itemViewType) {
            case 0:
                shareType = POST_TYPE;
                break;
            case 1:
                shareType = COMMENT_TYPE;
                break;
            case 4:
                shareType = "";
                break;
            default:
                shareType = POST_TYPE;
        }
        // The dialog's view callback holds the activity only weakly, and get() returns null once
        // the activity has been garbage collected.
        WeakReference<FragmentActivity> activityReference = new WeakReference<>(activity);
        shareDialog = BottomDialog.b(activity.getSupportFragmentManager())
                .a(view -> setupShareDialog(view, activityReference))
                .a(R.layout.share_layout).a(0.2f)
                .a(true).a("PublishDialog");
        shareDialog.f();
    }

    /**
     * Shares a post straight to one platform without opening the sheet. It overwrites the same
     * static fields as the dialog but leaves keyboardId as it was, and it sets no callback, so
     * recordShare dismisses a dialog only if one is visible. A platform other than the four tested
     * here gets no share.
     */
    public static void shareToPlatform(Activity activity, FeedInfo post, SHARE_MEDIA platform) {
        imageMode = false;
        shareTitle = post.content.text;
        shareDescription = GameApp.getStringById(R.string.share_description);
        shareUrl = post.share_url;
        shareId = post.id;
        shareCover = post.content.cover_url;
        collected = post.collected;
        shareType = POST_TYPE;
        ShareAction shareAction = new ShareAction(activity);
        UMWeb shareWeb = new UMWeb(shareUrl);
        // An empty cover falls back to the bundled app logo as the thumbnail.
        UMImage thumb = TextUtils.isEmpty(shareCover) ?
                new UMImage(activity, R.mipmap.app_logo) :
                new UMImage(activity, shareCover);
        shareWeb.setTitle(shareTitle);
        shareWeb.setThumb(thumb);
        shareWeb.setDescription(shareDescription);
        shareAction.withMedia(shareWeb);
        shareAction.setPlatform(platform);
        if (platform == SHARE_MEDIA.WEIXIN) {
            shareWeixin(activity, shareAction);
            SensorsTracker.trackShareSubmit(activity, "weixin", "video_over", keyboardId);
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareWeixinCircle(activity, shareAction);
            SensorsTracker.trackShareSubmit(activity, "weixin_pop", "video_over", keyboardId);
        } else if (platform == SHARE_MEDIA.QQ) {
            shareQQ(activity, shareAction);
            SensorsTracker.trackShareSubmit(activity, "qq", "video_over", keyboardId);
        } else if (platform == SHARE_MEDIA.QZONE) {
            shareQzone(activity, shareAction);
            SensorsTracker.trackShareSubmit(activity, "qzone", "video_over", keyboardId);
        }
    }

    /**
     * Runs when the dialog inflates its layout. It builds one ShareAction with the current media,
     * shows or hides buttons by mode, type and installed apps, and wires handlers that read the
     * static fields at click time.
     */
    private static void setupShareDialog(View rootView, WeakReference<FragmentActivity> activityReference) {
        // The SDK reports the outcome through this listener: result, error and cancel each close
        // the sheet, and onStart does nothing.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                shareDialog.dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                shareDialog.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                shareDialog.dismiss();
            }
        };
        ShareAction shareAction = new ShareAction(activityReference.get())
                .setCallback(listener);
        UMImage thumb = TextUtils.isEmpty(shareCover) ?
                new UMImage(activityReference.get(), R.mipmap.app_logo) :
                new UMImage(activityReference.get(), shareCover);
        // Image mode shares the bare cover image and turns the download button into save-image.
        // Otherwise a web link card with title, thumb and description is shared.
        if (imageMode) {
            View download = rootView.findViewById(R.id.download);
            download.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.collect).setVisibility(View.GONE);
            download.setOnClickListener(view -> {
                shareDialog.dismiss();
                saveImage(activityReference.get(), shareCover);
            });
            shareAction.withMedia(thumb);
        } else {
            UMWeb shareWeb = new UMWeb(shareUrl);
            shareWeb.setTitle(shareTitle);
            shareWeb.setThumb(thumb);
            shareWeb.setDescription(shareDescription);
            shareAction.withMedia(shareWeb);
            rootView.findViewById(R.id.download).setVisibility(View.GONE);
            rootView.findViewById(R.id.collect).setVisibility(View.VISIBLE);
            // A non-empty videoUrl, set for post_type 2, brings back the download button, here
            // bound to video download.
            if (!TextUtils.isEmpty(videoUrl)) {
                rootView.findViewById(R.id.download).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.download).setOnClickListener(view -> {
                    shareDialog.dismiss();
                    // requestEach emits one result per permission and reduce ANDs them together.
                    // With the single permission requested here, the outcome is simply whether
                    // that permission was granted.
                    new RxPermissions(activityReference.get())
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .flatMap(permission -> {
                                return io.reactivex.Observable.just(permission.granted);
                            })
                            .reduce((io.reactivex.functions.BiFunction<Boolean, Boolean, Boolean>) (granted, granted1) -> (granted && granted1))
                            .subscribe(granted -> {
                                if (granted) {
                                    // The download starts on the io scheduler. map writes the body
                                    // to a new path from StoragePaths and passes the path on, then
                                    // doOnNext asks the media scanner to index the file, and only
                                    // the final callbacks run on the main thread.
                                    RetrofitClient.getDefaultClient().getApiService()
                                            .downloadFile(videoUrl)
                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                            .map(responseBody -> {
                                                String path = StoragePaths.newVideoPath();
                                                FileManager.saveStreamToFile(responseBody.byteStream(), path);
                                                return path;
                                            })
                                            .doOnNext(path -> {
                                                if (!TextUtils.isEmpty(path)) {
                                                    Uri uri = Uri.fromFile(new File(path));
                                                    Intent intent =
                                                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                                    activityReference.get().sendBroadcast(intent);
                                                }
                                            })
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new ProgressSubscriber<String>("视频下载中...", activityReference.get()) {

                                                @Override
                                                protected void onSuccess(String result) {
                                                    UiUtils.showToast(String.format(activityReference.get()
                                                            .getString(R.string.video_has_save_to), StoragePaths.getVideoDir().getAbsolutePath()));
                                                }

                                                @Override
                                                protected void onFailure(HttpException e) {
                                                    UiUtils.showToast("下载失败，请重试");
                                                }
                                            }.setCancelable(false).setShowErrorToast(false));
                                } else {
                                    UiUtils.showToast("没有下载文件权限");
                                }
                            });
                });
            }
        }
        // Keyboard shares, which have an empty shareType, hide the more-options row. All other
        // shares hide the share_person button.
        if (TextUtils.isEmpty(shareType)) {
            rootView.findViewById(R.id.layout_more_option).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.share_person).setVisibility(View.GONE);
        }
        // Platform buttons are hidden when the matching app is not installed. The QQ check also
        // hides qzone, and the WeChat check also hides moment.
        UMShareAPI uShareAPI = UMShareAPI.get(activityReference.get());
        if (!uShareAPI.isInstall(activityReference.get(), SHARE_MEDIA.QQ)) {
            rootView.findViewById(R.id.qq).setVisibility(View.GONE);
            rootView.findViewById(R.id.qzone).setVisibility(View.GONE);
        }
        if (!uShareAPI.isInstall(activityReference.get(), SHARE_MEDIA.WEIXIN)) {
            rootView.findViewById(R.id.wechat).setVisibility(View.GONE);
            rootView.findViewById(R.id.moment).setVisibility(View.GONE);
        }
        if (!uShareAPI.isInstall(activityReference.get(), SHARE_MEDIA.SINA)) {
            rootView.findViewById(R.id.weibo).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.wechat).setOnClickListener(view -> {
            shareWeixin(activityReference.get(), shareAction);
            SensorsTracker.trackShareSubmit(activityReference.get(), "weixin", "operations", keyboardId);
        });
        rootView.findViewById(R.id.moment).setOnClickListener(view -> {
            shareWeixinCircle(activityReference.get(), shareAction);
            SensorsTracker.trackShareSubmit(activityReference.get(), "weixin_pop", "operations", keyboardId);
        });
        rootView.findViewById(R.id.qq).setOnClickListener(view -> {
            shareQQ(activityReference.get(), shareAction);
            SensorsTracker.trackShareSubmit(activityReference.get(), "qq", "operations", keyboardId);
        });
        rootView.findViewById(R.id.qzone).setOnClickListener(view -> {
            shareQzone(activityReference.get(), shareAction);
            SensorsTracker.trackShareSubmit(activityReference.get(), "qzone", "operations", keyboardId);
        });
        // Weibo builds its own ShareAction instead of the prepared web media. It sends the thumb
        // image plus the title followed by the URL as text, and it has no dismissing callback.
        rootView.findViewById(R.id.weibo).setOnClickListener(view -> {
            new ShareAction(activityReference.get())
                    .withMedia(thumb)
                    .withText(shareTitle + shareUrl)
                    .setPlatform(SHARE_MEDIA.SINA).share();
            recordShare(2);
            SensorsTracker.trackShareSubmit(activityReference.get(), "weibo", "operations", keyboardId);
        });
        rootView.findViewById(R.id.link).setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("message", shareUrl));
            Toast.makeText(activityReference.get().getApplicationContext(), "链接已复制", Toast.LENGTH_SHORT).show();
            shareDialog.dismiss();
        });
        // The report uses the shareType and shareId stored when the sheet was opened.
        rootView.findViewById(R.id.report).setOnClickListener(view -> {
            shareDialog.dismiss();
            reportPost();
        });
        // Opens PostImageActivity with the keyboard id, use count and cover. Name and description
        // are added only when they are non-empty.
        rootView.findViewById(R.id.share_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), PostImageActivity.class);
                intent.putExtra("io.welvonix.game.keyboard.id", keyboardId);
                intent.putExtra("io.welvonix.game.keyboard.used.count", keyboardUsedCount);
                intent.putExtra("io.welvonix.game.keyboard.icon", shareCover);
                if (!TextUtils.isEmpty(keyboardName)) {
                    intent.putExtra("io.welvonix.game.keyboard.name", keyboardName);
                }
                if (!TextUtils.isEmpty(shareDescription)) {
                    intent.putExtra("io.welvonix.game.keyboard.sentence", shareDescription);
                }
                rootView.getContext().startActivity(intent);
                shareDialog.dismiss();
            }
        });
        // The box starts from the collected flag, which showShareDialogInternal set from the
        // passed flag or the DataPreUtils record.
        CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.collect);
        checkBox.setChecked(collected);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When requireLogin returns false, the sheet closes and no request is made.
                if (!UserSession.requireLogin(activityReference.get())) {
                    shareDialog.dismiss();
                    return;
                }
                // A CheckBox toggles itself before its click listener runs, so this puts the box
                // back to its previous state. The outcome is then reported by toast and by
                // CollectEvent.
                checkBox.setChecked(!checkBox.isChecked());
                // The choice follows the static collected flag, not the box's checked state.
                if (collected) {
                    cancelCollect();
                } else {
                    collect();
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Loads imageUrl as a bitmap, writes it as a JPEG into a fixed folder under external storage,
     * asks the media scanner to index it, and toasts the folder path. Any failure shows a retry
     * toast instead. The work is subscribed on the io scheduler because Glide's get() blocks, and
     * both toasts run on the main thread.
     */
    public static void saveImage(FragmentActivity activity, String imageUrl) {
        Observable.create((Observable.OnSubscribe<Bitmap>) observer -> {
            Bitmap bitmap = null;
            try {
                // Passing Integer.MIN_VALUE for both sizes asks Glide for the image at its
                // original size.
                bitmap = GlideHelper.with(activity).asBitmap()
                        .load(imageUrl).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                observer.onError(e);
                return;
            }
            // Each failure path ends with onError alone.
            if (bitmap == null) {
                observer.onError(new Exception("无法下载到图片"));
                return;
            }
            observer.onNext(bitmap);
            observer.onCompleted();
        }).flatMap(bitmap -> {
            File appDir = new File(Environment.getExternalStorageDirectory(), "66");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // Slashes become dashes so the URL fits in one file name: for example "a/b.png" is
            // saved as "a-b.png.jpg". The same URL always maps to the same file, so saving it
            // again overwrites that file.
            String fileName = imageUrl.replace('/', '-') + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                assert bitmap != null;
                // JPEG at quality 100. An IOException while writing ends the stream through
                // onError, which leads to the failure toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return Observable.<Uri>error(e);
            }
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return Observable.just(uri);
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    File appDir = new File(Environment.getExternalStorageDirectory(), "66");
                    String file = String.format(activity.getString(R.string.picture_has_save_to), appDir.getAbsolutePath());
                    Toast.makeText(activity.getApplicationContext(), file, Toast.LENGTH_SHORT).show();
                }, throwable -> {
                    Toast.makeText(activity.getApplicationContext(),
                            "下载失败，请稍后再试试...", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Reports the current item with fixed reason text and the constant 1, using the shareType and
     * shareId from the last dialog or share call. The result is shown only as a toast.
     */
    private static void reportPost() {
        RetrofitClient.getDefaultClient().getApiService().report(
                shareType, shareId, "他是坏人", 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showToast("举报失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        UiUtils.showToast("举报成功");
                    }
                });
    }

    private static void shareWeixin(Context context, ShareAction shareAction) {
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
        recordShare(1);
    }

    private static void shareWeixinCircle(Context context, ShareAction shareAction) {
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
        recordShare(4);
    }

    private static void shareQQ(Context context, ShareAction shareAction) {
        shareAction.setPlatform(SHARE_MEDIA.QQ)
                .share();
        recordShare(3);
    }

    private static void shareQzone(Context context, ShareAction shareAction) {
        shareAction.setPlatform(SHARE_MEDIA.QZONE)
                .share();
        recordShare(5);
    }

    /**
     * Called right after share() on every platform, without waiting for the SDK listener. It
     * closes a visible dialog, posts ShareSuccessEvent, and records the share with POST_TYPE
     * whatever shareType is. The action codes passed in are 1 WeChat, 2 Weibo, 3 QQ, 4 moment and
     * 5 qzone, and the server's reply is only logged.
     */
    private static void recordShare(int action) {
        if (shareDialog != null && shareDialog.isVisible()) {
            shareDialog.dismiss();
        }
        postShareSuccessEvent(shareId);
        RetrofitClient.getDefaultClient().getApiService()
                .addShareRecord(POST_TYPE, shareId, action)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                              @Override
                              public void onCompleted() {

                              }

                              @Override
                              public void onError(Throwable e) {
                                  com.a.b.a_2.e(e.toString());
                              }

                              @Override
                              public void onNext(ResponseBody responseBody) {
                                  try {
                                      com.a.b.a_2.e(responseBody.string());
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }
                          }

                );
    }

    /**
     * The success path and the error path both mark the item uncollected. Each shows a toast,
     * posts a CollectEvent with isCollect false and stores false in DataPreUtils, so the next
     * dialog for this id opens unchecked.
     */
    private static void cancelCollect() {
        RetrofitClient.getDefaultClient().getApiService()
                .cancelCollect(shareType, shareId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showToast("已取消");
                        CollectEvent event = new CollectEvent(shareId);
                        event.isCollect = false;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        DataPreUtils.putFeedCollect(shareId, false);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        UiUtils.showToast("取消收藏成功");
                        CollectEvent event = new CollectEvent(shareId);
                        event.isCollect = false;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        DataPreUtils.putFeedCollect(shareId, false);
                    }
                });
    }

    /**
     * Package-visible entry that forwards to addCollect, using the shareType and shareId already
     * stored.
     */
    static void collect() {
        addCollect();
    }

    /**
     * Works like cancelCollect in reverse: the success and error paths both post a CollectEvent
     * with isCollect true and store true in DataPreUtils, and only the toast text differs.
     */
    private static void addCollect() {
        RetrofitClient.getDefaultClient().getApiService()
                .collect(shareType, shareId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FeedInfo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showToast("已收藏");
                        CollectEvent event = new CollectEvent(shareId);
                        event.isCollect = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        DataPreUtils.putFeedCollect(shareId, true);
                    }

                    @Override
                    public void onNext(FeedInfo responseBody) {
                        UiUtils.showToast("收藏成功");
                        CollectEvent event = new CollectEvent(shareId);
                        event.isCollect = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                        DataPreUtils.putFeedCollect(shareId, true);
                    }
                });
    }

    /**
     * Posted before the server record is sent, so subscribers hear of the share whether or not
     * that request succeeds.
     */
    private static void postShareSuccessEvent(String postId) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShareSuccessEvent(postId));
    }
}
