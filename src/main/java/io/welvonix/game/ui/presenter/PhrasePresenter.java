/*
 * Manages keyboards and their phrase entries for IPhraseView. It loads the keyboard list and picks
 * one keyboard, deletes or edits content entries, creates new entries and creates keyboards. Each
 * chain subscribes on Schedulers.io and observes on the Android main thread, so view callbacks run
 * on the UI thread. Each resulting Subscription is registered through addSubscription. Request
 * bodies are built from JSON strings by JsonHelper.getPostBody. Loading the list and creating a
 * keyboard read the server's error body into BodyResponse to show its message, while the other
 * calls report failure with plain callbacks.
 */
package io.welvonix.game.ui.presenter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import io.welvonix.game.api.JsonHelper;
import io.welvonix.game.model.entity.BodyResponse;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.IPhraseView;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhrasePresenter extends BasePresenter<IPhraseView> {

    public PhrasePresenter(IPhraseView view) {
        super(view);
    }

    /**
     * Requests the list with the fixed arguments 1, 199 and true, plus the caller's postType. The
     * map step then reduces the list to a single keyboard.
     */
    public void getKeyboardList(int postType) {
        addSubscription(mApiService.getKeyboardList(1, 199, postType, true)
                .map(new Func1<List<FKeyboardDetail>, FKeyboardDetail>() {
                    @Override
                    public FKeyboardDetail call(List<FKeyboardDetail> fKeyboardDetails) {
                        FKeyboardDetail target;
                        // Returns the first entry whose isOwned is true, and otherwise falls back
                        // to element 0. With [a, b owned, c owned] it returns b, and with [a, c],
                        // neither owned, it returns a. An empty list makes get(0) throw, and
                        // RxJava sends that to onError, which takes the "网络错误" branch.
                        for (int i = 0; i < fKeyboardDetails.size(); i++) {
                            if (fKeyboardDetails.get(i).isOwned()) {
                                if (fKeyboardDetails.get(i) != null && fKeyboardDetails.size() > 0) {
                                    return fKeyboardDetails.get(i);
                                }
                            }
                        }
                        target = fKeyboardDetails.get(0);
                        return target;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FKeyboardDetail>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This HttpException is Retrofit's RxJava adapter type for non-2xx
                        // responses, not io.welvonix.game.api.HttpException. Its error body is
                        // parsed as BodyResponse so the server's message can be shown.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                Gson gson = new Gson();
                                BodyResponse bodyResponse = gson.fromJson(exception.response().errorBody().string(), BodyResponse.class);
                                mView.GetPhraseFail(bodyResponse.getMessage());
                            } catch (Exception e1) {
                                ThrowableExtension.printStackTrace(e1);
                                mView.GetPhraseFail("");
                            }
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            mView.GetPhraseFail("网络错误");
                        }
                    }

                    @Override
                    public void onNext(FKeyboardDetail fKeyboardDetail) {
                        mView.GetPhraseListSuccess(fKeyboardDetail);
                    }
                }));
    }

    /**
     * The response body is ignored. Success returns the caller's position so the view can tell
     * which row was deleted.
     */
    public void delContent(final String contentId, final String json, final int position) {
        addSubscription(mApiService.delContent(contentId, JsonHelper.getPostBody(json)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.DelPhraseFail();
                    }

                    @Override
                    public void onNext(ResponseBody fKeyboardDetail) {
                        mView.DelPhraseSuccess(position);
                    }
                }));
    }

    /**
     * Sends the edited JSON for contentId. The view receives the server's updated FKeyboardContent
     * together with the caller's position.
     */
    public void editContent(String contentId, String json, final int position) {
        addSubscription(mApiService.updateContent(contentId, JsonHelper.getPostBody(json)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FKeyboardContent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.EditFail();
                    }

                    @Override
                    public void onNext(FKeyboardContent fKeyboardDetail) {
                        mView.EditSuccess(position, fKeyboardDetail);
                    }
                }));
    }

    /**
     * Creates a content entry under the keyboard fid and passes the server's new FKeyboardContent
     * to the view.
     */
    public void createFContent(String fid, String json) {
        addSubscription(mApiService.createContent(fid, JsonHelper.getPostBody(json)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FKeyboardContent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.addPhraseFail();
                    }

                    @Override
                    public void onNext(FKeyboardContent fKeyboardDetail) {
                        mView.addPhraseSuccess(fKeyboardDetail);
                    }
                }));
    }

    /**
     * Errors are sorted three ways: a 422 response, another HTTP error with a message in its body,
     * and any other throwable.
     */
    public void createFKeyboard(String json) {
        addSubscription(mApiService.createFKeyboard(JsonHelper.getPostBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FKeyboardDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            // Status 422 is shown as a duplicate keyboard name with a fixed
                            // message, and the error body is not read.
                            if (exception.code() == 422) {
                                mView.onCreateKeyboardFail("键盘名字重复啦～");
                            } else {
                                try {
                                    Gson gson = new Gson();
                                    BodyResponse bodyResponse = gson.fromJson(exception.response().errorBody().string(), BodyResponse.class);
                                    bodyResponse.getMessage();
                                    mView.onCreateKeyboardFail(bodyResponse.getMessage());
                                } catch (Exception e1) {
                                    // When the error body cannot be read or parsed, the view gets
                                    // "网络错误". A non-HTTP failure gets "键盘创建失败" instead.
                                    ThrowableExtension.printStackTrace(e1);
                                    mView.onCreateKeyboardFail("网络错误");
                                }
                            }
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            mView.onCreateKeyboardFail("键盘创建失败");
                        }
                    }

                    @Override
                    public void onNext(FKeyboardDetail fKeyboardDetail) {
                        mView.onCreateKeyboardSuccess(fKeyboardDetail);
                    }
                }));
    }


}
