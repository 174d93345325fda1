/*
 * Uploads local image files to Qiniu storage by way of the app server and reports the storage
 * keys. Each upload first fetches a token from the API, then uploads the paths one by one with a
 * blocking syncPut on the io scheduler and reads each reply's "key". uploadImages wraps the token
 * fetch and the uploads in RetryWithDelay and delivers keys through UploadCallback on the main
 * thread. uploadImagesForResult returns the keys as a single Observable list. Both use
 * getUploadManager, which builds the manager once with its zone rerouted by serverZone.
 */
package io.welvonix.game.libs.upload;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.api.UserRuntimeException;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.utils.FileNames;
import io.welvonix.game.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.functions.Func0;
import rx.Subscriber;
import rx.Subscription;

/**
 * Uploads local image files to Qiniu storage. The upload manager and the last token are static, so
 * concurrent uploads share them; each upload collects its keys in a list of its own.
 */
public class QiniuUploader {
    private static UploadManager uploadManager;
    private static String uploadToken;

    /**
     * The SDK's sync uploads (syncPut) skip a urlConverter: this zone gives every upload, sync or
     * not, the server's upload address in place of the cloud zone's host.
     */
    public static Zone serverZone(final Zone cloud) {
        return new Zone() {
            @Override
            public String upHost(String token, boolean useHttps, String frozenDomain) {
                // Keeps only the raw path of the cloud zone's upload URL and puts the server URL
                // plus "qiniu" in front, so a cloud path "/x" becomes server URL + "qiniu/x".
                return ServerUrls.getServerUrl(0) + "qiniu" + java.net.URI.create(cloud.upHost(token, useHttps, frozenDomain)).getRawPath();
            }

            @Override
            public void frozenDomain(String upHostUrl) {
                // Freezing a host and pre-querying go straight to the wrapped cloud zone.
                cloud.frozenDomain(upHostUrl);
            }

            @Override
            public void preQuery(String token, QueryHandler complete) {
                cloud.preQuery(token, complete);
            }

            @Override
            public boolean preQuery(String token) {
                return cloud.preQuery(token);
            }
        };
    }

    public static UploadManager getUploadManager() {
        // Built on first use and then reused; later changes to the QiNiuZone preference do not
        // reach a manager that already exists.
        if (uploadManager == null) {
            Zone z;
            // A stored 0, 1 or 2 picks that fixed zone; a missing value (-1) or any other value
            // falls back to zone2.
            switch (PreferenceUtils.getInt("QiNiuZone", -1)) {
                case 0:
                    z = FixedZone.zone0;
                    break;
                case 1:
                    z = FixedZone.zone1;
                    break;
                case 2:
                    z = FixedZone.zone2;
                    break;
                default:
                    z = FixedZone.zone2;
            }
            z = serverZone(z);
            // Files over 1 MB are uploaded in 512 KB chunks; the connect timeout is 10 s and the
            // response timeout is 60 s.
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时
                    .useHttps(true) // 是否使用https上传域名
                    .responseTimeout(60) // 服务器响应超时
                    .zone(z)
                    .build();
            uploadManager = new UploadManager(config);
        }

        return uploadManager;
    }

    public static Subscription uploadImage(final int module, String imagePath,
                                final UploadCallback callback) {
        // Wraps the single path in a list and reuses the flow of uploadImages.
        List<String> paths = new ArrayList<>();
        paths.add(imagePath);
        return uploadImages(module, paths, callback);
    }

    public static Subscription uploadImages(final int module, List<String> imagePaths,
                                 final UploadCallback callback) {
        // Each call collects its keys in its own list, so concurrent uploads do not mix keys.
        final List<String> keys = new ArrayList<>();

        return RetrofitClient.getDefaultClient().getApiService().getQiniuToken()
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribeOn(Schedulers.io())
                .flatMap(rsp -> {
                    // The map step reads the token back from this static field, not from rsp.
                    uploadToken = rsp.upload_token;
                    return Observable.from(imagePaths);
                })
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    // The extension keeps its dot, so "/a/b.png" gives ".png"; a path without a
                    // "." makes substring(-1) throw, which fails the upload.
                    String fileName = FileNames.buildTypedPath(module, s.substring(s.lastIndexOf(".")));
                    // syncPut blocks until the upload finishes, which is why the chain runs on the
                    // io scheduler.
                    ResponseInfo info = getUploadManager().syncPut(s, fileName, uploadToken, null);
                    if (!info.isOK()) {
                        // A failed upload or a reply without "key" raises an error for the
                        // retryWhen below; if RetryWithDelay retries, the whole chain is
                        // resubscribed, so a new token is fetched and every path is uploaded
                        // again.
                        throw new NullPointerException();
                    } else {
                        try {
                            return info.response.getString("key");
                        } catch (JSONException e1) {
                            throw new NullPointerException();
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // Keys arrive in path order, because each upload finishes before the next path
                    // is mapped.
                    public void addResult(String key) {
                        keys.add(key);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs on the main thread once every path has produced a key.
                        callback.onSuccess(keys);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs on the main thread once an error gets past retryWhen; keys
                        // collected so far are not passed on.
                        callback.onError2(e);
                    }

                    @Override
                    public void onNext(Object s) {
                        addResult((String) s);
                    }
                });
    }

    /**
     * Same upload flow without the callback. The returned stream emits a single list of keys,
     * collected into a list of its own.
     */
    public static Observable<List<String>> uploadImagesForResult(final int module,
                                                          List<String> imagePaths) {
        // Unlike uploadImages, this has no retry, failures carry the shown message, and nothing
        // runs until the caller subscribes and picks the observing thread.
        return RetrofitClient.getDefaultClient().getApiService().getQiniuToken()
                .subscribeOn(Schedulers.io())
                .flatMap(rsp -> {
                    uploadToken = rsp.upload_token;
                    return Observable.from(imagePaths);
                })
                .map(s -> {
                    String fileName = FileNames.buildTypedPath(module, s.substring(s.lastIndexOf(".")));
                    ResponseInfo info = getUploadManager().syncPut(s, fileName, uploadToken, null);
                    if (!info.isOK()) {
                        throw new UserRuntimeException("上传失败");
                    } else {
                        try {
                            return info.response.getString("key");
                        } catch (JSONException e1) {
                            throw new UserRuntimeException("上传失败");
                        }
                    }
                })
                .collect((Func0<List<String>>) ArrayList::new, List::add)
                ;
    }

    /**
     * onSuccess gets the storage keys in upload order; onError2 gets the failure.
     */
    public interface UploadCallback {
        void onSuccess(List<String> imageKeys);

        void onError2(Throwable e);
    }
}
