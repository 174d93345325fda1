/*
 * Wraps the keyboard and phrase calls of ApiService in callback form. Each public method gets an
 * Observable from the API, wraps its callback in a private Result adapter, turns that into an
 * ApiSubscriber with subscriber(), and hands both to run(), which sets the threads and subscribes.
 * The calls whose reply is a bare ResponseBody share done(), which drops the body and calls the
 * no-argument success of ClearCallback. refreshKeyboard ignores both outcomes. getBasisKeyboards
 * and refreshKeyboard ask the default client for a service on each call instead of using the
 * instance's one.
 */
package io.welvonix.game.utils;

import android.content.Context;

import io.welvonix.game.api.ApiService;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keyboard requests with callbacks: each runs on the io scheduler and calls back on the main
 * thread, onError with the server's message. Bodies given as JSON text are sent as they are.
 */
public class KeyboardRequests {
    /** Keyboards fetched per page by getKeyboardInfos. */
    private static final int PAGE_SIZE = 20;

    /**
     * Built once per instance from the default Retrofit client; every call except
     * getBasisKeyboards and refreshKeyboard goes through it.
     */
    private final ApiService apiService;

    public KeyboardRequests(Context context) {
        apiService = RetrofitClient.getDefaultClient().create(ApiService.class);
    }

    /**
     * DetailCallback and DetailResultCallback declare the same methods but are separate types, so
     * one cannot be passed where the other is asked for: getKeyboardDetail takes this one,
     * loadKeyboard the other.
     */
    public interface DetailCallback {
        void onSuccess(FKeyboardDetail detail);

        void onError(String error);
    }

    public interface DetailResultCallback {
        void onSuccess(FKeyboardDetail detail);

        void onError(String error);
    }

    public interface BasisKeyboardsCallback {
        void onSuccess(List<FKeyboardDetail> detailList);

        void onError(String error);
    }

    public interface InfoListCallback {
        void onSuccess(List<FKeyboardInfo> result);

        void onError(String error);
    }

    /**
     * Same shape as ContentCallback but a separate type: getKeyboardContent takes this one,
     * getKeyboardContentPage the other.
     */
    public interface ContentDetailCallback {
        void onSuccess(FKeyboardContent content);

        void onError(String error);
    }

    public interface ContentCallback {
        void onSuccess(FKeyboardContent content);

        void onError(String error);
    }

