package io.welvonix.game.ui.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.view.KeyboardDetailView;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okhttp3.MediaType;

/**
 * Display keyboards here.
 */
public class KeyboardPresenter2 extends BasePresenter<KeyboardDetailView> {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json");

    public KeyboardPresenter2(KeyboardDetailView view) {
        super(view);
    }

    // Encodes the body with the media type's charset, falling back to UTF-8 when none is given.
    public static RequestBody createRequestBody(@Nullable MediaType contentType, String body) {
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parse("" + contentType);
            }
        }
        return RequestBody.create(contentType, body.getBytes(charset));
    }

    public void loadKeyboards() {
        subscribe(apiService.getKeyboards(1, 199), new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.toString());
            }

            @Override
            public void onNext(Object o) {
                handleKeyboards((List<FKeyboardInfo>) o);
            }

            public void handleKeyboards(List<FKeyboardInfo> keyboardInfoList) {
                view.showKeyboards(keyboardInfoList);
            }
        });
    }

    public void loadKeyboardDetail(Context context, String keyboardId) {
        subscribe(apiService.getKeyboardDetail(keyboardId), new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.toString());
            }

            @Override
            public void onNext(Object o) {
                handleDetail((FKeyboardDetail) o);
            }

            public void handleDetail(FKeyboardDetail keyboardDetail) {
                if (keyboardDetail != null) {
                    Gson gson = new Gson();
                    String fastKeyboard = gson.toJson(keyboardDetail);
                    CacheManager.get(context).put("fastKeyboardId", fastKeyboard);
                    PreferenceUtils.put("fastKeyboardId", keyboardDetail.getId());
                    view.showDetail(keyboardDetail);
                }
            }
        });
    }

    public void loadBanners() {
        subscribe(apiService.getBanners(1), new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.toString());
            }

            @Override
            public void onNext(Object o) {
                handleBanners((okhttp3.ResponseBody) o);
            }

            public void handleBanners(okhttp3.ResponseBody aeBody) {
                Gson gson = new Gson();
                String json = null;
                try {
                    json = aeBody.string();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                List<BannersDetailData> bannerList = gson.fromJson(json, new TypeToken<ArrayList<BannersDetailData>>() {
                }.getType());
                if (bannerList != null && bannerList.size() != 0) {
                    view.showBanners(bannerList);
                }
            }
        });
    }
}
