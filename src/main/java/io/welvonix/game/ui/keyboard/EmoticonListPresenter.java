/*
 * Fetches the full emoticon list on an IO thread and hands it to the view on the Android main
 * thread, with a ProgressSubscriber2 tied to the given activity; a successful load also sets a
 * boolean preference flag, and a failed one passes the error message to the view.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.keyboard.EmoticonListView;
import io.welvonix.game.utils.PreferenceUtils;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observable;

public class EmoticonListPresenter extends BasePresenter<EmoticonListView> {
    public EmoticonListPresenter(EmoticonListView view) {
        super(view);
    }

    public void loadEmoticonList(Activity activity) {
        // No request body is sent; the returned list goes to showEmoticonList unchanged.
        Observable<List<KeyboardEmoticon>> observable = apiService.getEmoticonList();
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<List<KeyboardEmoticon>>(activity) {
                    @Override
                    protected void onSuccess(List<KeyboardEmoticon> t) {
                        view.showEmoticonList(t);
                        // The flag is set after the view already has the list, on every successful
                        // load, and nothing in this presenter clears it.
                        PreferenceUtils.putBoolean("is.emoticon.change", true);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showMessage(e.message);
                    }
                }));
    }
}
