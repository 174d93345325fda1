/*
 * Fetches feed data through mApiService and hands the parsed results to the lNewsListView held in
 * mView. getNewsList chooses by type: type 0 loads a channel's post list, and types 1 and 2 load
 * one user's posts. getUserInfo and getFollowList fetch a profile and the follow timeline on their
 * own. Every request is registered with addSubscription and answers through view callbacks:
 * success methods get parsed data, and failures go to onError or onFollowError. Most responses
 * arrive as a raw ResponseBody and are decoded inside onNext with Gson or org.json.
 */
package io.welvonix.game.ui.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NetExceptionHandler;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.TimeLineEntrty;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.view.lNewsListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 动态列表P类
 */
public class NewsListPresenter extends BasePresenter<lNewsListView> {
    public NewsListPresenter(lNewsListView view) {
        super(view);
    }

    /**
     * Any Type other than 0, 1 or 2 matches no case, so no request is sent. channelCode is used
     * only for type 0, and userId only for types 1 and 2.
     */
    public void getNewsList(int Type, String channelCode, String userId) {
        switch (Type) {
            case 0: {
                setNewsList(channelCode);
            }
            // Without this break, case 0 would fall into the user branch and fire both requests.
            break;
            case 1:
            case 2: {
                //用户详情
                setMyList(userId);
            }
            break;
        }
    }

    /**
     * Expects the body to be a bare JSON array of FeedInfo, unlike the "data"-wrapped object that
     * setNewsList reads. It passes null as the second argument, so no count message reaches the
     * view.
     */
    public void setMyList(String id) {
        KLog.d("devlog...");
        addSubscription(mApiService.getUserPost(id), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.d("devlog...");
                KLog.e(e.getLocalizedMessage());
                // Wraps the error with a fixed code of 1000 instead of classifying it through
                // NetExceptionHandler, which setNewsList uses.
                HttpException exception = new HttpException(e, 1000);
                mView.onError(exception);
            }

            @Override
            public void onNext(ResponseBody s) {
                Log.d("feedtag", String.format("onNext: " + s.toString()));
                KLog.d("devlog...");
                List<FeedInfo> list = null;
                Gson gson = new Gson();
                try {
                    // An OkHttp ResponseBody can be read only once. If reading fails, list stays
                    // null and the view still receives null.
                    list = gson.fromJson(s.string(), new TypeToken<List<FeedInfo>>() {
                    }.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mView.onGetNewsListSuccess(list, null);
            }
        });
    }

    /**
     * A Unix time in seconds set by setNewsList. It is the value stored under the channel code, or
     * the current time when the stored value is 0.
     */
    private int lastTime;

    public void setNewsList(String channelCode) {
        // PreferenceUtils is read with a default of 0, and the long is narrowed to int.
        lastTime = (int) PreferenceUtils.getLong(channelCode, 0);
        if (lastTime == 0) {
            lastTime = (int) (System.currentTimeMillis() / 1000);
        }
        // getPostsList takes no arguments, so channelCode affects only lastTime and not the
        // request.
        addSubscription(mApiService.getPostsList(), new Subscriber<ResponseBody>() {

            @Override
            public void onCompleted() {
                Log.d("feedtag", String.format("onCompleted: getFeedList"));
            }

            @Override
            public void onError(Throwable e) {
                // NetExceptionHandler turns the raw throwable into the HttpException type that the
                // view expects.
                HttpException exception = NetExceptionHandler.handleException(e);
                mView.onError(exception);
            }

            @Override
            public void onNext(ResponseBody s) {
                Log.d("feedtag", String.format("onNext: getPostsList success"));
                JSONArray mJSONArray = null;
                Gson gson = new Gson();
                ArrayList<FeedInfo> list = new ArrayList<>();
                try {
                    // The body is a JSON object whose "data" key holds the array of posts.
                    JSONObject mJSONObject = new JSONObject(s.string());
                    mJSONArray = mJSONObject.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < mJSONArray.length(); i++) {
                    // optString gives each element back as JSON text, which Gson then maps on its
                    // own to a FeedInfo.
                    String s1 = mJSONArray.optString(i);
                    FeedInfo mPostsInfoBean = gson.fromJson(s1, FeedInfo.class);
                    list.add(mPostsInfoBean);
                }
                // The second argument is a count message: an array of 3 posts gives "3条新内容".
                mView.onGetNewsListSuccess(list, list.size() + "条新内容");
            }
        });
    }

    /**
     * Retrofit converts the response straight to PostUser, so this method does no manual parsing.
     */
    public void getUserInfo(String mUserInfoID) {
        KLog.d("devlog...");
        addSubscription(mApiService.getUserInfo(mUserInfoID), new Subscriber<PostUser>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.d("devlog...");
                HttpException exception = new HttpException(e, 1000);
                mView.onError(exception);
            }

            @Override
            public void onNext(PostUser s) {
                mView.onUpDateUserInfo(s);
            }
        });
    }

    /**
     * Parses the timeline body into TimeLineEntrty and passes its data and has_more fields to the
     * view. Failures call onFollowError with no exception attached, unlike the other requests.
     */
    public void getFollowList() {
        addSubscription(mApiService.timeline(), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                Log.d("feedtag", String.format("onCompleted: getUserInfo"));
            }

            @Override
            public void onError(Throwable e) {
                Log.d("feedtag", String.format("onError: e = getUserInfo", e.toString()));
                mView.onFollowError();
            }

            @Override
            public void onNext(ResponseBody s) {
                TimeLineEntrty list = null;
                Gson gson = new Gson();
                try {
                    list = gson.fromJson(s.string(), TimeLineEntrty.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mView.onGetFollowListSuccess(list.data, list.has_more);
            }
        });
    }
}
