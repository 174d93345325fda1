package io.welvonix.game.api;

import okhttp3.RequestBody;

/**
 * The older callers' name for RequestBodies.createJsonBody.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    /**
     * Builds the same body as createJsonBody: a String is sent unchanged, and any other object is
     * written by Gson.
     */
    public static RequestBody getPostBody(Object body) {
        return RequestBodies.createJsonBody(body);
    }
}
