/*
 * Loads, extends and updates one keyboard's detail, keeping GlobalState's current detail and the
 * CacheUtils copy keyed by keyboard id in step with what the server returns. loadKeyboardDetail
 * fills the shared GlobalState detail. addSession and updateKeyboardDetail read that detail and
 * dereference it straight away, so a detail must already be loaded when they are called. Each
 * request runs on an IO thread and reports back on the main thread through the view callbacks.
 * cacheDetail and pingKeyboard ignore failures.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.content.Context;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.event.KeyboardEvent;
import io.welvonix.game.model.request.SessionBody;
import io.welvonix.game.model.request.UpdateKeyboardBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.callback.KeyboardDetailViewListener;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observable;

public class KeyboardDetailPresenter extends BasePresenter<KeyboardDetailViewListener> {
    public KeyboardDetailPresenter(KeyboardDetailViewListener view) {
        super(view);
    }

    /**
     * Uses the first fresh source. That is the GlobalState detail when its id matches and its
     * updated_at is at least lastUpdateTime, then the cached copy under that id with the same
     * freshness test, and only then the network. For example, with lastUpdateTime 100, a cached
     * copy whose updated_at is 90 is skipped and the request goes to getKeyboardDetail.
     */
    public void loadKeyboardDetail(Context context, String keyboardId, int lastUpdateTime) {
        Observable<FKeyboardDetail> preload = Observable.just(keyboardId).flatMap(id -> {
            FKeyboardDetail d = GlobalState.getKeyboardDetail();
            if (d != null && d.getId().equals(id) && d.getUpdated_at() >= lastUpdateTime) {
                return Observable.just(d);
            }
            // The cache is keyed by id, so only the freshness test is repeated here, not the id
            // comparison.
            d = CacheUtils.getObject(id, FKeyboardDetail.class);
            if (d != null && d.getUpdated_at() >= lastUpdateTime) {
                return Observable.just(d);
            }
            return apiService.getKeyboardDetail(id);
        });
        // This step runs for whichever source won, so even a memory or cache hit is written back
        // to the cache under the keyboardId argument, made the global detail and recorded in
        // LuckyKeyboardStore. Because subscribeOn(io) covers the whole chain, these writes happen
        // off the main thread.
        addSubscription(preload.map(keyboardDetail -> {
            CacheUtils.putObject(keyboardId, keyboardDetail);
            GlobalState.setKeyboardDetail(keyboardDetail);
            LuckyKeyboardStore.addDownloadKeyboard(context, keyboardDetail.getId(), keyboardDetail.getName(),
                    keyboardDetail.getDescription(), keyboardDetail.getCombo());
            return keyboardDetail;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(context) {
                    @Override
                    protected void onSuccess(FKeyboardDetail t) {
                        // onShow gets no argument; the loaded detail is reachable only through
                        // GlobalState or the cache at this point.
                        view.onShow();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onTitleChanged(e.message);
                    }
                }));
    }

    /**
     * Creates a session in the tab at GlobalState.tabIndex. The body's third value is
     * sessionList.size(), which is 3 when the tab already holds three sessions.
     */
    public void addSession(Context context, String title) {
        final FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        // The list is captured now, so the new session lands in this tab even if tabIndex changes
        // before the response arrives. A loaded global detail and a valid tabIndex are required.
        final List<FKeyboardSession> sessionList = keyboardDetail.getCategories().get(GlobalState.tabIndex).getSessions();
        addSubscription(apiService.addSession(keyboardDetail.getId(), RequestBodies.createJsonBody(new SessionBody(title, GlobalState.tabIndex, sessionList.size())))
                .map(session -> {
                    // Changes the shared detail's own session list and rewrites that detail's
                    // cache entry on the IO thread, before the view is told.
                    sessionList.add(session);
                    CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                    return session;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardSession>(context) {
                    @Override
                    protected void onSuccess(FKeyboardSession t) {
                        view.onHide();
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onDescriptionChanged(e.message);
                    }
                }));
    }

    public void updateKeyboardDetail(Context context, String keyboardId) {
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        // A status of 0 is sent as 1; any other status is sent unchanged, so 0 becomes 1 and 2
        // stays 2.
        int status = keyboardDetail.getStatus() == 0 ? 1 : keyboardDetail.getStatus();
        // Name, description, topic id and icon come from the global detail, not from arguments;
        // the id in the request is the keyboardId argument.
        addSubscription(apiService.updateKeyboard(keyboardId, RequestBodies.createJsonBody(new UpdateKeyboardBody(keyboardDetail.getName(),
                keyboardDetail.getDescription(),
                keyboardDetail.getTopic().getId(), 1, keyboardDetail.getIcon(), status)))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardDetail>(context) {
                    @Override
                    protected void onSuccess(FKeyboardDetail t) {
                        view.onDetailShown(t);
                        // The reply is passed to the view but is not stored in GlobalState or the
                        // cache. The event goes to the default EventBus after the view call.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new KeyboardEvent("io.welvonix.game.model.event.create.keyboard"));
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onTagChanged(e.message);
                    }
                }));
    }

    /**
     * Refreshes only the in-memory GlobalState detail from getLatestKeyboardDetail; the CacheUtils
     * copy is left as it was, and a failure changes nothing.
     */
    public void cacheDetail(String keyboardId, final Activity activity) {
        addSubscription(apiService.getLatestKeyboardDetail(keyboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(activity) {
                    @Override
                    protected void onSuccess(FKeyboardDetail t) {
                        GlobalState.setKeyboardDetail(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                    }
                }));
    }

    /**
     * Does nothing unless a global detail with a non-null id exists; the response and any error
     * are both discarded.
     */
    public void pingKeyboard() {
        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
        if (keyboardDetail != null && keyboardDetail.getId() != null) {
            addSubscription(apiService.pingKeyboard(keyboardDetail.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<okhttp3.ResponseBody>(){

                        @Override
                        protected void onSuccess(okhttp3.ResponseBody responseBody) {

                        }

                        @Override
                        protected void onFailure(HttpException e) {

                        }
                    }));
        }
    }
}
