package io.welvonix.game.api;

import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.utils.PreferenceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API interfaces on a base URL with Retrofit, Gson and RxJava. The default client is on
 * the app's server (ServerUrls); it is built again when that setting changes.
 */
public class RetrofitClient {
    /**
     * Replaced when the server setting changes. It is read and written only under the class lock
     * in getDefaultClient.
     */
    private static RetrofitClient defaultClient;

    private final String baseUrl;
    private final Retrofit retrofit;
    private NongyaoApi apiService;

    /**
     * Each instance builds its own OkHttpClient with these timeouts and the marker interceptor.
     */
    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new MarkerInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getDefaultClient() {
        String url = ServerUrls.getServerUrl(0);
        // The URL is compared on every call, so a changed property gives a new client. Services
        // already handed out keep the old base URL.
        if (defaultClient == null || !defaultClient.baseUrl.equals(url)) {
            defaultClient = new RetrofitClient(url);
        }
        return defaultClient;
    }

    public static RetrofitClient getInstance() {
        return getDefaultClient();
    }

    /** A client on another host, such as a channel's own URL; the app's server is the default client. */
    public static RetrofitClient getClient(String host) {
        // host must not be null. The comparison is exact, so the server URL without its trailing
        // '/' gets a separate new client, and so does every call for another host.
        return host.equals(ServerUrls.getServerUrl(0)) ? getDefaultClient() : new RetrofitClient(host);
    }

    /**
     * One NongyaoApi per client, built on first use.
     */
    public synchronized NongyaoApi getApiService() {
        if (apiService == null) {
            apiService = retrofit.create(NongyaoApi.class);
        }
        return apiService;
    }

    public NongyaoApi getService() {
        return getApiService();
    }

    /**
     * This builds a new service on each call, without the caching of getApiService.
     */
    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * Reads the markers that the API interfaces put on their requests and removes them:
     * "url_name:nongyao" sends the request to the app's server, "send_token:true" adds the
     * stored token, the login one or else the anonymous one, as the_access_token.
     */
    static class MarkerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The markers are stripped so they never reach the server. Their values are still read
            // from the original request.
            Request.Builder builder = request.newBuilder().removeHeader("url_name").removeHeader("send_token");
            if ("nongyao".equals(request.header("url_name"))) {
                HttpUrl server = HttpUrl.parse(ServerUrls.getServerUrl(0));
                // A setting that does not parse leaves the request's URL unchanged.
                if (server != null) {
                    // Only the scheme, host and port change; the path and query stay as the
                    // interface built them.
                    builder.url(request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build());
                }
            }
            // A the_access_token header already on the request wins over the stored one.
            if ("true".equals(request.header("send_token")) && request.header("the_access_token") == null) {
                // UserSession's keys, read here so that the network layer needs none of the screens
                // that UserSession opens.
                String token = PreferenceUtils.get("USER_LOGIN_STATE_TOKEN", "");
                if (token == null || token.isEmpty()) {
                    token = PreferenceUtils.get("USER_ANONY_STATE_TOKEN", "");
                }
                // With neither token stored, the request goes out without the header.
                if (token != null && !token.isEmpty()) {
                    builder.header("the_access_token", token);
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
