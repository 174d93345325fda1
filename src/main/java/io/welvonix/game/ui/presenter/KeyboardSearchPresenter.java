/*
 * Runs keyword searches over keyboards and fetches tag suggestions for a key. Each is an
 * independent request whose result or error message goes straight to the view. Both run on the io
 * scheduler, deliver on the main thread, and keep no presenter state.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.KeyboardTagView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class KeyboardSearchPresenter extends BasePresenter<KeyboardTagView> {
    public KeyboardSearchPresenter(KeyboardTagView view) {
        super(view);
    }

    public void searchKeyboards(String key, int page, int pageSize) {
        // Besides key and paging, the search sends a fixed 1 and three empty strings. Only key,
        // page and pageSize change between calls.
        addSubscription(apiService.searchKeyboardList(page, pageSize, 1, key, "", "", "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiSubscriber<List<LuckyKeyboardInfo>>() {
                    @Override
                    protected void onSuccess(List<LuckyKeyboardInfo> list) {
                        view.showKeyboards(list);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }
        ));

    }

    public void loadTags(String key) {
        // Tags are requested separately from the search, even for the same key, so the two results
        // may reach the view in either order.
        addSubscription(apiService.getKeyboardTags(key).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiSubscriber<List<FKeyboardTag>>() {
                    @Override
                    protected void onSuccess(List<FKeyboardTag> list) {
                        view.showTags(list);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }
        ));
    }
}
