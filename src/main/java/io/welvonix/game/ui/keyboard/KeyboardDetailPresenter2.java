/*
 * Loads one keyboard's detail for the try-out view. It uses the cached copy when its updated_at is
 * not older than the caller's updatedAt, and otherwise fetches the detail from the API. On an IO
 * thread it then writes the result back to the cache, stores it in GlobalState and records it in
 * LuckyKeyboardStore. The result reaches the view on the main thread, and any failure is shown as
 * a toast.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.keyboard.KeyboardTryView;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.LuckyKeyboardStore;

import rx.schedulers.Schedulers;
import rx.Observable;

public class KeyboardDetailPresenter2 extends BasePresenter<KeyboardTryView> {

    public KeyboardDetailPresenter2(KeyboardTryView view) {
        super(view);
    }

    public void loadKeyboardDetail(Activity activity, final String keyboardId, final int updatedAt) {
        // the cached detail is used unless it is older than updatedAt
        addSubscription(Observable.just(keyboardId)
                .flatMap(response -> {
                    FKeyboardDetail dto = CacheUtils.getObject(keyboardId, FKeyboardDetail.class);
                    // With a cached updated_at of 100, an updatedAt of 100 or lower uses the cache
                    // and 101 goes to the network. A missing cache entry always goes to the
                    // network.
                    if (dto != null && dto.getUpdated_at() >= updatedAt) {
                        return Observable.just(dto);
                    } else {
                        return apiService.getKeyboardDetail(keyboardId);
                    }
                })
                .map(response -> {
                    // This runs for cache hits as well as network results, so the cache entry is
                    // rewritten and the global state and store are updated on every load.
                    CacheUtils.putObject(keyboardId, response);
                    GlobalState.setKeyboardDetail(response);
                    LuckyKeyboardStore.addDownloadKeyboard(activity, response.getId(), response.getName(),
                            response.getDescription(), response.getCombo());
                    return response;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(activity) {
                    @Override
                    protected void onSuccess(FKeyboardDetail keyboardDetail) {
                        view.showKeyboardDetail(keyboardDetail);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }
}
