/*
 * Loads keyboard data for a ChannelView through ApiService calls that subscribe on the io
 * scheduler and deliver results on the Android main thread through ApiSubscriber callbacks. Each
 * subscription is handed to addSubscription. The keyboard list load shares state with other code
 * through PreferenceUtils and CacheManager: the current keyboard id under "keyboardid_v1.5.0", the
 * cached list under "keyboardList_v1.5.0", per-keyboard "red_dot_status" flags and the
 * "keyboard.change" flag. A fresh list is compared with the cached one to mark keyboards whose
 * updated_at grew as new, so that comparison must run before the cache is overwritten.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSearchData;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.MyKeyboardUpdateStatus;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.ChannelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class KeyboardPresenter extends BasePresenter<ChannelView> {
    public KeyboardPresenter(ChannelView view) {
        super(view);
    }

    /**
     * Fetches the update status and passes its amount to view.setSelected. A null status leaves
     * the view unchanged, and a failure only shows e.message as a toast.
     */
    public void loadUpdateStatus() {
        addSubscription(ApiService.getMyKeyboardUpdateStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MyKeyboardUpdateStatus>() {
                    @Override
                    protected void onSuccess(MyKeyboardUpdateStatus status) {
                        if (status != null) {
                            view.setSelected(status.getAmount());
                        }
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast(e.message);
                    }
                })
        );
    }

    /**
     * Asks the server to clear the update status. Once the server answers, the selection count is
     * reset to 0 and the response body is ignored.
     */
    public void clearUpdateStatus() {
        addSubscription(ApiService.clearMyKeyboardUpdateStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody o) {
                        view.setSelected(0);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast(e.message);
                    }
                })
        );
    }

    /**
     * Loads the channel tabs for argument 0. RetryWithDelay retries the request before any error
     * reaches onFailure.
     */
    public void loadChannels() {
        addSubscription(ApiService.getKeyboardChannels(0)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Channel>>() {
                    @Override
                    protected void onSuccess(List<Channel> data) {
                        // The list is cached before it is shown, so the cached copy matches what
                        // the view receives.
                        CacheUtils.putList("io.welvonix.game.cache.keyboard.tab", data);
                        view.showChannels(data);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast(e.message);
                    }
                })
        );
    }


    /**
     * Keeps the stored current keyboard id valid against a fresh list. If the stored id matches
     * any entry, nothing changes; an unset id reads as an empty string. Otherwise each entry with
     * keyboard_type 0 is written in turn, so the last such entry wins. For example, stored "x"
     * with ids a (type 0), b (type 1) and c (type 0) leaves "c". If no entry has type 0, the old
     * id stays, and an empty list writes nothing.
     */
    private void syncCurrentKeyboardId(List<LuckyKeyboardInfo> list) {
        boolean changeIt = false;
        for (int i = 0; i < list.size(); i++) {
            if (PreferenceUtils.getString("keyboardid_v1.5.0", "").equals(list.get(i).id)) {
                changeIt = true;
            }
        }
        if (!changeIt) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).keyboard_type == 0) {
                    PreferenceUtils.putString("keyboardid_v1.5.0", list.get(j).id);
                }
            }
        }
    }

    /**
     * Picks one of two paths by login state. Only the signed-in path uses name, page and limit.
     * The cache is read through context but written through the app instance.
     */
    public void loadKeyboards(String name, final int page, int limit, final Context context) {
        if (!UserSession.isLoggedIn()) {
            // Signed-out path: only the default keyboards are fetched.
            Subscription subscription = ApiService.getDefaultKeyboards()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<LuckyKeyboardInfo>>() {
                        @Override
                        protected void onSuccess(final List<LuckyKeyboardInfo> datas) {
                            // 设置当前输入法
                            syncCurrentKeyboardId(datas);

                            // Reads the previously cached list before it is replaced below. A
                            // missing or empty cache marks nothing as new, which is what happens
                            // on a first load.
                            ArrayList<LuckyKeyboardInfo> oldData = (ArrayList<LuckyKeyboardInfo>) CacheManager.get(context).getAsObject("keyboardList_v1.5.0");
                            if (oldData != null && oldData.size() > 0) {
                                for (int i = 0; i < oldData.size(); i++) {
                                    for (int j = 0; j < datas.size(); j++) {
                                        final LuckyKeyboardInfo oldInfo = oldData.get(i);
                                        final LuckyKeyboardInfo newInfo = datas.get(j);
                                        if (TextUtils.equals(oldInfo.id, newInfo.id)) {
                                            // An entry counts as new when its id matches and its
                                            // updated_at has risen since the cached copy, unless
                                            // that cached copy was flagged _isMine. For example,
                                            // cached 100 and fresh 150 sets _isNew and stores true
                                            // under the id followed by "red_dot_status".
                                            if (oldInfo.updated_at < newInfo.updated_at && !oldInfo._isMine) {
                                                newInfo._isNew = true;
                                                PreferenceUtils.putBoolean(newInfo.id + "red_dot_status", true);
                                            }
                                        }
                                    }
                                }
                            }
                            // The stored object is an ArrayList holding the fresh entries, which
                            // matches the ArrayList cast used when the cache is read back.
                            final ArrayList<LuckyKeyboardInfo> cache = new ArrayList<LuckyKeyboardInfo>();
                            cache.addAll(datas);

                            CacheManager.get(GameApp.getInstance()).putObject("keyboardList_v1.5.0", cache);

                            // Set to true after every successful load on this path.
                            PreferenceUtils.putBoolean("keyboard.change", true);

                            List<BaseModel> list = new ArrayList<>();
                            list.addAll(datas);

                        }

                        // Failures on this path are dropped, with no toast and no view call.
                        @Override
                        protected void onFailure(HttpException e) {
                        }
                    });
            addSubscription(subscription);
        } else {
            // Signed-in path: zip pairs one emission from the user's own keyboards with one from
            // the joined keyboards. If either call fails, the combined stream fails.
            Subscription subscription = Observable.zip(
                    ApiService.getMyKeyboards(name, page, limit),
                    ApiService.getJoinedKeyboards(name, page, limit, 0, true),
                    new Func2<List<LuckyKeyboardInfo>, List<LuckyKeyboardInfo>, ArrayList<LuckyKeyboardInfo>>() {
                        @Override
                        public ArrayList<LuckyKeyboardInfo> call(List<LuckyKeyboardInfo> list, List<LuckyKeyboardInfo> list2) {
                            ArrayList<LuckyKeyboardInfo> data = new ArrayList<>();
                            String myId = UserSession.getUserId();
                            //被邀请的数据
                            if (list2 != null && list2.size() > 0) {
                                // The comparator returns rhs minus lhs, so newer entries come
                                // first. For example, lhs 300 and rhs 200 give -100, which places
                                // 300 ahead.
                                Collections.sort(list2, (lhs, rhs) -> rhs.updated_at - lhs.updated_at);
                                for (LuckyKeyboardInfo info : list2) {
                                    // Each entry must carry a non-null user, because its id is
                                    // read here.
                                    if (TextUtils.equals(info.user.id, myId)) {
                                        info._isMine = true;
                                    }
                                    data.add(info);
                                }
                            }
                            //我的数据
                            if (list != null && list.size() > 0) {
                                Collections.sort(list, (lhs, rhs) -> rhs.updated_at - lhs.updated_at);
                                for (LuckyKeyboardInfo info : list) {
                                    if (TextUtils.equals(info.user.id, myId)) {
                                        info._isMine = true;
                                    }
                                    data.add(info);
                                }
                            }
                            return data;
                        }
                    }).map(datas -> {
                // move the current keyboard to the front
                LuckyKeyboardInfo current = null;
                // Removes every entry whose id equals the stored current id and puts the last
                // match back at index 0. For example, [a, b, c] with stored "b" becomes [b, a, c].
                // If nothing matches, the order is unchanged.
                Iterator<LuckyKeyboardInfo> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    LuckyKeyboardInfo info = iterator.next();
                    if (TextUtils.equals(info.id, PreferenceUtils.getString("keyboardid_v1.5.0", ""))) {
                        iterator.remove();
                        current = info;
                    }
                }
                if (null != current) datas.add(0, current);
                // Uses the same new-entry check as the signed-out path, run after reordering and
                // before the cache write. Here the fresh entry's _isMine is tested, so keyboards
                // the user owns are never flagged new.
                ArrayList<LuckyKeyboardInfo> oldData = (ArrayList<LuckyKeyboardInfo>) CacheManager.get(context).getAsObject("keyboardList_v1.5.0");
                if (oldData != null && oldData.size() > 0) {
                    for (int i = 0; i < oldData.size(); i++) {
                        for (int j = 0; j < datas.size(); j++) {
                            final LuckyKeyboardInfo oldInfo = oldData.get(i);
                            final LuckyKeyboardInfo newInfo = datas.get(j);
                            if (TextUtils.equals(oldInfo.id, newInfo.id)) {
                                if (oldInfo.updated_at < newInfo.updated_at && !newInfo._isMine) {
                                    newInfo._isNew = true;
                                    PreferenceUtils.putBoolean(newInfo.id + "red_dot_status", true);
                                }
                            }
                        }
                    }
                }

                // Stores the reordered list itself, so the next load compares against these
                // timestamps.
                CacheManager.get(GameApp.getInstance()).putObject("keyboardList_v1.5.0", datas);
                PreferenceUtils.putBoolean("keyboard.change", true);
                return datas;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ArrayList<LuckyKeyboardInfo>>() {
                @Override
                protected void onSuccess(ArrayList<LuckyKeyboardInfo> datas) {
                    List<BaseModel> list = new ArrayList<>();
                    list.addAll(datas);
                    // The stored id is synced only after the list was reordered by the old id. If
                    // that id was missing, no entry moved to the front on this load.
                    syncCurrentKeyboardId(datas);

                }

                // Failures on the signed-in path are also dropped silently.
                @Override
                protected void onFailure(HttpException e) {
                }
            });
            addSubscription(subscription);
        }
    }

    /**
     * Loads the search data, shows keyboard_search_data through showMessage and stores the same
     * string through GlobalState.setSixthString. On failure the view shows the error message and
     * the stored string is reset to empty, so no earlier value outlives a failed load.
     */
    public void loadSearchData() {
        addSubscription(ApiService.getKeyboardSearchData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<KeyboardSearchData>() {
                    @Override
                    protected void onSuccess(KeyboardSearchData data) {
                        view.showMessage(data.keyboard_search_data);
                        GlobalState.setSixthString(data.keyboard_search_data);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showError(e.message);
                        GlobalState.setSixthString("");

                    }
                })
        );
    }
}
