package io.welvonix.game.ui.keyboard;

import android.app.Activity;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.model.entity.post.EmoticonBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.emoticon.EmoticonView;

import rx.e.c;
import rx.e_2;

/**
 * Presenter for the emoticon set of one keyboard. Every successful call returns the whole updated
 * set to onEmoticonLoaded.
 */
public class EmoticonPresenter extends BasePresenter<EmoticonView> {
    public EmoticonPresenter(EmoticonView view) {
        super(view);
    }

    public void loadEmoticon(Activity activity, String keyboardId) {
        e_2<KeyboardEmoticon> observable = apiService.getEmoticons(keyboardId);
        addSubscription(observable.d(c.e())
                .a(rx.a.b.a.a())
                .b(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.onEmoticonLoaded(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onEmoticonError(e.message);
                    }
                }));
    }

    /**
     * The data array is sent as the body's data field.
     */
    public void uploadEmoticons(Activity activity, String keyboardId, String[] data) {
        EmoticonBody body = new EmoticonBody();
        body.data = data;
        e_2<KeyboardEmoticon> observable = apiService.addEmoticons(keyboardId, RequestBodies.createJsonBody(body));
        addSubscription(observable.d(c.e())
                .a(rx.a.b.a.a())
                .b(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.onEmoticonLoaded(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onEmoticonError(e.message);
                    }
                }));
    }

    /**
     * The mapping ids are sent in their new order. newIndex is not included in the request body.
     */
    public void sortEmoticons(Activity activity, String keyboardId, String[] data, int newIndex) {
        EmoticonBody body = new EmoticonBody();
        body.mapping_ids = data;
        e_2<KeyboardEmoticon> observable = apiService.sortEmoticons(keyboardId, RequestBodies.createJsonBody(body));
        addSubscription(observable.d(c.e())
                .a(rx.a.b.a.a())
                .b(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.onEmoticonLoaded(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onEmoticonError(e.message);
                    }
                }));
    }

    /**
     * Removes the given mappings. new_position is fixed at 0, and failure goes to onDeleteFailed
     * with no message.
     */
    public void deleteEmoticons(Activity activity, String keyboardId, String[] mapIds) {
        EmoticonBody body = new EmoticonBody();
        body.mapping_ids = mapIds;
        body.new_position = 0;
        e_2<KeyboardEmoticon> observable = apiService.deleteEmoticons(keyboardId, RequestBodies.createJsonBody(body));
        addSubscription(observable.d(c.e())
                .a(rx.a.b.a.a())
                .b(new ProgressSubscriber2<KeyboardEmoticon>(activity) {
                    @Override
                    protected void onSuccess(KeyboardEmoticon t) {
                        view.onEmoticonLoaded(t);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onDeleteFailed();
                    }
                }));
    }
}
