package io.welvonix.game.api;

import com.google.gson.Gson;

import io.welvonix.game.model.entity.BodyResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns what a call failed with into an HttpException: for an HTTP error, its status and the
 * "message" of its JSON body ({"message": "..."}); else the code 1000 and the error's own message.
 */
public final class ApiErrorConverter {
    public static final int UNKNOWN = 1000;

    private ApiErrorConverter() {
    }

    /**
     * An HttpException passes through unchanged, so converting an error twice keeps the first
     * status and message.
     */
    public static HttpException toHttpException(Throwable e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        if (e instanceof retrofit2.adapter.rxjava.HttpException) {
            retrofit2.adapter.rxjava.HttpException he = (retrofit2.adapter.rxjava.HttpException) e;
            HttpException error = new HttpException(e, he.code());
            // response() can be null; then the status from the exception is kept with no body
            // message.
            ResponseBody body = he.response() == null ? null : he.response().errorBody();
            if (body != null) {
                try {
                    // body.string() consumes the error body, so it can be read only once.
                    BodyResponse parsed = new Gson().fromJson(body.string(), BodyResponse.class);
                    if (parsed != null && parsed.getMessage() != null) {
                        error.message = parsed.getMessage();
                    }
                } catch (IOException | RuntimeException ignored) {
                    // the body is not the server's JSON: the status line's message stays
                }
            }
            return error;
        }
        // Anything that is not an HTTP failure, such as a network or parse error, gets code 1000.
        return new HttpException(e, UNKNOWN);
    }
}
