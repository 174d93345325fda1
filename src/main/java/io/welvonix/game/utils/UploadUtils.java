/*
 * Uploads local image files to Qiniu storage. multiPic first fetches an upload token from the
 * app's API, then uploads each path in turn through one shared, lazily built UploadManager and
 * collects the storage keys the service returns. The work runs on RxJava's io scheduler, and the
 * Listener is called on the Android main thread with either every key or the error that ended the
 * batch.
 */
package io.welvonix.game.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.QNToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadUtils {


    /**
     * Built once by getUploadManager and then reused by every upload.
     */
    private static UploadManager sUploadManager;
    /**
     * Static, so it holds the token fetched most recently by any call, and each upload reads it at
     * the moment that upload runs.
     */
    private static String token;


    /**
     * Files over the 1 MB put threshold are sent in 512 KB chunks; both timeouts are in seconds.
     */
    public static UploadManager getUploadManager() {
        if (sUploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(10)
                    .useHttps(true)
                    .responseTimeout(60)
                    // AutoZone would first ask the cloud's own zone host; this zone's host is the server's.
                    .zone(QiniuUploader.serverZone(FixedZone.zone0))
                    .build();
            sUploadManager = new UploadManager(config);
        }
        return sUploadManager;
    }


    /**
     * Wraps the one path in a list for multiPic; the Subscription that multiPic returns is not
     * passed back to the caller.
     */
    public static void singlePic(String path, final Listener listener) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        multiPic(paths,listener);
    }

    public static Subscription multiPic(List<String> path, final Listener listener) {
        // Local to each call, so overlapping batches keep separate result lists.
        final List<String> urls = new ArrayList<>();
        Subscription subscription = ApiRetrofit.getInstance().getApiService().getQNToken()
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<QNToken, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(QNToken qnToken) {
                        token = qnToken.upload_token;
                        return rx.Observable.from(path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Keeps everything from the last dot, so "/sdcard/a.jpg" gives ".jpg"; a
                        // path with no dot makes substring(-1) throw, which fails the batch.
                        String end = s.substring(s.lastIndexOf("."));
                        String key = TimeUtils.getCurrentTime() + StringUtils2.randomHexString(6) + end;
                        // syncPut blocks until the upload finishes, which is why the chain is
                        // subscribed on Schedulers.io() rather than the main thread.
                        ResponseInfo info = UploadUtils.getUploadManager().syncPut(s, key, token, null);
                        // A non-OK response, or one with no readable "key", becomes an exception,
                        // so the whole batch fails instead of skipping that file.
                        if (info.isOK()) {
                            String keyName;
                            try {
                                // The listener receives these returned keys, not full URLs.
                                keyName = info.response.getString("key");
                            } catch (JSONException ex) {
                                throw new NullPointerException();
                            }
                            return keyName;
                        } else {
                            throw new NullPointerException();
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        listener.onSuccess(urls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(e);
                    }

                    @Override
                    public void onNext(String s) {
                        urls.add(s);
                    }
                });


        return subscription;
    }


    /**
     * Per batch, either onSuccess with all keys or onFail fires, on the main thread because of
     * observeOn.
     */
    public interface Listener {
        void onFail(Throwable throwable);

        void onSuccess(List<String> urls);
    }


}
