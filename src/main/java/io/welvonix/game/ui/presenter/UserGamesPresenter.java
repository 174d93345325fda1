/*
 * Loads the games tied to the signed-in user and shows them, or the error message, on a
 * GameSearchView.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.GameSearchView;

import java.util.List;

import rx.Observable;

public class UserGamesPresenter extends BasePresenter<GameSearchView> {

    public UserGamesPresenter(GameSearchView view) {
        super(view);
    }

    public void loadUserGames() {
        // The session user id and false replace the empty id and true used by
        // GameListPresenter.loadGames. Failed requests are resubscribed as RetryWithDelay allows.
        // Threading is left to the inherited subscribe helper rather than set here.
        Observable<List<GameInfo>> source = ApiService.getGames(UserSession.getUserId(), false);
        subscribe(source.retryWhen(new RetryWithDelay()), new ApiSubscriber<List<GameInfo>>() {
                    @Override
                    protected void onSuccess(List<GameInfo> games) {
                        attachedView.showGames(games);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        attachedView.showError(e.message);
                    }
                });
    }
}
