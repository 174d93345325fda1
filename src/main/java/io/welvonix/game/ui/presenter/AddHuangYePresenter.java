/*
 * Three Rx calls for a HuangYe game account. Each subscribes on the io scheduler, delivers on the
 * main thread and is registered through addSubscription. Each reports to its own pair of view
 * callbacks for success and error. Add and update send the same JSON body from body(), which
 * carries only the account. Every callback checks the view for null first, so a reply that arrives
 * with no view attached is dropped.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.GameData;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.HuangYeGameStat;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.AddHuangYeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads, adds and updates the account a user binds to a HuangYe game. The account goes to the
 * server as game_data.game_identify.
 */
public class AddHuangYePresenter extends BasePresenter<AddHuangYeView> {

    public AddHuangYePresenter(AddHuangYeView view) {
        super(view);
    }

    /**
     * Fetches the stored record by its stats id and passes it, or the HTTP error message, to the
     * view.
     */
    public void loadGameStat(String gameStatsId) {
        addSubscription(apiService.getHuangYeGameStat(gameStatsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<HuangYeGameStat>() {
                    @Override
                    protected void onSuccess(HuangYeGameStat stat) {
                        if (view != null) view.showGameStat(stat);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        if (view != null) view.showError(e.message);
                    }
                }));
    }

    /** Adds the account to the game with this id. */
    public void addGameInfo(String gameId, String account) {
        // Adding is keyed by the game id, while updateGameInfo is keyed by the stored record's id.
        addSubscription(apiService.createUserGameStat(gameId, RequestBodies.createJsonBody(body(account)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GameInfo>() {
                    @Override
                    protected void onSuccess(GameInfo gameInfo) {
                        if (view != null) view.onAddSuccess(gameInfo);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        if (view != null) view.showAddError(e.message);
                    }
                }));
    }

    /** Replaces the account of the stored record with this id. */
    public void updateGameInfo(String gameStatsId, String account) {
        // Sends the same one-field body as an add, aimed at the existing record.
        addSubscription(apiService.updateGameStats(gameStatsId, RequestBodies.createJsonBody(body(account)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GameInfo>() {
                    @Override
                    protected void onSuccess(GameInfo gameInfo) {
                        if (view != null) view.onUpdateSuccess(gameInfo);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        if (view != null) view.showUpdateError(e.message);
                    }
                }));
    }

    /**
     * Builds a record whose game_data holds only game_identify; no other field is set here.
     */
    private static HuangYeGameStat body(String account) {
        HuangYeGameStat body = new HuangYeGameStat();
        body.game_data = new GameData();
        body.game_data.game_identify = account;
        return body;
    }
}
