package io.welvonix.game.api;

/**
 * The older ApiService interface on the app's server, through the default RetrofitClient.
 */
public final class ApiRetrofit {
    private static final ApiRetrofit INSTANCE = new ApiRetrofit();

    private ApiRetrofit() {
    }

    public static ApiRetrofit getInstance() {
        return INSTANCE;
    }

    public ApiService getApiService() {
        // Each call asks the client to create the service afresh. Callers that reuse the result
        // avoid repeating that work.
        return RetrofitClient.getDefaultClient().create(ApiService.class);
    }
}
