/*
 * Runs the startup requests: channel lists for the tabs, the global config that decides the splash
 * ad, and, for a logged-in user, profile and count data. Each request is independent and stores
 * its result through CacheUtils, PreferenceUtils, UserSession or GlobalState. Most failures are
 * ignored and leave the stored values as they were. Only loadGlobalConfig reports to the AdView,
 * and each of its outcomes ends with finishLoading; the other methods touch no view.
 */
package io.welvonix.game.ui.presenter;

import android.content.pm.PackageInfo;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.ConfigAdData;
import io.welvonix.game.model.entity.ConfigGlobalData;
import io.welvonix.game.model.entity.HaveAddGame;
import io.welvonix.game.model.entity.HistoryCount;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.ConfigEvent;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.AdView;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StartupPresenter extends BasePresenter<AdView> {

    public StartupPresenter(AdView view) {
        super(view);
    }

    /**
     * Three independent requests, each caching its channel list under its own key; a failed
     * request writes nothing, so that key keeps whatever it held before.
     */
    public void loadTabs() {

        apiService.getKeyboardChannels(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Channel>>() {
                    @Override
                    protected void onSuccess(List<Channel> data) {
                        CacheUtils.putList("io.welvonix.game.cache.keyboard.tab", data);
                    }

                    @Override
                    protected void onFailure(HttpException e) {

                    }
                });

        // This call and the next differ only in their second argument, and their results go to
        // separate cache keys.
        apiService.getChannels(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Channel>>() {
                    @Override
                    protected void onSuccess(List<Channel> data) {
                        CacheUtils.putList("io.welvonix.game.cache.tab", data);
                    }

                    @Override
                    protected void onFailure(HttpException e) {

                    }
                });

        apiService.getChannels(1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Channel>>() {
                    @Override
                    protected void onSuccess(List<Channel> data) {
                        CacheUtils.putList("io.welvonix.game.cache.sharp.tab", data);
                    }

                    @Override
                    protected void onFailure(HttpException e) {

                    }
                });
    }

    public void loadGlobalConfig() {
        // If the package lookup throws, the config is still requested, with an empty version name.
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo pInfo = GameApp.getInstance().getPackageManager().getPackageInfo(GameApp.getInstance().getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (Exception e1) {
        }

        // The inherited subscriptions container is replaced before use, so afterwards it holds
        // only this request; subscriptions added to the old container are no longer reachable
        // through the field.
        subscriptions = new CompositeSubscription();


        subscriptions.add(apiService.getGlobalConfig(versionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfigGlobalData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed config request leaves the ad neither shown nor hidden but still
                        // lets the view finish loading.
                        finishLoading();
                    }

                    @Override
                    public void onNext(ConfigGlobalData configGlobalData) {
                        onConfig(configGlobalData);
                    }

                    public void onConfig(ConfigGlobalData configData) {
                        // A null config hides the ad and then finishes loading.
                        if (configData == null) {
                            if (view != null) {
                                view.hideAd();
                            }
                            finishLoading();
                        } else {
                            // Kept where the screens read them: the feedback chat, the update
                            // check, the first chat's greeting and the keyboard settings.
                            PreferenceUtils.putString("io.welvonix.game.config.im.feedback.id", configData.getFeedbackId());
                            PreferenceUtils.putInt("newestVersionCode", configData.getNewestVersionCode());
                            CacheUtils.putList("io.welvonix.game.config.im.sendMsgs", configData.getSendMsgs());
                            PreferenceUtils.putBoolean("suffix", configData.isSuffix());
                            List<ConfigAdData> ads = configData.getAds();
                            // getAds() must return a non-null list here because size() is called
                            // on it; an empty list hides the ad.
                            int count = ads.size();
                            if (count > 0) {
                                // Shows one randomly picked ad from the configured list.
                                ConfigAdData ad = ads.get(new Random().nextInt(count));
                                if (view != null) {
                                    view.showAd(ad);
                                }
                            } else if (view != null) {
                                view.hideAd();
                            }
                            // Loading finishes only after the ad has been shown or hidden, so the
                            // view already has its ad state when it finishes.
                            finishLoading();
                        }
                    }

                }));
    }

    /**
     * When view is null, a late response changes nothing in the UI; every ad call in this class
     * makes the same check.
     */
    private void finishLoading() {
        if (view != null) {
            view.finishLoading();
        }
    }

    /**
     * Does nothing for a signed-out user; otherwise it sends four independent requests, and each
     * has_added_game response overwrites the UserSession flag with the server value.
     */
    public void syncUserState() {
        if (UserSession.isLoggedIn()) {
            apiService.getHaveAddGame(UserSession.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<HaveAddGame>() {
                        @Override
                        protected void onSuccess(HaveAddGame data) {
                            UserSession.setHasAddedGame(data.has_added_game);
                        }

                        @Override
                        protected void onFailure(HttpException e) {

                        }
                    });

            apiService.getHaveAddGame(UserSession.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<HaveAddGame>() {
                        @Override
                        protected void onSuccess(HaveAddGame data) {
                            UserSession.setHasAddedGame(data.has_added_game);
                        }

                        @Override
                        protected void onFailure(HttpException e) {

                        }
                    });
            apiService.getUserInfo(UserSession.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PostUser>() {
                        @Override
                        protected void onSuccess(PostUser data) {
                            // The chat connection is opened with the fetched profile before that
                            // profile is saved to UserSession.
                            RongYunManager.connect(data);
                            UserSession.saveProfile(data);
                        }

                        @Override
                        protected void onFailure(HttpException e) {

                        }
                    });

            apiService.getHistoryCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<HistoryCount>() {
                        @Override
                        protected void onSuccess(HistoryCount historyCount) {
                            // The ConfigEvent is posted only after the count is stored, so
                            // listeners read the new value; on failure the count is set to 0 and
                            // no event is posted.
                            GlobalState.setCountB(historyCount.count);
                            EventBus.getDefault().post(new ConfigEvent("io.welvonix.game.model.event.configEvent.config"));
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            GlobalState.setCountB(0);
                        }
                    });
        }
    }
}
