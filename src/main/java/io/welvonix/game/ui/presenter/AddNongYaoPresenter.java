/*
 * Loads, adds and updates a NongYao game record. submitGameInfo is the core: it uploads only the
 * screenshots that were newly picked, fills each slot from the upload keys or the stored URLs,
 * builds the JSON body, and then calls the update or the add endpoint. Rx runs this on the io
 * scheduler, reports on the main thread, and registers it with addSubscription. The update flag
 * picks both the endpoint and the success and error callbacks.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.NongYaoData;
import io.welvonix.game.model.entity.NongYaoGameStat;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.AddNongYaoView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads, adds and updates a user's NongYao game data: nick name, positions, region and two
 * screenshots (base info first, war info second).
 */
public class AddNongYaoPresenter extends BasePresenter<AddNongYaoView> {

    public AddNongYaoPresenter(AddNongYaoView view) {
        super(view);
    }

    /** Opens the picker for one image; the result comes back to the activity under requestCode. */
    public void selectImage(Activity activity, List<LocalMedia> selected, int requestCode) {
        // The picker allows one item at a time, and its result returns under requestCode.
        PictureSelectorHelper.openPicker(activity, selected, new PictureSelectorHelper.SelectOptions()
                .setMediaType(1)
                .setMaxSelectNum(1)
                .setRequestCode(requestCode));
    }

    public void loadGameStat(String gameStatsId) {
        // Fetches the stored record by its stats id for the view to fill its fields.
        addSubscription(apiService.getNongYaoGameStat(gameStatsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NongYaoGameStat>() {
                    @Override
                    protected void onSuccess(NongYaoGameStat stat) {
                        if (view != null) view.onGameStatLoaded(stat);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        if (view != null) view.showError(e.message);
                    }
                }));
    }

    /**
     * Uploads the newly picked screenshots, keeps the stored ones for slots with no new pick, and
     * then updates the record with id gameId (update true) or adds one to the game with id gameId.
     */
    public void submitGameInfo(boolean update, String gameId, int osType, int platform, String nickName,
                               List<Integer> positions, List<LocalMedia> baseInfoImages,
                               List<LocalMedia> warInfoImages, List<String> storedUrls) {
        // A slot counts as newly picked only when its list has an item; only the first item of
        // each list is used.
        final boolean newBase = baseInfoImages != null && baseInfoImages.size() > 0;
        final boolean newWar = warInfoImages != null && warInfoImages.size() > 0;
        // Paths go in as base first, then war, and the map below reads the returned keys in that
        // same order.
        List<String> paths = new ArrayList<>();
        if (newBase) paths.add(baseInfoImages.get(0).getPath());
        if (newWar) paths.add(warInfoImages.get(0).getPath());
        // With nothing new to upload, an empty list is emitted so the chain still builds the body
        // and sends it.
        Observable<List<String>> uploaded = paths.isEmpty()
                ? Observable.just(new ArrayList<String>())
                : QiniuUploader.uploadImagesForResult(0, paths);
        addSubscription(uploaded
                .map(keys -> {
                    List<String> urls = new ArrayList<>();
                    // Example: only war was picked, so paths is [war] and keys is [k0]. base comes
                    // from stored index 0, and war takes keys.get(0) because next is still 0. If
                    // both were picked, base takes keys[0] and war takes keys[1].
                    int next = 0;
                    String base = newBase ? keys.get(next++) : stored(storedUrls, 0);
                    String war = newWar ? keys.get(next) : stored(storedUrls, 1);
                    // A slot with neither a new key nor a stored URL is left out, so upload_urls
                    // may hold a single entry.
                    if (base != null) urls.add(base);
                    if (war != null) urls.add(war);
                    NongYaoGameStat body = new NongYaoGameStat();
                    body.game_data = new NongYaoData();
                    body.game_data.os_type = osType;
                    body.game_data.platform = platform;
                    // The nick name is sent trimmed of surrounding whitespace.
                    body.game_data.nick_name = nickName.trim();
                    body.game_data.positions = positions;
                    body.game_data.upload_urls = urls;
                    return body;
                })
                .flatMap(body -> update
                        ? apiService.updateGameStats(gameId, RequestBodies.createJsonBody(body))
                        : apiService.createUserGameStat(gameId, RequestBodies.createJsonBody(body)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GameInfo>() {
                    @Override
                    protected void onSuccess(GameInfo gameInfo) {
                        // The callback is chosen by the same update flag that chose the endpoint.
                        if (view == null) return;
                        if (update) view.onUpdateSuccess(gameInfo);
                        else view.onAddSuccess(gameInfo);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        if (view == null) return;
                        if (update) view.showUpdateError(e.message);
                        else view.showAddError(e.message);
                    }
                }));
    }

    /**
     * Returns null when the list is null or too short for index, for example index 1 of a
     * one-entry list.
     */
    private static String stored(List<String> storedUrls, int index) {
        return storedUrls != null && storedUrls.size() > index ? storedUrls.get(index) : null;
    }
}
