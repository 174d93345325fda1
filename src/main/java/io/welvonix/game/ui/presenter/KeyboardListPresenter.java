/*
 * Loads and maintains the user's keyboard list for a KeyboardView. When logged out it fetches
 * default keyboards; when logged in it merges the user's own and joined keyboards. It orders the
 * list, flags entries updated since the last cached copy, caches the list and pushes it to the
 * view. The cached list under the keyboard-list key is shared state: loadKeyboards rewrites it,
 * downloadMissingDetails reads it to fetch per-keyboard details, and the local add, remove and
 * rename helpers edit it on background threads. The current-keyboard preference is reconciled
 * against every fetched list, and the remaining methods wrap single server calls whose results or
 * error messages go to the view.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.KeyboardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Presenter that reports every result through the inherited view and registers each Rx
 * subscription with addSubscription, so the base class owns their lifetime.
 */
public class KeyboardListPresenter extends BasePresenter<KeyboardView> {
    public KeyboardListPresenter(KeyboardView view) {
        super(view);
    }

    /**
     * Keeps the stored current-keyboard id valid. If it matches an entry whose status is not 3, it
     * is left alone. If it matches only status-3 entries or none at all, it becomes the id of the
     * first entry whose status is not 3, or is cleared when every entry has status 3. Example:
     * stored "b", list [a(status 1), b(status 3)] gives "a". An empty list leaves the preference
     * untouched.
     */
    private void syncCurrentKeyboardId(List<LuckyKeyboardInfo> list) {
        boolean changeIt = false;
        for (int i = 0; i < list.size(); i++) {
            if (PreferenceUtils.getString("keyboardid_v1.5.0", "").equals(list.get(i).id)) {
                changeIt = true;
                // An entry with status 3 is never kept as the current keyboard, so a match on one
                // is cleared and handled like no match.
                if (list.get(i).status==3){
                    PreferenceUtils.putString("keyboardid_v1.5.0","");
                    changeIt = false;
                }
            }
        }
        // Reached when the stored id matched nothing usable; the size check means an empty server
        // response never clears or replaces the stored id.
        if (!changeIt && list.size() > 0) {
            List<LuckyKeyboardInfo> compareList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).status != 3) {
                    compareList.add(list.get(j));
                }
            }
            if (compareList.size() > 0) {
                PreferenceUtils.putString("keyboardid_v1.5.0", compareList.get(0).id);
            } else {
                PreferenceUtils.putString("keyboardid_v1.5.0", "");
            }

        }
    }

    /**
     * Branches on login state. Logged out, name, page and limit are ignored and only defaults are
     * fetched. Logged in, two requests are zipped, so the view gets one list only after both
     * succeed, and a failure in either goes to onFailure. Cache reads use the given context, while
     * cache writes use the application instance.
     */
    public void loadKeyboards(String name, final int page, int limit, final Context context) {
        if (!UserSession.isLoggedIn()) {
            Subscription subscription = ApiService.getDefaultKeyboards()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<LuckyKeyboardInfo>>() {
                        @Override
                        protected void onSuccess(final List<LuckyKeyboardInfo> datas) {
                            // 设置当前输入法
                            syncCurrentKeyboardId(datas);

                            // The list cached by the previous load is the baseline for the
                            // new-item flag; the cast relies on the cache always holding an
                            // ArrayList.
                            ArrayList<LuckyKeyboardInfo> oldData = (ArrayList<LuckyKeyboardInfo>) CacheManager.get(context).getAsObject("keyboardList_v1.5.0");
                            if (oldData != null && oldData.size() > 0) {
                                for (int i = 0; i < oldData.size(); i++) {
                                    for (int j = 0; j < datas.size(); j++) {
                                        final LuckyKeyboardInfo oldInfo = oldData.get(i);
                                        final LuckyKeyboardInfo newInfo = datas.get(j);
                                        if (TextUtils.equals(oldInfo.id, newInfo.id)) {
                                            // An entry is new when its fetched timestamp is later
                                            // than the cached one and the cached copy is not the
                                            // user's own. Example: cached updated_at 100, fetched
                                            // 120 gives _isNew true and persists a per-id red-dot
                                            // flag. Entries absent from the cache keep their
                                            // default flag, and this code only ever sets the
                                            // red-dot preference to true.
                                            if (oldInfo.updated_at < newInfo.updated_at && !oldInfo._isMine) {
                                                newInfo._isNew = true;
                                                PreferenceUtils.putBoolean(newInfo.id + "red_dot_status", true);
                                            } else {
                                                newInfo._isNew = false;
                                            }
                                        }
                                    }
                                }
                            }
                            // Copied into an ArrayList because every reader of this cache entry
                            // casts it back to ArrayList.
                            final ArrayList<LuckyKeyboardInfo> cache = new ArrayList<LuckyKeyboardInfo>();
                            cache.addAll(datas);

                            CacheManager.get(GameApp.getInstance()).putObject("keyboardList_v1.5.0", cache);

                            // Raised after every successful load, whether or not anything actually
                            // differs from the cache.
                            PreferenceUtils.putBoolean("keyboard.change", true);

                            List<BaseModel> list = new ArrayList<>();
                            list.addAll(datas);
                            view.showItems(list);

                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            view.showError(e.message);
                        }
                    });
            addSubscription(subscription);
        } else {
            Subscription subscription = Observable.zip(
                    ApiService.getMyKeyboards(name, page, limit),
                    ApiService.getJoinedKeyboards(name, page, limit, 1, true),
                    new Func2<List<LuckyKeyboardInfo>, List<LuckyKeyboardInfo>, ArrayList<LuckyKeyboardInfo>>() {
                        @Override
                        public ArrayList<LuckyKeyboardInfo> call(List<LuckyKeyboardInfo> list, List<LuckyKeyboardInfo> list2) {
                            ArrayList<LuckyKeyboardInfo> data = new ArrayList<>();
                            String myId = UserSession.getUserId();
                            //被邀请的数据
                            if (list2 != null && list2.size() > 0) {
                                SensorsTracker.trackPvMyKeyboard(list.size());
                                // Subtracting timestamps gives a descending order by updated_at.
                                Collections.sort(list2, (lhs, rhs) -> rhs.updated_at - lhs.updated_at);
                                for (LuckyKeyboardInfo info : list2) {
                                    // Ownership is decided by comparing the owner's id to the
                                    // session user, so every entry must carry a non-null user.
                                    if (TextUtils.equals(info.user.id, myId)) {
                                        info._isMine = true;
                                    }
                                    data.add(info);
                                }
                                List<LuckyKeyboardInfo> moveInfo = new ArrayList<>();
                                Iterator<LuckyKeyboardInfo> iterator = data.iterator();
                                // Iterator removal moves non-owned entries into moveInfo while
                                // keeping their relative order, so appending them back gives a
                                // stable partition.
                                while (iterator.hasNext()) {
                                    LuckyKeyboardInfo infoT = iterator.next();
                                    if (!infoT._isMine) {
                                        moveInfo.add(infoT);
                                        iterator.remove();
                                    }
                                }
                                if (moveInfo.size() > 0) {
                                    data.addAll(moveInfo);
                                    moveInfo.clear();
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
                // 设置当前输入法
                syncCurrentKeyboardId(datas);
                // move the current keyboard to the front
                LuckyKeyboardInfo current = null;
                // Runs after syncCurrentKeyboardId, so the preference already names a usable
                // entry. If that id occurs more than once, every copy is removed and only the last
                // one is re-inserted at index 0.
                Iterator<LuckyKeyboardInfo> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    LuckyKeyboardInfo info = iterator.next();
                    if (TextUtils.equals(info.id, PreferenceUtils.getString("keyboardid_v1.5.0", ""))) {
                        iterator.remove();
                        current = info;
                    }
                }
                if (null != current) datas.add(0, current);
                ArrayList<LuckyKeyboardInfo> oldData = (ArrayList<LuckyKeyboardInfo>) CacheManager.get(context).getAsObject("keyboardList_v1.5.0");
                if (oldData != null && oldData.size() > 0) {
                    for (int i = 0; i < oldData.size(); i++) {
                        for (int j = 0; j < datas.size(); j++) {
                            final LuckyKeyboardInfo oldInfo = oldData.get(i);
                            final LuckyKeyboardInfo newInfo = datas.get(j);
                            if (TextUtils.equals(oldInfo.id, newInfo.id)) {
                                // Unlike the logged-out branch, ownership is read from the fetched
                                // entry, whose _isMine flag was set in the zip step.
                                if (oldInfo.updated_at < newInfo.updated_at && !newInfo._isMine) {
                                    newInfo._isNew = true;
                                    PreferenceUtils.putBoolean(newInfo.id + "red_dot_status", true);
                                } else {
                                    newInfo._isNew = false;
                                }
                            }
                        }
                    }
                }

                // The reordered list, current keyboard first, becomes the baseline for the next
                // comparison and the input of downloadMissingDetails.
                CacheManager.get(GameApp.getInstance()).putObject("keyboardList_v1.5.0", datas);
                PreferenceUtils.putBoolean("keyboard.change", true);
                return datas;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ArrayList<LuckyKeyboardInfo>>() {
                @Override
                protected void onSuccess(ArrayList<LuckyKeyboardInfo> datas) {
                    List<BaseModel> list = new ArrayList<>();
                    list.addAll(datas);
                    view.showItems(list);

                }

                @Override
                protected void onFailure(HttpException e) {
                    view.showError(e.message);
                }
            });
            addSubscription(subscription);
        }
    }

    /**
     * Walks the cached list and fetches details only for keyboard_type 0 entries whose cached
     * detail is missing or older than the list entry; it returns at once if no list is cached.
     * Each downloaded detail is stored as JSON under its id and registered with LuckyKeyboardStore
     * before the view hears of it. flatMap lets requests overlap and finish in any order.
     * onComplete fires once per downloaded keyboard, never when nothing needs downloading, and
     * failures are ignored.
     */
    public void downloadMissingDetails(final Context context) {
        ArrayList<LuckyKeyboardInfo> sLists = (ArrayList<LuckyKeyboardInfo>) CacheManager.get(context).getAsObject("keyboardList_v1.5.0");
        if (sLists == null) {
            return;
        }
        addSubscription(Observable.from(sLists)
                .filter(new Func1<LuckyKeyboardInfo, Boolean>() {
                    @Override
                    public Boolean call(LuckyKeyboardInfo info) {
                        boolean isNeedDownload = false;
                        if (info.keyboard_type == 0) {
                            String cacheString = CacheManager.get(context).getAsString(info.id);
                            if (!TextUtils.isEmpty(cacheString)) {
                                FKeyboardDetail data = new Gson().fromJson(cacheString, FKeyboardDetail.class);
                                // Example: list updated_at 200 against cached detail 150 triggers
                                // a download, while 200 against 200 does not, since equal counts
                                // as current. Unparsable JSON that yields null also triggers a
                                // download.
                                if (!(data != null && info.updated_at <= data.getUpdated_at())) {
                                    isNeedDownload = true;
                                }
                            } else {
                                isNeedDownload = true;
                            }
                        }
                        return isNeedDownload;
                    }
                })
                .flatMap(new Func1<LuckyKeyboardInfo, Observable<FKeyboardDetail>>() {
                    @Override
                    public Observable<FKeyboardDetail> call(LuckyKeyboardInfo info) {
                        return ApiService.getKeyboardDetail(info.id);

                    }
                })
                .map(details -> {
                    CacheManager.get(context).putString(details.getId(), new Gson().toJson(details));
                    LuckyKeyboardStore.addDownloadKeyboard(context,details.getId(),details.getName(),details.getDescription(),details.getCombo());
                    return details;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FKeyboardDetail>() {
                    @Override
                    protected void onSuccess(FKeyboardDetail fKeyboardDetailEntity) {
                        view.onComplete();
                    }

                    @Override
                    protected void onFailure(HttpException e) {

                    }
                }));
    }

    /**
     * Reads the whole cached list on a new thread, removes the first entry with the given id and
     * writes the list back; any exception, such as a malformed entry, is discarded silently.
     */
    public void removeLocalKeyboard(final Context context, String keyboardId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheManager dataManger = CacheManager.get(context);
                    ArrayList<LuckyKeyboardInfo> listdata = (ArrayList<LuckyKeyboardInfo>) dataManger.getAsObject("keyboardList_v1.5.0");
                    if (listdata != null) {
                        int length = listdata.size();
                        for (int j = 0; j < length; j++) {
                            // Entries need a non-null id. The break stops after the first match,
                            // which also keeps the loop from indexing past the shortened list.
                            if (listdata.get(j).id.equals(keyboardId)) {
                                listdata.remove(j);
                                break;
                            }
                        }
                        dataManger.putObject("keyboardList_v1.5.0", listdata);
                    }
                } catch (Exception e) {
                }
            }
        }).start();

    }

    /**
     * Appends an entry built from the given values to the end of the cached list, starting a new
     * list when none is cached; no id check is made, so adding the same id twice stores two
     * entries.
     */
    public void addLocalKeyboard(final Context context, String id, String name, String des, int combo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheManager dataManger = CacheManager.get(context);
                    ArrayList<LuckyKeyboardInfo> listdata = (ArrayList<LuckyKeyboardInfo>) dataManger.getAsObject("keyboardList_v1.5.0");
                    if (listdata == null) {
                        listdata = new ArrayList<>();
                    }
                    LuckyKeyboardInfo info = new LuckyKeyboardInfo(id, name, des, combo);
                    listdata.add(info);
                    dataManger.putObject("keyboardList_v1.5.0", listdata);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Renames the first entry with the given id on a new thread; the list is written back even
     * when no entry matched.
     */
    public void renameLocalKeyboard(final Context context, String keyboardId, String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheManager dataManger = CacheManager.get(context);
                    ArrayList<LuckyKeyboardInfo> listdata = (ArrayList<LuckyKeyboardInfo>) dataManger.getAsObject("keyboardList_v1.5.0");
                    if (listdata != null) {
                        int length = listdata.size();
                        for (int j = 0; j < length; j++) {
                            if (listdata.get(j).id.equals(keyboardId)) {
                                listdata.get(j).name = name;
                                break;
                            }
                        }
                        dataManger.putObject("keyboardList_v1.5.0", listdata);
                    }
                } catch (Exception e) {
                }
            }
        }).start();

    }

    /**
     * Sends the new name as a JSON body. On success the view gets back the caller's position, id
     * and extra, while the returned detail is not used. The cached list is not touched here.
     */
    public void updateKeyboard(final int position, final String id, String keyboardName, final String extra) {
        addSubscription(ApiService.updateKeyboard(id, RequestBodies.createJsonBody(keyboardName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FKeyboardDetail>() {
                    @Override
                    protected void onSuccess(FKeyboardDetail details) {
                        view.showResult(position, id, extra);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showInfo(e.message);
                    }
                }));
    }

    /**
     * Chooses the call by ownership: a keyboard owned by someone else is quit, while the user's
     * own keyboard is deleted. Both paths report the same id and position through updateProgress
     * and errors through showTip, and neither edits the cached list.
     */
    public void removeKeyboard(final String id, String userId, final int position) {
        if (!TextUtils.equals(userId, UserSession.getUserId())) {
            addSubscription(ApiService.quitKeyboard(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseBody>() {
                        @Override
                        protected void onSuccess(ResponseBody o) {
                            view.updateProgress(id, position);
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            view.showTip(e.message);
                        }
                    })
            );
        } else {
            addSubscription(ApiService.deleteKeyboard(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseBody>() {
                        @Override
                        protected void onSuccess(ResponseBody responseBody) {
                            view.updateProgress(id, position);
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            view.showTip(e.message);
                        }
                    }));
        }
    }

    /**
     * Fetches one keyboard's detail, then caches its JSON under its id and registers it with
     * LuckyKeyboardStore on the io thread before the view sees it. A later downloadMissingDetails
     * run therefore treats that keyboard as already cached.
     */
    public void loadKeyboardDetail(final Context context, final String id) {
        addSubscription(ApiService.getKeyboardDetail(id)
                .map(new Func1<FKeyboardDetail, FKeyboardDetail>() {
                    @Override
                    public FKeyboardDetail call(FKeyboardDetail details) {
                        Gson gson = new Gson();
                        CacheManager.get(context).putString(details.getId(), gson.toJson(details));
                        LuckyKeyboardStore.addDownloadKeyboard(context,details.getId(),details.getName(),details.getDescription(),details.getCombo());
                        return details;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FKeyboardDetail>() {
                    @Override
                    protected void onSuccess(FKeyboardDetail details) {
                        view.showDetail(details);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showMessage(e.message);
                    }
                }));
    }

    /**
     * Creates a keyboard with keyboard_type 1 and status 0; ProgressSubscriber receives the
     * context. downloadMissingDetails only fetches type 0 entries, so this kind is never
     * downloaded there.
     */
    public void createKeyboard(Context context) {
        CreateKeyboardBody body = new CreateKeyboardBody();
        body.setKeyboard_type(1);
        body.setStatus(0);
        addSubscription(ApiService.createKeyboard(RequestBodies.createJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardDetail>(context) {
                    @Override
                    protected void onSuccess(FKeyboardDetail entity) {
                        view.showPreview(entity);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showWarning(e.message);
                    }
                }));
    }
}
