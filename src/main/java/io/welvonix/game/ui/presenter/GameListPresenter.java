/*
 * Fetches game lists and delivers them to a ValueView on the main thread. loadGames and
 * searchGames pass a single response straight through. loadGroupedGames merges a recommended-games
 * block with the full game list and inserts letter headers, producing one flat list of mixed
 * models. Every subscription is registered through addSubscription.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameFlag;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.GameRecommend;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.ValueView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GameListPresenter extends BasePresenter<ValueView> {

    public GameListPresenter(ValueView view) {
       super(view);
    }

    public void loadGames() {
        // Failed requests are resubscribed as RetryWithDelay allows before onFailure is reached.
        // The empty string and true are the arguments that UserGamesPresenter replaces with a user
        // id and false.
        Subscription s = ApiService.getGames("", true)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<GameInfo>>() {
                    @Override
                    protected void onSuccess(List<GameInfo> games) {

                        // The response is copied into a new list before the view receives it.
                        List<GameInfo> g = new ArrayList<GameInfo>();
                        g.addAll(games);
                        attachedView.showValue(g);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        attachedView.showError(e.message);
                    }
                });

        addSubscription(s);
    }

    public void searchGames(String query, String order) {
        Subscription s = ApiService.searchGame(query, order)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GameInfo>() {
                    @Override
                    protected void onSuccess(GameInfo games) {
                        attachedView.showValue(games);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        attachedView.showError(e.message);
                    }
                });

        addSubscription(s);
    }

    public void loadGroupedGames(final int adapterType) {
        // zip pairs one emission from each request. If either request fails, onFailure runs and no
        // list is built.
        Observable<List<BaseModel>> source = Observable.zip(
                ApiService.getRecommendedGames(), ApiService.getGameList(2, "", -1), (games, videos) -> {

                        // Index 0 is always a GameRecommend wrapping the recommended games, and
                        // every later entry comes from the game list. The loop below relies on
                        // that layout.
                        List<BaseModel> models = new ArrayList<>();
                        GameRecommend gr = new GameRecommend();
                        gr.games = games;
                        models.add(gr);
                        models.addAll(videos);
                        return models;
                }).map(baseModels -> {
                // The result starts with a GameFlag carrying adapterType, then the recommend
                // block, then the games with their headers.
                List<BaseModel> list = new ArrayList<BaseModel>();

                GameFlag gameRecommend = new GameFlag();
                gameRecommend.type = adapterType;
                list.add(gameRecommend);

                list.add(baseModels.get(0));

                // insert a letter header whenever the pinyin initial advances
                char last = '1';
                // last starts at '1', which is below every letter, so the first game whose initial
                // is a letter always gets a header. For example, pinyin an, ba, bo yields header
                // A, an, header B, ba, bo. The test is a plain char comparison, so an initial not
                // greater than the previous one gets no header.
                for (int i = 1; i < baseModels.size(); i++) {
                    // The cast requires every entry after index 0 to be a Game.
                    Game game = (Game) baseModels.get(i);
                    char c = game.pinyin.charAt(0);
                    if (c > last) {
                        // The header text is the upper-cased initial, while last keeps the raw
                        // character for the next comparison.
                        String cu = "" + Character.toUpperCase(c);
                        gameRecommend = new GameFlag();
                        gameRecommend.text = cu;
                        list.add(gameRecommend);
                        list.add(game);
                        last = c;
                    } else {
                        list.add(game);
                    }
                }
                return list;
        });
        Subscription subscription = source
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<BaseModel>>() {
                    @Override
                    protected void onSuccess(List<BaseModel> entities) {
                        attachedView.showValue(entities);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        attachedView.showError(e.message);
                    }
                });
        addSubscription(subscription);
    }


}
