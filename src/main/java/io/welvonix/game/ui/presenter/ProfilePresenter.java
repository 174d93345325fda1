/*
 * Loads, edits and saves the signed-in user's profile for a PostActionView, using its own API
 * client from RetrofitClient and a progress HUD built from the given context. loadCurrentUser
 * fetches the user by the session id. uploadImage sends a local image through the uploader and
 * returns its URL. updateUser posts the edited user and stores the server's copy in UserSession.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.PostActionView;

import java.util.List;

import rx.Subscription;

public class ProfilePresenter extends BasePresenter<PostActionView> {

    NongyaoApi apiService;

    private KProgressHUD progressHud;
    private static String defaultText = "";
    private String pendingPath = "";

    /**
     * This is the same view passed to the base constructor, and the callbacks here call it
     * directly.
     */
    PostActionView view;

    public ProfilePresenter(PostActionView view, Context context) {
        super(view);
        apiService = RetrofitClient.getDefaultClient().getApiService();
        this.view = view;
        progressHud = new KProgressHUD(context);
    }

    public void loadCurrentUser(){
        // Without a session user id, no request is made. A failed fetch is ignored, so the view
        // keeps whatever it already showed.
        if(!TextUtils.isEmpty(UserSession.getUserId())) {
            Subscription s = apiService.getUserInfo(UserSession.getUserId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PostUser>() {
                        @Override
                        protected void onSuccess(PostUser postUser) {
                            // The fetched user is passed to refreshUserInfo before the view shows
                            // it.
                            RongYunManager.refreshUserInfo(postUser);
                            view.showUser(postUser);
                        }

                        @Override
                        protected void onFailure(HttpException e) {


                        }
                    });
            addSubscription(s);
        }
    }

    /**
     * type and path go to the uploader unchanged. position is only echoed back to showResult,
     * together with the first returned URL and the original path, so the result can be matched to
     * the slot it came from.
     */
    public void uploadImage(int type, final String path, final int position) {

        progressHud.a(KProgressHUD.Style.SPIN_INDETERMINATE).a(false).b(2).a();
        QiniuUploader.uploadImage(type, path, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> url) {
                // The HUD is dismissed in both callbacks before the view is touched. An empty or
                // null URL list dismisses it without calling the view.
                if (progressHud.b()) progressHud.c();
                if (url != null && url.size() > 0 && view != null) {
                    view.showResult(url.get(0), path, position);
                }
            }

            @Override
            public void onError2(Throwable e) {
                if (progressHud.b()) progressHud.c();
                if (view != null)
                    view.showError("上传失败！");
            }
        });

    }

    public void updateUser(PostUser user){
            // The whole user object is sent as the JSON body under the session's user id.
            Subscription s = apiService.updateUser(UserSession.getUserId(), RequestBodies.createJsonBody(user))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PostUser>() {
                        @Override
                        protected void onSuccess(PostUser postUser) {
                            // The server's copy is saved to the session before view.onSuccess
                            // runs, so code reacting to success reads the updated profile.
                            UserSession.saveProfile(postUser);
                            view.onSuccess();
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            view.showError(e.message);

                        }
                    });
            addSubscription(s);
    }
}
