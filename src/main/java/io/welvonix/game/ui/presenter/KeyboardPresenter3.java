/*
 * Loads and edits a game's keyboards for a KeyboardContentView. Each public method starts one Rx
 * request through ApiService and passes the result, or an error text, to the view on the main
 * thread. loadDefaultKeyboard chains two keyboard-list requests with a JSON copy cached under
 * "fastKeyboardId" and a bundled asset, and ends with one FKeyboardDetail or an error. The other
 * methods send a single JSON body built from their arguments and call one view method on success
 * and another on failure. Every subscription is registered with addSubscription from
 * BasePresenter.
 */
package io.welvonix.game.ui.presenter;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.BodyResponse;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.post.ContentBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.AssetUtils;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.view.KeyboardContentView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

@Deprecated
public class KeyboardPresenter3 extends BasePresenter<KeyboardContentView> {
    public KeyboardPresenter3(KeyboardContentView view) {
        super(view);
    }

    /**
     * Picks the keyboard to show for gameId in three steps. First it takes the first owned entry
     * of page 1 (size 199), or else entry 0. Next it keeps the cached copy if that copy's
     * updated_at is at least as new, and otherwise fetches the list again with the last flag set
     * to true. Finally it picks owned-or-first from that list, falling back to the cache and then
     * to the asset file when the list is null or empty.
     */
    public void loadDefaultKeyboard(int gameId) {
        addSubscription(ApiService.getKeyboards(1, 199, gameId, false)
                .map(fKeyboardDetails -> {
                    // Returns the first owned keyboard, or index 0 when none is owned. An empty
                    // list makes get(0) throw, and RxJava routes that to onError.
                    for (int i = 0; i < fKeyboardDetails.size(); i++) {
                        if (fKeyboardDetails.get(i).isOwned() && fKeyboardDetails.get(i) != null && fKeyboardDetails.size() > 0) {
                            return fKeyboardDetails.get(i);
                        }
                    }
                    return fKeyboardDetails.get(0);
                })
                .flatMap(fKeyboardDetail -> {
                    // The cache holds one FKeyboardDetail as JSON. Example: a network pick with
                    // updated_at 100 and a cached copy at 120 (or 100) emits the cached copy alone
                    // and skips the second request; a cached copy at 80 triggers that request.
                    String fastKeyboardStr = CacheManager.get(GameApp.getContext()).getString("fastKeyboardId");
                    if (!TextUtils.isEmpty(fastKeyboardStr)) {
                        FKeyboardDetail request = new Gson().fromJson(fastKeyboardStr, FKeyboardDetail.class);
                        if (request != null && request.getUpdated_at() >= fKeyboardDetail.getUpdated_at()) {
                            List<FKeyboardDetail> result = new ArrayList<>();
                            result.add(request);
                            return Observable.<List<FKeyboardDetail>>just(result);
                        }
                    }
                    // Reached when the cache is blank, parses to null, or is older than the
                    // network pick.
                    return ApiService.getKeyboards(1, 199, gameId, true);
                })
                .map(fKeyboardDetails -> {
                    // Applies the same owned-or-first choice as the first map, to whichever list
                    // reached this step.
                    if (fKeyboardDetails != null && fKeyboardDetails.size() > 0) {
                        for (int i = 0; i < fKeyboardDetails.size(); i++) {
                            if (fKeyboardDetails.get(i).isOwned() && fKeyboardDetails.get(i) != null && fKeyboardDetails.size() > 0) {
                                return fKeyboardDetails.get(i);
                            }
                        }
                        return fKeyboardDetails.get(0);
                    }
                    // Only a null or empty list gets here. The cached copy is preferred, and the
                    // bundled asset is the last resort when the cache is blank or parses to null.
                    String fastKeyboardStr = CacheManager.get(GameApp.getContext()).getString("fastKeyboardId");
                    FKeyboardDetail request;
                    if (!TextUtils.isEmpty(fastKeyboardStr)) {
                        request = new Gson().fromJson(fastKeyboardStr, FKeyboardDetail.class);
                        if (request != null) {
                            return request;
                        }
                    }
                    request = new Gson().fromJson(AssetUtils.readAssetLines(GameApp.getContext(), "fast_keyboard_detail.json"), FKeyboardDetail.class);
                    return request;
                })
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FKeyboardDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server errors carry a JSON body, and its message field is shown. If
                        // reading or parsing that body fails, the view gets an empty text instead.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                BodyResponse response = new Gson().fromJson(httpException.response().errorBody().string(), BodyResponse.class);
                                view.showError(response.getMessage());
                            } catch (Exception e1) {
                                ThrowableExtension.printStackTrace(e1);
                                view.showError("");
                            }

                        } else {
                            ThrowableExtension.printStackTrace(e);
                            // Any other failure, including exceptions thrown inside the map and
                            // flatMap steps above, shows a fixed network-error text.
                            view.showError("网络错误");
                        }
                    }

                    @Override
                    public void onNext(FKeyboardDetail request) {
                        onDetailLoaded(request);
                    }

                    public void onDetailLoaded(FKeyboardDetail request) {
                        view.showDetail(request);
                    }
                }));
    }

    /**
     * Sends name as the JSON body for keyboard id. The response body is not read, and success only
     * tells the view to refresh the row at position through showCount.
     */
    public void renameKeyboard(String id, String name, int position) {
        addSubscription(ApiService.renameKeyboard(id, RequestBodies.createJsonBody(name))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only hides the loading indicator; no error text reaches the
                        // view.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody response) {
                        onRenamed(response);
                    }

                    public void onRenamed(okhttp3.ResponseBody v) {
                        view.showCount(position);
                    }
                }));
    }

    /**
     * Replaces the content under keyId with text and an image path, serialized as a ContentBody.
     * The FKeyboardContent the server returns is shown at the caller's position, and any failure
     * only calls view.onComplete.
     */
    public void saveKeyboardContent(String keyId, int position, String text, String imgUrl) {
        ContentBody contentBody = new ContentBody();
        contentBody.setText(text);
        contentBody.setPath(imgUrl);
        String json = new Gson().toJson(contentBody);
        addSubscription(ApiService.saveContent(keyId, RequestBodies.createJsonBody(json))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FKeyboardContent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onComplete();
                    }

                    @Override
                    public void onNext(FKeyboardContent request) {
                        onContentSaved(request);
                    }

                    public void onContentSaved(FKeyboardContent v) {
                        view.showContentAt(position, v);
                    }
                }));
    }

    /**
     * Sends the same request body as saveKeyboardContent, but appends it to keyboard id instead of
     * replacing a position. Success therefore calls showContent without an index, and failure asks
     * the view to offer a retry.
     */
    public void addKeyboardContent(String id, String text, String imgUrl) {
        ContentBody contentBody = new ContentBody();
        contentBody.setText(text);
        contentBody.setPath(imgUrl);
        String json = new Gson().toJson(contentBody);
        addSubscription(ApiService.addContent(id, RequestBodies.createJsonBody(json))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FKeyboardContent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRetry();
                    }

                    @Override
                    public void onNext(FKeyboardContent request) {
                        onContentAdded(request);
                    }

                    public void onContentAdded(FKeyboardContent v) {
                        view.showContent(v);
                    }
                }));
    }

    /**
     * Creates a keyboard from name and shows the returned detail as a preview.
     */
    public void createKeyboard(String name) {
        addSubscription(ApiService.createKeyboard(RequestBodies.createJsonBody(name))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FKeyboardDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // HTTP 422 is treated as a duplicate keyboard name and answered with a
                            // fixed message, without parsing the body. Other HTTP codes show the
                            // server's message, or a network-error text if the body can't be
                            // parsed.
                            if (httpException.code() == 422){
                                view.showMessage("键盘名字重复啦～");
                            }else {
                                try {
                                    BodyResponse response = new Gson().fromJson(httpException.response().errorBody().string(), BodyResponse.class);
                                    response.getMessage();
                                    view.showMessage(response.getMessage());
                                } catch (Exception e1) {
                                    ThrowableExtension.printStackTrace(e1);
                                    view.showMessage("网络错误");
                                }
                            }
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            // Non-HTTP failures show a fixed creation-failed text.
                            view.showMessage("键盘创建失败");
                        }
                    }

                    @Override
                    public void onNext(FKeyboardDetail request) {
                        onDetailCreated(request);
                    }

                    public void onDetailCreated(FKeyboardDetail v) {
                        view.showPreview(v);
                    }
                }));
    }

}
