/*
 * Obtains and stores an anonymous access token so the app can be used without logging in.
 * getMyUUID derives a device identifier string from the telephony device id, the SIM serial number
 * and the ANDROID_ID setting. getToken wraps a uuid in an AnomousBody and posts it as JSON through
 * the shared ApiService, then parses the reply into AnonymouRes on the main thread.
 * saveAnonymouToken passes the reply's access_token and id to LoginUtils, which keeps them in
 * preferences.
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

import com.google.gson.Gson;
import com.socks.library.KLog;

import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.ApiService;
import io.welvonix.game.app.MyApp;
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

/**
 * 功能：免登录
 */
public class AnonymouUtils {
    private ApiService mApiService;
    private Context mContext;
    private ContentResolver mContentResolver;
    private Context mBaseContext;

    /**
     * The contexts are kept for later calls. mBaseContext supplies the telephony service. mContext
     * must be an Activity whenever READ_PHONE_STATE is not yet granted, because getMyUUID casts it
     * to Activity to request that permission.
     */
    public AnonymouUtils(Context context,Context baseContext,ContentResolver contentResolver){
        mContext=context;
        mBaseContext=baseContext;
        mContentResolver=contentResolver;
        mApiService = ApiRetrofit.getInstance().getApiService();
    }
    private void getToken(String uuid) {
        // Without a network connection nothing is sent and no callback runs, so the stored
        // anonymous token stays as it was.
        if (NetWorkUtils.isNetworkAvailable(MyApp.getContext())) {
            Gson gson = new Gson();
            AnomousBody post = new AnomousBody(uuid);
            String json = gson.toJson(post);
            // The request runs on the RxJava io scheduler and its callbacks are delivered on the
            // Android main thread; onError only logs.
            mApiService.getAnonymouToken(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            KLog.d("tianhao","com");
                        }

                        @Override
                        public void onError(Throwable e) {
                            KLog.d("tianhao", String.format("onError:onClickLike"));
                        }

                        @Override
                        public void onNext(ResponseBody responseBodys) {
                            Gson gson = new Gson();
                            AnonymouRes responseBody = null;
                            try {
                                // ResponseBody.string() reads the whole body into memory at once,
                                // and a body can be consumed only once.
                                responseBody = gson.fromJson(responseBodys.string(), AnonymouRes.class);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            saveAnonymouToken(responseBody);
                            Log.d("Anonymous", String.format("onNext: onClickLike"));
                        }
                    });



        }
    }
    //生成UUID
    private String getMyUUID() {
        final TelephonyManager tm = (TelephonyManager) mBaseContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.READ_PHONE_STATE},0);
        }
        final String tmDevice, tmSerial, androidId;
        // String concatenation turns a null result into the text "null", so the hashCode calls
        // below never receive a null reference.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + Settings.Secure.getString(mContentResolver,
                Settings.Secure.ANDROID_ID);

        // The ANDROID_ID hash, widened to long, becomes the most significant 64 bits. The device
        // id hash is shifted into the upper 32 bits of the least significant half and ORed with
        // the serial hash, e.g. hashes 1 and 2 give low bits 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uuid = deviceUuid.toString();
        Log.d("debug","uuid="+uuid);
        return uuid;

    }
    private void saveAnonymouToken(AnonymouRes res){
        Log.d("tianhao", String.format("saveAnonymouToken: "));
        LoginUtils.saveAnonyToken(res.access_token);
        LoginUtils.saveAnonyID(res.id);
    }
}