    /**
     * Taken by clearKeyboard, deleteKeyboard and updateKeyboard, whose reply body is never read,
     * so success carries no data.
     */
    public interface ClearCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * The caller's text is sent as it is, with a JSON UTF-8 media type; nothing here parses or
     * checks it.
     */
    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    /**
     * subscribeOn puts the network call on the io pool and observeOn delivers results on the main
     * thread, so callbacks may touch views; the Subscription is not kept, so nothing here can
     * unsubscribe a call once it has started.
     */
    private static <T> void run(Observable<T> observable, ApiSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The one shape every public callback is adapted to, so that a single subscriber() serves all
     * result types.
     */
    private interface Result<T> {
        void onSuccess(T t);

        void onError(String error);
    }

    /**
     * On failure only the HttpException's message field is passed on, not the exception itself, so
     * callers receive text only.
     */
    private static <T> ApiSubscriber<T> subscriber(final Result<T> result) {
        return new ApiSubscriber<T>() {
            @Override
            protected void onSuccess(T t) {
                result.onSuccess(t);
            }

            @Override
            protected void onFailure(HttpException e) {
                result.onError(e.message);
            }
        };
    }

    /** The whole keyboard. */
    public void getKeyboardDetail(String keyboardId, final DetailCallback callback) {
        run(apiService.getFuckingKeyboardDetail(keyboardId), subscriber(new Result<FKeyboardDetail>() {
            public void onSuccess(FKeyboardDetail detail) {
                callback.onSuccess(detail);
            }

            public void onError(String error) {
                callback.onError(error);
            }
        }));
    }

    /** The basic keyboards offered to every user. */
    public void getBasisKeyboards(final BasisKeyboardsCallback callback) {
        // Goes through a service taken from the default client on this call, not through the
        // apiService field.
        run(RetrofitClient.getDefaultClient().getApiService().getBasisKeyboards(),
                subscriber(new Result<List<FKeyboardDetail>>() {
                    public void onSuccess(List<FKeyboardDetail> list) {
                        callback.onSuccess(list);
                    }

                    public void onError(String error) {
                        callback.onError(error);
                    }
                }));
    }

    /** The first page of the user's keyboards of one type. */
    public void getKeyboardInfos(int keyboardType, final InfoListCallback callback) {
        // Always asks for page 1 with PAGE_SIZE entries, for example the first 20 keyboards of the
        // given type; no later page is ever requested.
        run(apiService.getFuckingKeyboardList(1, PAGE_SIZE, keyboardType), subscriber(new Result<List<FKeyboardInfo>>() {
            public void onSuccess(List<FKeyboardInfo> list) {
                callback.onSuccess(list);
            }

            public void onError(String error) {
                callback.onError(error);
            }
        }));
    }

    /** Creates a keyboard from a keyboard-creation body. */
    public void loadKeyboard(String body, final DetailResultCallback callback) {
        run(apiService.createFKeyboard(json(body)), subscriber(new Result<FKeyboardDetail>() {
            public void onSuccess(FKeyboardDetail detail) {
                callback.onSuccess(detail);
            }

            public void onError(String error) {
                callback.onError(error);
            }
        }));
    }

    /** Adds a phrase to the session. */
    public void getKeyboardContent(String sessionId, String body, final ContentDetailCallback callback) {
        // Sends the body to the session given by sessionId; the phrase that was created comes back
        // as FKeyboardContent.
        run(apiService.createContent(sessionId, json(body)), subscriber(new Result<FKeyboardContent>() {
            public void onSuccess(FKeyboardContent content) {
                callback.onSuccess(content);
            }

            public void onError(String error) {
                callback.onError(error);
            }
        }));
    }

    /** Changes a phrase. */
    public void getKeyboardContentPage(String contentId, String body, final ContentCallback callback) {
        run(apiService.updateContent(contentId, json(body)), subscriber(new Result<FKeyboardContent>() {
            public void onSuccess(FKeyboardContent content) {
                callback.onSuccess(content);
            }

            public void onError(String error) {
                callback.onError(error);
            }
        }));
    }

    /** Deletes a phrase. */
    public void clearKeyboard(String contentId, String body, final ClearCallback callback) {
        // done() ignores the reply body, so success means only that the call did not fail.
        run(apiService.delContent(contentId, json(body)), subscriber(done(callback)));
    }

    /** Deletes one of the user's keyboards. */
    public void deleteKeyboard(String keyboardId, final ClearCallback callback) {
        run(apiService.delKeyBoardList(keyboardId), subscriber(done(callback)));
    }

    /** Changes a keyboard's own fields (its name) from a JSON body. */
    public void updateKeyboard(String keyboardId, String body, final ClearCallback callback) {
        run(apiService.updateFKeyboard(keyboardId, json(body)), subscriber(done(callback)));
    }

    /** Tells the server the keyboard, at the version it was updated at, is in use. */
    public void refreshKeyboard(Context context, String keyboardId, int updatedAt) {
        // Unlike the other calls, the body is built here, for example a map holding updated_at
        // mapped to 42, which RequestBodies.createJsonBody turns into the request body.
        Map<String, Object> body = new HashMap<>();
        body.put("updated_at", updatedAt);
        run(RetrofitClient.getDefaultClient().getApiService()
                        .markKeyboardUsedV4(keyboardId, RequestBodies.createJsonBody(body)),
                subscriber(new Result<okhttp3.ResponseBody>() {
                    public void onSuccess(okhttp3.ResponseBody responseBody) {
                    }

                    public void onError(String error) {
                    }
                }));
    }

    /**
     * Adapts a ClearCallback to a Result over the raw ResponseBody, which is never read.
     */
    private static Result<okhttp3.ResponseBody> done(final ClearCallback callback) {
        return new Result<okhttp3.ResponseBody>() {
            public void onSuccess(okhttp3.ResponseBody responseBody) {
                callback.onSuccess();
            }

            public void onError(String error) {
                callback.onError(error);
            }
        };
    }
}
