package io.welvonix.game.api;

/**
 * The deprecated keyboard's way to the ApiService; every server index is the app's server.
 */
public final class ApiFactory {
    private ApiFactory() {
    }

    /**
     * serverIndex is not used; every index gives an equivalent factory.
     */
    public static ApiFactory create(int serverIndex) {
        return new ApiFactory();
    }

    public ApiService createService() {
        return ApiRetrofit.getInstance().getApiService();
    }
}
