/*
 * Runs the profile-editing screen. It loads the user's editable profile into the given views and
 * keeps a snapshot so edits can be detected. It can upload a newly chosen avatar to Qiniu storage
 * and send name, gender, description and avatar to the server. Saving runs saveProfile, then
 * uploadFile, then uploadToQiNiu. That last step puts the returned storage key into avatar_url and
 * calls onUploadSucceed. sendToServer later posts whatever avatar_url then holds, so it is the
 * state shared between loading, uploading and saving.
 */
package io.welvonix.game.ui.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.socks.library.KLog;

import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.utils.UploadUtils;
import io.welvonix.game.view.IChangeProfileView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeProfilePresenter extends BasePresenter<IChangeProfileView> {
    /**
     * Static, so one fetched upload token is shared by every instance; it is cleared when an
     * upload completes, and an empty string means a new token must be fetched.
     */
    private static String QINIU_TOKEN = "";
    /**
     * Avatar value sent by sendToServer. It is null until loadUserInfo parses a response, then
     * holds the loaded URL, and is replaced by the storage key after each successful upload, so an
     * unchanged avatar is resent as its loaded value.
     */
    private String avatar_url;

    public ChangeProfilePresenter(IChangeProfileView view) {
        super(view);
    }

    /**
     * Local logout and the view callback run on both success and error, so the user is signed out
     * on the device even when the server call fails.
     */
    public void logout() {
        mApiService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginUtils.logout();
                        if (mView != null) {
                            mView.logoutSuccessful();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoginUtils.logout();
                        if (mView != null) {
                            mView.logoutSuccessful();
                        }
                    }
                });
    }

    /**
     * Gson target for the edit-info response; Gson fills fields by matching JSON keys to these
     * field names.
     */
    class User {
        String avatar_url;
        String name;
        String description;
        int gender;
    }

    /**
     * Snapshot of the last loaded profile that profileChanged compares against; it stays null
     * until a load response parses.
     */
    private User originalInfo = null;

    public void loadUserInfo(final ImageView imageView,
                             final TextView name,
                             final TextView gender,
                             final TextView desc
    ) {
        // Network errors are only logged, so the views keep whatever they showed before.
        addSubscription(mApiService.getUserEditInfo(LoginUtils.getUserID()), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e.toString());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                Gson gson = new Gson();
                try {
                    User user = gson.fromJson(responseBody.string(), User.class);
                    // The snapshot is set before the views are filled, so if a later step throws,
                    // the snapshot is already updated while some views may not be.
                    originalInfo = user;
                    ImageLoader2.loadCircleImage(user.avatar_url, imageView);
                    avatar_url = user.avatar_url;
                    name.setText(user.name);

                    // Gender 1 gets the first label and every other value, including 0, gets the
                    // second; profileChanged uses the same mapping, so the two must stay in step.
                    gender.setText(user.gender == 1 ? "男" : "女");
                    desc.setText(user.description);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares only the three text fields against the snapshot and returns false before any load.
     * Example: original gender 2 and gender text equal to the second label gives no change for
     * that field.
     */
    public boolean profileChanged(TextView name,
                                  TextView gender,
                                  TextView desc
    ) {
        if (originalInfo == null) {
            return false;
        }
        return !name.getText().toString().equals(originalInfo.name)
                || !gender.getText().toString().equals(originalInfo.gender == 1 ? "男" : "女")
                || !desc.getText().toString().equals(originalInfo.description);
    }

    class Token {
        String upload_token;
    }

    public void uploadFile(String file) {
        // A token is requested whenever none is held; each completed upload clears it.
        if (QINIU_TOKEN.isEmpty()) {
            addSubscription(mApiService.getUploadToken(), new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed token request ends the save here with no upload attempted.
                    mView.onUploadFailed(e.getMessage());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    Gson gson = new Gson();
                    try {
                        Token token = gson.fromJson(responseBody.string(), Token.class);
                        // The token is stored before the upload so that uploadToQiNiu can use
                        // it.
                        QINIU_TOKEN = token.upload_token;
                        uploadToQiNiu(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.onUploadFailed(e.getMessage());
                    }
                }
            });
        } else {
            uploadToQiNiu(file);
        }
    }

    /**
     * Uploads with a null key and the current token. Every completion, success or failure, clears
     * the token, so the next upload requests a new one.
     */
    public void uploadToQiNiu(String file) {
        UploadUtils.getUploadManager().put(file, null,
                QINIU_TOKEN, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        QINIU_TOKEN = "";
                        if (info.isOK()) {
                            try {
                                // The stored value is the response's key field rather than a full
                                // URL, and that is what sendToServer later posts.
                                avatar_url = res.getString("key");
                                if (mView != null) {
                                    mView.onUploadSucceed();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An upload failure leaves avatar_url at its previous value.
                            mView.onUploadFailed(info.error);
                        }
                    }
                }, null);
    }

    /**
     * An empty path means no new avatar, so success is reported at once and avatar_url stays
     * unchanged. Nothing happens while no view is attached.
     */
    public void saveProfile(String file) {
        if (null != mView) {
            if (file.isEmpty()) { // 没有新的文件
                mView.onUploadSucceed();
            } else { // 有新的文件
                uploadFile(file);
            }
        }
    }

    /**
     * Posts the user ID and the current avatar_url with the given fields. Any error reaches the
     * view as onUploadFailed with a fixed message, and success calls the view's profileChanged.
     */
    public void sendToServer(
                                   String name,
                                   int gender,
                                   String description) {
        addSubscription(mApiService.changeUserInfo(LoginUtils.getUserID(),
                avatar_url, name, gender, description),
                new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onUploadFailed("保存失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.profileChanged();
                    }
                });
    }

    /**
     * Opens a single-image gallery picker with GIFs disabled, a 1:1 crop and compression. The
     * result returns to the activity under request code 188.
     */
    public void openImageSelector(BaseActivity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .compressGrade(3)
                .enableCrop(true)
                .compress(true)
                .compressMode(2)
                .glideOverride(160, 160) //160 头像
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(188);
    }
}
