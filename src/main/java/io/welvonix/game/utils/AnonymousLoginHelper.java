/*
 * Derives a stable device id from the telephony device id, the SIM serial and the secure Android
 * id, then stores it in preferences. It posts that id as JSON to the anonymous-login call of the
 * default Retrofit API. The request runs on the RxJava io scheduler and its callbacks on the
 * Android main thread. There the response body is parsed into AnonymouRes, and its access_token
 * and id are written to UserSession.
 */
package io.welvonix.game.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.AnonymouRes;
import io.welvonix.game.model.entity.post.AnomousBody;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnonymousLoginHelper {

    /**
     * Taken from the default Retrofit client once, at construction.
     */
    private NongyaoApi apiService;
    private ContentResolver contentResolver;
    private Context context;
    private Context applicationContext;

    /**
     * context must be an Activity whenever READ_PHONE_STATE is not yet granted, because
     * generateDeviceUuid casts it to request that permission.
     */
    public AnonymousLoginHelper(Context context, Context applicationContext, ContentResolver contentResolver) {
        this.context = context;
        this.applicationContext = applicationContext;
        this.contentResolver = contentResolver;
        apiService = RetrofitClient.getDefaultClient().getApiService();
    }

    /** Takes an anonymous session for this device, and keeps the device id that AccountApiHelper sends. */
    public void login() {
        // The id is saved before the network check, so it is stored even when no request is sent.
        String uuid = generateDeviceUuid();
        PreferenceUtils.putString("io.welvonix.game.uuid", uuid);
        requestAnonymousLogin(uuid);
    }

    private void requestAnonymousLogin(String uuid) {
        // With no network the method returns without any callback, and UserSession keeps its
        // earlier values.
        if (!NetWorkUtils.isNetworkAvailable(GameApp.getAppContext())) {
            return;
        }

        Gson gson = new Gson();
        // The request body is the Gson form of an AnomousBody that carries only the uuid.
        String content = gson.toJson(new AnomousBody(uuid));

        apiService.loginAnonymously(RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"), content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    @Override
                    public void onCompleted() {
                        com.a.b.a_2.b("AnonLogin", new Object[]{"com"});
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.a.b.a_2.b("AnonLogin", new Object[]{String.format("onError:onClickLike")});
                    }

                    // Declared on the anonymous Subscriber, so only onNext reaches it.
                    public void handleResponse(ResponseBody responseBody) {
                        Gson gson = new Gson();
                        AnonymouRes anonymouRes = null;
                        try {
                            // The whole body is read as one string; an IOException only prints its
                            // stack trace.
                            anonymouRes = gson.fromJson(responseBody.string(), AnonymouRes.class);
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        saveToken( anonymouRes);

                        Log.d("Anonymous", String.format("onNext: onClickLike"));
                    }
                });


    }


    private String generateDeviceUuid() {
        TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        // requestPermissions returns at once without waiting for the user, so the reads below run
        // with whatever permission is held at this moment.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
        final String tmDevice, tmSerial, androidId;
        // Concatenating with a string turns a null result into the text null, so hashCode below
        // always has a non-null string.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(contentResolver,
                Settings.Secure.ANDROID_ID);
        // The high 64 bits come from the Android id hash. The low 64 bits put the device-id hash
        // in the upper half and OR in the SIM serial hash. That hash is sign-extended first, so a
        // serial hash of -1 sets all 64 low bits whatever the device hash is. The same three
        // inputs always give the same id.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                (long) tmDevice.hashCode() << 32 | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        Log.d("debug", "uuid generated");
        return deviceId;
    }

    private void saveToken(AnonymouRes anonymouRes) {
        Log.d("AnonLogin",String.format("saveAnonymouToken: "));
        // Stored as the anonymous token and id pair, separate from any other session values
        // UserSession holds.
        UserSession.setAnonyToken(anonymouRes.access_token);
        UserSession.setAnonyId(anonymouRes.id);
    }
}
