/*
 * Fetches the keyboard tags for one channel and hands the list to the KeyboardTagListener on the
 * main thread. It uses ApiSubscriber, which takes no Activity, unlike the ProgressSubscriber2
 * calls elsewhere. Failures pass the error message to onTagName.
 */
package io.welvonix.game.ui.keyboard;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.callback.KeyboardTagListener;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.ui.base.BasePresenter;

import java.util.List;

import rx.schedulers.Schedulers;

public class KeyboardTagPresenter extends BasePresenter<KeyboardTagListener> {

    public KeyboardTagPresenter(KeyboardTagListener view) {
        super(view);
    }

    public void loadTags(Channel channel) {
        // channel must be non-null because its id is read directly. The second argument is always
        // 0.
        addSubscription(apiService.getKeyboardTags(channel.id, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<FKeyboardTag>>() {
                    @Override
                    protected void onSuccess(List<FKeyboardTag> tagList) {
                        view.onTagsLoaded(tagList);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.onTagName(exception.message);
                    }
                }));
    }

}
