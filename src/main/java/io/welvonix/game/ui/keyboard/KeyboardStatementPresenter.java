/*
 * Loads one page of a keyboard's statements and hands the list, or the error message, to the
 * listener on the main thread.
 */
package io.welvonix.game.ui.keyboard;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.callback.KeyboardStatementListener;

import java.util.List;

import rx.schedulers.Schedulers;

public class KeyboardStatementPresenter extends BasePresenter<KeyboardStatementListener> {
    public KeyboardStatementPresenter(KeyboardStatementListener view) {
        super(view);
    }

    public void loadStatements(String keyboardId, int page, int perPage) {
        // page and perPage pass straight through, and the argument after the keyboard id is fixed
        // at 1. ApiSubscriber is built without a context, so this method needs none.
        addSubscription(apiService.getStatements(keyboardId, 1, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<KeyboardNewStatement>>() {

                    @Override
                    protected void onSuccess(List<KeyboardNewStatement> keyboardNewStatements) {
                        view.onStatementsLoaded(keyboardNewStatements);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onStatementText(e.message);
                    }
                }));
    }

}
