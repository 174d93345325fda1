/*
 * Drives the keyboard description screen. Each public method starts one apiService request on
 * Schedulers.io, delivers the result on the Android main thread, and passes it to a single
 * KeyboardDesView method. Each subscription is registered through addSubscription. The two paged
 * loads, statements and comments, return early on an empty id or a NO_ID cursor and report
 * failures through onRequestFailed; most other calls show a toast. loadKeyboardDetail first adds
 * the keyboard, then resolves its detail through the cache and updates the shared GlobalState and
 * LuckyKeyboardStore before telling the view it can be used.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.text.TextUtils;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.entity.OnlyCount;
import io.welvonix.game.model.request.BatchKeyboardBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.keyboard.KeyboardDesView;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.SensorsTracker;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observable;

public class KeyboardPresenter extends BasePresenter<KeyboardDesView> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * A cursor equal to -1 makes loadStatements and loadComments return without sending any
     * request.
     */
    public static final int NO_ID = -1;

    public KeyboardPresenter(KeyboardDesView view) {
        super(view);
    }

    /**
     * The arguments reach getKeyboardStatements in the order kid, status, lastId, limit, which
     * differs from this method's own parameter order.
     */
    public void loadStatements(Activity activity, String kid, int lastId, int limit, int status) {
        if (TextUtils.isEmpty(kid) || lastId == NO_ID) {
            return;
        }
        // Failures here go to onRequestFailed rather than showToast, so the view can handle a
        // failed page load separately.
        addSubscription(apiService.getKeyboardStatements(kid, status, lastId, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<List<KeyboardNewStatement>>(activity) {
                    @Override
                    protected void onSuccess(List<KeyboardNewStatement> statementDTOList) {
                        view.showStatements(statementDTOList);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.onRequestFailed(exception.message);
                    }
                }));
    }

    public void createStatement(Activity activity, String kid, String statement) {
        if (TextUtils.isEmpty(kid) || TextUtils.isEmpty(statement)) {
            return;
        }
        // Tracking runs only after both guards pass, but before the request, so it is counted
        // whether or not the server accepts the statement.
        SensorsTracker.trackContributeSentence(kid);
        addSubscription(apiService.createKeyboardStatement(kid, statement)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardNewStatement>(activity) {
                    @Override
                    protected void onSuccess(KeyboardNewStatement statementDTO) {
                        view.addStatement(statementDTO);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }

    /**
     * Unlike createStatement, kid and sid are not checked for emptiness before tracking and
     * sending.
     */
    public void publishStatement(Activity activity, String kid, String sid) {
        SensorsTracker.trackCollectSentence(kid);
        KeyboardNewStatement body = new KeyboardNewStatement();
        // Only the status field is set, to 1, which is the same status value that loadStatusCount
        // asks the server to count.
        body.status = 1;
        addSubscription(apiService.updateKeyboardStatement(kid, sid, RequestBodies.createJsonBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardNewStatement>(activity) {
                    @Override
                    protected void onSuccess(KeyboardNewStatement statementDTO) {
                        view.updateStatement(statementDTO);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }

    /**
     * This is the batch form of publishStatement: every id in idList is sent as commit_ids with
     * status 1, and the server's returned list goes to onBatchCommitted.
     */
    public void publishCommits(Activity activity, String kid, List<String> idList) {
        SensorsTracker.trackGroupCollectSentence(kid);
        BatchKeyboardBody bodyDTO = new BatchKeyboardBody();
        bodyDTO.status = 1;
        bodyDTO.commit_ids = idList;
        addSubscription(apiService.batchUpdateKeyboardStatements(kid, RequestBodies.createJsonBody(bodyDTO))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<List<KeyboardNewStatement>>(activity) {
                    @Override
                    protected void onSuccess(List<KeyboardNewStatement> statementDTOList) {
                        view.onBatchCommitted(statementDTOList);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }

    /**
     * There is no guard on kid here, so an empty id is still sent to getKeyboardInfo.
     */
    public void loadKeyboardInfo(Activity activity, String kid) {
        addSubscription(apiService.getKeyboardInfo(kid)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<KeyboardInfo>(activity) {
                    @Override
                    protected void onSuccess(KeyboardInfo keyboardDO) {
                        view.showKeyboardInfo(keyboardDO);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }

    /**
     * The addKeyboard response is ignored and only gates the detail load. If addKeyboard fails,
     * the flatMap and map never run, so the cache, GlobalState and LuckyKeyboardStore are left
     * untouched and only onFailure is reached. Unlike KeyboardDetailPresenter2, the view receives
     * onStartUseSuccess rather than the detail itself.
     */
    public void loadKeyboardDetail(Activity activity, final String keyboardId, final int updatedAt) {
        addSubscription(apiService.addKeyboard(keyboardId)
                .subscribeOn(Schedulers.io())
                // the cached detail is used unless it is older than updatedAt
                .flatMap(response -> {
                    FKeyboardDetail dto = CacheUtils.getObject(keyboardId, FKeyboardDetail.class);
                    if (dto != null && dto.getUpdated_at() >= updatedAt) {
                        return Observable.just(dto);
                    } else {
                        return apiService.getKeyboardDetail(keyboardId);
                    }
                })
                .map(response -> {
                    // The cache is rewritten for cache hits too, so the cached updated_at stays as
                    // it was on a hit and takes the fetched value on a miss.
                    CacheUtils.putObject(keyboardId, response);
                    GlobalState.setKeyboardDetail(response);
                    LuckyKeyboardStore.addDownloadKeyboard(activity, response.getId(), response.getName(),
                            response.getDescription(), response.getCombo());
                    return response;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(activity) {
                    @Override
                    protected void onSuccess(FKeyboardDetail keyboardDetail) {
                        view.onStartUseSuccess();
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        // A 422 carrying this exact server message is treated as success, which
                        // lets re-adding an already added version still reach onStartUseSuccess; any
                        // other failure calls no view method.
                        if (exception.code == 422 &&
                                TextUtils.equals("已添加过此版本", exception.message)){
                            // In this path the keyboard detail is not cached or recorded in
                            // GlobalState or LuckyKeyboardStore, because the map step never ran.
                            view.onStartUseSuccess();
                        }
                    }
                }));
    }

    /**
     * The fixed 1 is the status that publishStatement and publishCommits set, and the returned
     * count goes to setCommitCount.
     */
    public void loadStatusCount(Activity activity, final String keyboardId) {
        addSubscription(apiService.getStatementCount(keyboardId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<OnlyCount>(activity) {
                    @Override
                    protected void onSuccess(OnlyCount onlyCount) {
                        view.setCommitCount(onlyCount.getCount());
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }


    // comments
    public void loadComments(Activity activity, final String keyboardId, int lastCreatedAt, int limit) {
        // lastCreatedAt works as the paging cursor for comments, and NO_ID stops paging in the
        // same way as lastId does in loadStatements.
        if (TextUtils.isEmpty(keyboardId) || lastCreatedAt == NO_ID) {
            return;
        }
        addSubscription(apiService.getComments(keyboardId, lastCreatedAt, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<List<Comment>>(activity) {
                    @Override
                    protected void onSuccess(List<Comment> comments) {
                        view.showComments(comments);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        // As with loadStatements, a failed page goes to onRequestFailed instead of
                        // a toast.
                        view.onRequestFailed(exception.message);
                    }
                }));
    }

    /**
     * A single comment is fetched by its id and appended to the view with addComment, for example
     * after a new comment becomes known.
     */
    public void loadComment(Activity activity, final String keyboardId, final String commentId) {
        addSubscription(apiService.getComment(keyboardId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<Comment>(activity) {
                    @Override
                    protected void onSuccess(Comment comment) {
                        view.addComment(comment);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }

    public void loadCommentCount(Activity activity, final String keyboardId) {
        addSubscription(apiService.getCommentCount(keyboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<OnlyCount>(activity) {
                    @Override
                    protected void onSuccess(OnlyCount onlyCount) {
                        // Only the count field of the response is used.
                        view.setCommentCount(onlyCount.getCount());
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showToast(exception.message);
                    }
                }));
    }


}
