/*
 * Fetches the signed-in user's games for a GameListView, searches them by keyword, loads one
 * game's detail and adds favourites. Each request is sent only when UserSession has a non-empty
 * user id; otherwise the call does nothing. Results and server error messages go straight to the
 * view, except that loadGames also rebuilds the full list with letter headers.
 */
package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.GameListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GameListPresenter2 extends BasePresenter<GameListView> {

    public GameListPresenter2(GameListView view) {
        super(view);
    }

    public void searchGames(final String keyword) {
        String userId = UserSession.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Same query as loadGames but with the keyword filled in, and the keyword goes back
            // with the results to showGamesWithTitle.
            Observable<List<GameInfo>> observable = apiService.getGames(userId, 2, keyword, -1);
            addSubscription(observable, new ApiSubscriber<List<GameInfo>>() {
                @Override
                protected void onSuccess(List<GameInfo> data) {
                    view.showGamesWithTitle(data, keyword);
                }

                @Override
                protected void onFailure(HttpException e) {
                    view.showError(e.message);
                }
            });
        }
    }

    public void loadGames() {
        String userId = UserSession.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Observable<List<GameInfo>> observable = apiService.getGames(userId, 2, "", -1);
            addSubscription(observable, new ApiSubscriber<List<GameInfo>>() {
                @Override
                protected void onSuccess(List<GameInfo> data) {
                    // The raw list is shown first, then showGames is called again with the grouped
                    // list built below.
                    view.showGames(data);
                    groupByLetter(data);
                }

                @Override
                protected void onFailure(HttpException e) {
                    view.showError(e.message);
                }
            });
        }
    }
    /**
     * Inserts a header item (type 1, upper-case letter) before each non-added game whose pinyin
     * starts with a higher character than the last header; games flagged added are copied through
     * with no header. Every non-added game needs a non-empty pinyin. Example: bai, bing, cao
     * becomes B, bai, bing, C, cao.
     */
    private void groupByLetter(List<GameInfo> data) {
        List<GameInfo> all = new ArrayList<>();
        // Starting at '1' means any first character above '1' gets a header, while the digits 0
        // and 1 never do.
        char preLetter = '1';
        for(int i = 0; i < data.size(); i++) {
            io.welvonix.game.model.entity.GameInfo gameInfo = data.get(i);
            if(gameInfo.game.added) {
                all.add(gameInfo);
            }else {
                char curleter = gameInfo.game.pinyin.charAt(0);
                // A character equal to or below the last header's joins the current group without
                // a new header.
                if(curleter > preLetter) {
                    String letter = "" + Character.toUpperCase(curleter);
                    io.welvonix.game.model.entity.GameInfo letterTitle = new io.welvonix.game.model.entity.GameInfo();
                    letterTitle.type = 1;
                    letterTitle.letter = letter;
                    all.add(letterTitle);
                    all.add(gameInfo);
                    preLetter = curleter;
                }else {
                    all.add(gameInfo);
                }
            }
        }
        view.showGames(all);
    }
    public void loadGameDetail(String gameId) {
        String userId = UserSession.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Observable<GameInfo> observable = apiService.getUserGame(userId, gameId);
            addSubscription(observable, new ApiSubscriber<GameInfo>() {
                @Override
                protected void onSuccess(GameInfo data) {
                    view.showGame(data);
                }

                @Override
                protected void onFailure(HttpException e) {
                    view.showError(e.message);
                }
            });
        }
    }
    public void addFavorite(String gameId) {
        String userId = UserSession.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Only gameId is sent, though the user id is checked first; success calls showLoading
            // on the view.
            addSubscription(apiService.addFavorite(gameId), new ApiSubscriber() {
                @Override
                protected void onSuccess(Object data) {
                    view.showLoading();
                }

                @Override
                protected void onFailure(HttpException e) {
                    view.showError(e.message);
                }
            });
        }
    }
}
