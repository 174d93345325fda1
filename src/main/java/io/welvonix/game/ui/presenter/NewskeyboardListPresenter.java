/*
 * Loads keyboard data for the keyboard list screen: the keyboard list, one keyboard's detail and
 * the banner list, each reported to KeyboardListView. Every failure reaches onError as the
 * throwable's toString text. Fetching a detail also saves it: the full JSON goes into CacheManager
 * and the id goes into PreferenceUtils, both under the key "fastKeyboardId". A static helper
 * builds an OkHttp RequestBody from a string, with a JSON media type constant ready to use.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.view.KeyboardListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import rx.Subscriber;

public class NewskeyboardListPresenter extends BasePresenter<KeyboardListView> {

    public NewskeyboardListPresenter(KeyboardListView view) {
        super(view);
    }

    /**
     * 获取火星人列表
     */
    public void getFKeyboardList() {
        // Calls the list endpoint with the fixed arguments 1 and 199. Retrofit converts the result
        // to a list, which is passed to the view unchanged.
        addSubscription(mApiService.getFuckingKeyboardList(1,199), new Subscriber<List<FKeyboardInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onError(throwable.toString());
            }

            @Override
            public void onNext(List<FKeyboardInfo> list) {
                mView.onGetFKeyboardListSuccess(list);
            }
        });
    }

    /**
     * 获取火星人详情
     */
    public void getFKeyboardDetail(final Context mContext,String id) {
        // mContext is needed only for CacheManager.get when the detail is cached.
        addSubscription(mApiService.getFuckingKeyboardDetail(id), new Subscriber<FKeyboardDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onError(throwable.toString());
            }

            @Override
            public void onNext(FKeyboardDetail detail) {
                // A null detail is ignored: nothing is stored and the view is not called.
                if (detail != null) {
                    Gson gson = new Gson();
                    String s = gson.toJson(detail);
                    // The same key holds the whole serialized detail in the cache and only the id
                    // in preferences. Both writes finish before the view is told.
                    CacheManager.get(mContext).put("fastKeyboardId", s);
                    PreferenceUtils.putString("fastKeyboardId", detail.getId());
                    mView.onGetRapidKeyboard(detail);
                }
            }
        });
    }

    /**
     * 获取轮播图数据
     */
    public void getBannerData() {
        // Calls the banner endpoint with the argument 1. The body is expected to be a bare JSON
        // array of BannersDetailData.
        addSubscription(mApiService.getBannerList(1), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onError(throwable.toString());
            }

            @Override
            public void onNext(ResponseBody s) {
                Gson gson = new Gson();
                String s1 = null;
                try {
                    s1 = s.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Type sType = new TypeToken<ArrayList<BannersDetailData>>() {
                }.getType();
                List<BannersDetailData> list = gson.fromJson(s1, sType);
                // If reading the body fails, s1 stays null and Gson returns null for it. A null or
                // empty list returns early, so onGetBannerSuccess is never called with nothing.
                if (list == null || list.size() == 0) {
                    return;
                }
                mView.onGetBannerSuccess(list);
            }
        });
    }

    /**
     * A JSON media type with no charset parameter, so create encodes content with it as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json");

    /**
     * Encodes content in the charset declared by contentType, or in UTF-8 when contentType is null
     * or declares no charset. For example, passing JSON gives UTF-8 bytes with the content type
     * application/json.
     */
    public static RequestBody create(@Nullable MediaType contentType, String content) {
        Charset charset = Util.UTF_8;
        if (contentType != null) {
            charset = contentType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                // Parses the type again from its own text. The result has no charset parameter,
                // matching the UTF-8 chosen above.
                contentType = MediaType.parse(contentType + "");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return RequestBody.create(contentType, bytes);
    }
}
