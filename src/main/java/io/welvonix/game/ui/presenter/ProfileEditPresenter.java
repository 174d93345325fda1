/*
 * Handles profile editing. Avatars are uploaded to cloud storage with an upload token fetched from
 * the API. Profile fields are saved through the API, with the saved result stored in the session.
 * Unsaved edits are detected against a snapshot, images are picked, and a reset clears the stored
 * keyboard id and logs out. The token is static and is cleared after every upload, so each avatar
 * upload fetches a new one before uploadImage runs. The key of an uploaded image is reported
 * through showResult.
 */
package io.welvonix.game.ui.presenter;

import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.PostActionView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class ProfileEditPresenter extends BasePresenter<PostActionView> {

    /**
     * Static, so one token is shared by every instance. It is reset after every completed upload,
     * whether it succeeded or failed.
     */
    private static String uploadToken = "";

    private String imageKey;
    /**
     * The baseline for isProfileChanged. While it is null, that method reports no change.
     */
    private ProfileSnapshot snapshot = null;

    public ProfileEditPresenter(PostActionView view) {
        super(view);
    }

    // 退出登录
    public void reset() {
        // The stored keyboard id is cleared before the request, so it stays cleared even if the
        // server reset fails.
        PreferenceUtils.putString("keyboardid_v1.5.0", "");

        addSubscription(apiService.resetKeyboardId().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors and responses take the same path: the user is logged out and the view is
                // told the reset succeeded, whatever the server answered.
                UserSession.logout2();
                view.onSuccess();
            }

            @Override
            public void onNext(Object o) {
                onResponse((ResponseBody) o);
            }

            public void onResponse(ResponseBody body) {
                UserSession.logout2();
                view.onSuccess();
            }
        }));
    }

    public boolean isProfileChanged(TextView location, TextView genderView, TextView signature) {
        if (snapshot == null) {
            return false;
        }

        // Strings are compared exactly. A snapshot gender of 1 maps to "男" and any other value to
        // "女". For example, gender 2 with "女" on screen means the gender is unchanged. The
        // nickname is not compared.
        return (!location.getText().toString().equals(snapshot.location))
                || (!genderView.getText().toString().equals(snapshot.gender == 1 ? "男" : "女"))
                || (!signature.getText().toString().equals(snapshot.signature));
    }

    /**
     * Fetches the upload token when none is held, then uploads; each finished upload clears the
     * token, as it expires.
     */
    public void uploadAvatar(final String filePath) {
        if (uploadToken.isEmpty()) {
            addSubscription(apiService.getUploadToken(), new ApiSubscriber<ResponseBody>() {
                @Override
                protected void onSuccess(ResponseBody body) {
                    Gson gson = new Gson();
                    try {
                        // body.string() reads the response, and the token is taken from the JSON
                        // field mapped by @SerializedName on UploadToken. Any read or parse
                        // exception goes to the catch block and shows its message.
                        UploadToken uploadTokenEntry = gson.fromJson(body.string(), UploadToken.class);
                        uploadToken = uploadTokenEntry.token;

                        // The upload starts only after the token is stored, because uploadImage
                        // reads the static field rather than taking the token as a parameter.
                        uploadImage(filePath);

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        view.showError(e.getMessage());
                    }
                }

                @Override
                protected void onFailure(HttpException error) {
                    view.showError(error.message);
                }
            });
        } else {
            uploadImage(filePath);
        }
    }

    class UploadToken {
        @SerializedName("a")
        String token;
    }

    public void uploadImage(String filePath) {
        // A null key is passed, and the stored key is later read from the "key" field of the
        // response JSON.
        QiniuUploader.getUploadManager().put(filePath, null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                // The token is cleared before the result is checked, so the next upload fetches a
                // fresh token however this one ended.
                uploadToken = "";
                if (responseInfo.isOK()) {
                    try {
                        imageKey = jsonObject.getString("key");
                        if (view != null) {
                            // The same key is passed as both the first and second argument,
                            // together with 0.
                            view.showResult(imageKey, imageKey, 0);
                        }
                    } catch (JSONException e) {
                        // If the response lacks "key", the exception is only printed, and the view
                        // gets neither a result nor an error.
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    view.showError(responseInfo.error);
                }
            }
        }, null);
    }

    public void submitImage(String filePath) {
        if (view != null) {
            // filePath must be non-null. An empty path uploads nothing and only shows the loading
            // state.
            if (filePath.isEmpty()) {
                view.showLoading();
            } else {
                uploadAvatar(filePath);
            }
        }
    }

    public void saveProfile(PostUser data) {
        addSubscription(apiService.updateProfile(UserSession.getUserId(), RequestBodies.createJsonBody(data)), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser responseBody) {
                // The server's response, not the data sent, is stored in the session. Loading is
                // hidden only on success.
                UserSession.saveProfile(responseBody);
                view.hideLoading();
            }

            @Override
            protected void onFailure(HttpException error) {
                view.showError("保存失败");
            }
        });
    }

    public void pickImage(BaseActivity activity) {
        PictureSelectorHelper.openImagePicker(activity);
    }

    /**
     * Holds the profile values that isProfileChanged compares the text fields against. A gender of
     * 1 is shown as "男", and any other value as "女".
     */
    class ProfileSnapshot {
        String location;
        String signature;
        int gender;
        String nickname;
    }
}
