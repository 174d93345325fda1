/*
 * Sends four kinds of emoticon request for one keyboard id and hands the resulting
 * KeyboardEmoticon to the view on the main thread. Every method has the same shape: build an
 * EmoticonBody where one is needed, call apiService, subscribe on an IO thread, observe on the
 * main thread and register the subscription through addSubscription. Each uses a
 * ProgressSubscriber2 built from the activity. Failures go to showMessage in every method except
 * deleteEmoticons.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.model.entity.post.EmoticonBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.keyboard.EmoticonDataView;

import rx.schedulers.Schedulers;
import rx.Observable;

/**
 * Presenter for the emoticon set of one keyboard. Every successful call returns the whole updated
 * set to showEmoticon.
 */
public class EmoticonPresenter extends BasePresenter<EmoticonDataView> {
    public EmoticonPresenter(EmoticonDataView view) {
        super(view);
    }

    /**
     * Sends no body; the keyboard id alone selects the set, and the reply goes straight to
     * showEmoticon.
     */
    public void loadEmoticon(Activity activity, String keyboardId) {
        Observable<KeyboardEmoticon> observable = apiService.getEmoticons(keyboardId);
        // subscribeOn(io) keeps the request off the main thread, observeOn(mainThread) keeps the
        // view calls on the UI thread, and addSubscription registers the call with BasePresenter.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.showEmoticon(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showMessage(e.message);
                    }
                }));
    }

    /**
     * Only body.data is filled, with the given strings; mapping_ids and new_position stay unset.
     * Nothing checks the array, so an empty one is still sent as a request.
     */
    public void uploadEmoticons(Activity activity, String keyboardId, String[] data) {
        EmoticonBody body = new EmoticonBody();
        body.data = data;
        // The body is serialised to JSON by RequestBodies.createJsonBody before the call.
        Observable<KeyboardEmoticon> observable = apiService.addEmoticons(keyboardId, RequestBodies.createJsonBody(body));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.showEmoticon(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showMessage(e.message);
                    }
                }));
    }

    /**
     * Removes the given mappings (the screen's delete). newIndex is not included in the request body.
     */
    public void sortEmoticons(Activity activity, String keyboardId, String[] data, int newIndex) {
        // Only mapping_ids is set, from data, before apiService.sortEmoticons is called;
        // new_position is left unset in this body.
        EmoticonBody body = new EmoticonBody();
        body.mapping_ids = data;
        Observable<KeyboardEmoticon> observable = apiService.sortEmoticons(keyboardId, RequestBodies.createJsonBody(body));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.showEmoticon(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showMessage(e.message);
                    }
                }));
    }

    /**
     * Moves the given mappings to the top: new_position is fixed at 0, and failure goes to clearChosen
     * with no message.
     */
    public void deleteEmoticons(Activity activity, String keyboardId, String[] mapIds) {
        // This is the only method that sets both mapping_ids and new_position before its call,
        // here apiService.deleteEmoticons.
        EmoticonBody body = new EmoticonBody();
        body.mapping_ids = mapIds;
        body.new_position = 0;
        Observable<KeyboardEmoticon> observable = apiService.deleteEmoticons(keyboardId, RequestBodies.createJsonBody(body));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.showEmoticon(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // The HttpException is not passed on; the view gets clearChosen and no
                        // text.
                        view.clearChosen();
                    }
                }));
    }
}
