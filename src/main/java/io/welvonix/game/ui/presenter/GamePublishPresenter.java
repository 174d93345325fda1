/*
 * Loads a game's segment, optionally with its info, and publishes a game for a GameDetailView. The
 * game field is shared: setGame or a loadSegment call with game info fills it, and loadSegment
 * shows it before the segment. submitGame uploads local image paths through QiniuUploader and
 * writes the resulting URLs into the request body. It then creates or updates the game and
 * broadcasts the saved game on EventBus.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.GameSegment;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.model.request.GameBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.GameDetailView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GamePublishPresenter extends BasePresenter<GameDetailView> {

    /**
     * Game shown ahead of each segment; null until setGame or the zipped request fills it.
     */
    GameInfo game;
    public GamePublishPresenter(GameDetailView view) {
        super(view);
    }

    public void setGame(GameInfo game) {
        this.game = game;
    }

    public void loadSegment(String gameId, boolean withGameInfo) {
        // Retry wraps the flatMap, so a retry resubscribes it and sends every request of the
        // chosen branch again.
        addSubscription(Observable.just(Boolean.valueOf(withGameInfo))
                .flatMap(flag -> {
                    // With game info, both requests run together and zip waits for both; the
                    // combiner stores the game and passes on only the segment.
                    if(flag) {
                        return Observable.zip(
                                apiService.getGameSegment(gameId),
                                apiService.getGameInfo(gameId, UserSession.getUserId()),
                                (segment, theGame) -> {
                                    game = theGame;
                                    return segment;
                                });
                    }else {
                        return apiService.getGameSegment(gameId);
                    }
                })
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GameSegment>() {
                    @Override
                    protected void onSuccess(GameSegment segmentResult) {
                        if(game != null) {
                            view.showGame(game);
                        }
                        view.showSegment(segmentResult);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.showMessage(e.message);
                    }
                }));
    }
    public void submitGame(Activity activity, String gameId, GameBody body, boolean updateGame) {
        // Kept so a failed submit can put the caller's list back into the body.
        final List<String> originalUrls = body.game_data.upload_urls;
        // the whole list is emitted as a single item
        addSubscription(Observable.<List<String>>just(originalUrls)
                .subscribeOn(Schedulers.io())
                .flatMap(uploadUrls -> {
                    // Only the first entry is checked: if it contains http, the whole list is
                    // taken as already uploaded; otherwise every entry is uploaded. The list must
                    // have at least one entry.
                    if (uploadUrls.get(0).contains("http")) {
                        return Observable.<List<String>>just(uploadUrls);
                    } else {
                        return QiniuUploader.uploadImagesForResult(0, uploadUrls);
                    }
                })
                .flatMap(result -> {
                    // The body is changed in place before sending, so it carries the uploaded
                    // URLs; updateGame picks update over create.
                    body.game_data.upload_urls = result;
                    if (updateGame) {
                        return apiService.updateGame(gameId, RequestBodies.createJsonBody(body));
                    } else {
                        return apiService.createGame(gameId, RequestBodies.createJsonBody(body));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<GameInfo>(activity) {

                    @Override
                    protected void onSuccess(GameInfo data) {
                        view.showLoading();

                        //添加自己创建的游戏到游戏列表里
                        GameEvent event = new GameEvent("io.welvonix.game.model.event.GameEvent.addGameSuccess");
                        // The event carries the saved game and is marked recommended for
                        // subscribers of this action.
                        event.info = data;
                        event.isRecommend = true;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // Restores the caller's paths, so the same body can be submitted again and
                        // uploaded afresh.
                        body.game_data.upload_urls = originalUrls;
                        view.showError(e.message);
                    }
                }));
    }
}
