package io.welvonix.game.api;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies, sent as application/json;charset=UTF-8: a String is taken as JSON, any
 * other object is written as JSON.
 */
public final class RequestBodies {
    public static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final Gson GSON = new Gson();

    private RequestBodies() {
    }

    public static RequestBody createJsonBody(Object body) {
        // A String must already be JSON; Gson would turn the String {} into the quoted "{}".
        return RequestBody.create(JSON, body instanceof String ? (String) body : GSON.toJson(body));
    }

    /**
     * create and toJsonBody are other names for createJsonBody.
     */
    public static RequestBody create(Object body) {
        return createJsonBody(body);
    }

    public static RequestBody toJsonBody(Object body) {
        return createJsonBody(body);
    }
}
