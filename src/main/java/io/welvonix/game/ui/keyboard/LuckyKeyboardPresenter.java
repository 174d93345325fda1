/*
 * Lists and creates lucky keyboards for a LuckyKeyboardListener. loadLuckyKeyboards marks each
 * returned item as mine or not by comparing its user id with the session user.
 * loadLuckyKeyboardList runs a search with a progress subscriber and applies no such marking.
 * createKeyboard posts a new keyboard body and passes the created detail to onLuckyDetail. All
 * requests run on Schedulers.io and report on the main thread.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.callback.LuckyKeyboardListener;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

import rx.schedulers.Schedulers;

public class LuckyKeyboardPresenter extends BasePresenter<LuckyKeyboardListener> {

    public LuckyKeyboardPresenter(LuckyKeyboardListener view) {
        super(view);
    }

    public void loadLuckyKeyboards(int page, int pageSize, String content) {
        // Only page, pageSize and content come from the caller; the 3 and the empty strings are
        // fixed.
        addSubscription(apiService.getLuckyKeyboards(page, pageSize, 3, "", "", content, "")
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<LuckyKeyboardInfo>>() {
                    @Override
                    protected void onSuccess(List<LuckyKeyboardInfo> luckyDList) {
                        // The user id is read once per response. Because TextUtils.equals returns
                        // true when both sides are null, an item whose user id is null is marked
                        // as mine when the session id is also null.
                        String uid = UserSession.getUserId();
                        for (int i = 0; i < luckyDList.size(); ++i) {
                            // An item with no user is always marked as not mine.
                            if (luckyDList.get(i).user != null &&
                                    TextUtils.equals(uid, luckyDList.get(i).user.id)) {
                                luckyDList.get(i)._isMine = true;
                            } else {
                                luckyDList.get(i)._isMine = false;
                            }
                        }
                        view.onLuckyListLoaded(luckyDList);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.onLuckyError(exception.message);
                    }
                }));
    }

    public void loadLuckyKeyboardList(Activity activity, String content) {
        // All arguments except content are fixed, and _isMine is not assigned on this path.
        addSubscription(apiService.searchLuckyKeyboards(content, 1, 199, 1, false)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<List<LuckyKeyboardInfo>>(activity) {
                    @Override
                    protected void onSuccess(List<LuckyKeyboardInfo> luckyDOList) {
                        view.onLuckyListLoaded(luckyDOList);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.onLuckyError(exception.message);
                    }
                }));
    }

    public void createKeyboard(Activity activity) {
        CreateKeyboardBody keyboard = new CreateKeyboardBody();
        // Every created keyboard uses type 1 and status 0.
        keyboard.setKeyboard_type(1);
        keyboard.setStatus(0);
        addSubscription(apiService.createKeyboard(RequestBodies.createJsonBody(keyboard))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(activity) {
                    @Override
                    protected void onSuccess(FKeyboardDetail luckyDetail) {
                        view.onLuckyDetail(luckyDetail);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        // Failure goes straight to UiUtils.showToast rather than through the
                        // listener, unlike the two load methods.
                        UiUtils.showToast(exception.message);
                    }
                }));
    }


}
