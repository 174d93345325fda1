/*
 * Static forwarders, visible only inside this package, so presenters here can reach the API
 * without holding a client. Every method except addContent fetches the NongyaoApi from
 * RetrofitClient's default client at call time and returns its Observable unchanged. Scheduling,
 * subscribing and error handling are therefore left to the caller. addContent alone goes through
 * the ApiRetrofit instance instead.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSearchData;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.MyKeyboardUpdateStatus;
import io.welvonix.game.model.entity.OnlyCount;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.model.entity.rongyun.Token;
import io.welvonix.game.model.entity.tag.TagChildren;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * The presenters' static way to the API: each method hands the call to the default client's
 * NongyaoApi.
 */
final class ApiService {

    /**
     * No instances; everything here is static.
     */
    private ApiService() {
    }

    /**
     * Not cached: each call uses whatever default client RetrofitClient returns at that moment.
     */
    private static NongyaoApi api() {
        return RetrofitClient.getDefaultClient().getApiService();
    }

    /** A phrase added to a session: the session path of the older ApiService, which the server serves. */
    static Observable<FKeyboardContent> addContent(String sessionId, RequestBody body) {
        // Posts to the session path by session id, not to a keyboard's content path as saveContent
        // does.
        return io.welvonix.game.api.ApiRetrofit.getInstance().getApiService().createContent(sessionId, body);
    }

    /**
     * Returns the raw response body; callers get no parsed result.
     */
    static Observable<ResponseBody> clearMyKeyboardUpdateStatus() {
        return api().clearMyKeyboardUpdateStatus();
    }

    static Observable<FeedInfo> createFeed(RequestBody body) {
        return api().createFeed(body);
    }

    static Observable<FKeyboardDetail> createKeyboard(RequestBody body) {
        return api().createKeyboard(body);
    }

    static Observable<ResponseBody> deleteKeyboard(String keyboardId) {
        return api().deleteKeyboard(keyboardId);
    }

    /**
     * Methods that take a RequestBody send it as the caller built it; nothing is added here.
     */
    static Observable<ResponseBody> follow(RequestBody body) {
        return api().follow(body);
    }

    static Observable<List<LuckyKeyboardInfo>> getDefaultKeyboards() {
        return api().getDefaultKeyboards();
    }

    static Observable<List<FeedInfo>> getFeeds(String userId, int page, int perPage) {
        return api().getFeeds(userId, page, perPage);
    }

    /**
     * The reply maps each key to an integer status.
     */
    static Observable<Map<String, Integer>> getFollowStatus(RequestBody body) {
        return api().getFollowStatus(body);
    }

    static Observable<OnlyCount> getFollowerCount(String userId) {
        return api().getFollowerCount(userId);
    }

    static Observable<OnlyCount> getFollowingCount(String userId) {
        return api().getFollowingCount(userId);
    }

    static Observable<List<Game>> getGameList(int queryType, String q, int num) {
        return api().getGameList(queryType, q, num);
    }

    /**
     * hasTail is passed to the API unchanged.
     */
    static Observable<List<GameInfo>> getGames(String userId, boolean hasTail) {
        return api().getGames(userId, hasTail);
    }

    /**
     * Same parameters as getLuckyKeyboards, but a different endpoint.
     */
    static Observable<List<LuckyKeyboardInfo>> getJoinedKeyboards(String userId, int page, int perPage, int sortBy, boolean hasDefault) {
        return api().getJoinedKeyboards(userId, page, perPage, sortBy, hasDefault);
    }

    static Observable<List<Channel>> getKeyboardChannels(int categoryType) {
        return api().getKeyboardChannels(categoryType);
    }

    static Observable<FKeyboardDetail> getKeyboardDetail(String keyboardId) {
        return api().getKeyboardDetail(keyboardId);
    }

    static Observable<KeyboardSearchData> getKeyboardSearchData() {
        return api().getKeyboardSearchData();
    }

    /**
     * keyboardType and showAll are passed unchanged along with the page number and page size.
     */
    static Observable<List<FKeyboardDetail>> getKeyboards(int page, int perPage, int keyboardType, boolean showAll) {
        return api().getKeyboards(page, perPage, keyboardType, showAll);
    }

    static Observable<List<LuckyKeyboardInfo>> getLuckyKeyboards(String userId, int page, int perPage, int sortBy, boolean hasDefault) {
        return api().getLuckyKeyboards(userId, page, perPage, sortBy, hasDefault);
    }

    static Observable<MyKeyboardUpdateStatus> getMyKeyboardUpdateStatus() {
        return api().getMyKeyboardUpdateStatus();
    }

    static Observable<List<LuckyKeyboardInfo>> getMyKeyboards(String userId, int page, int perPage) {
        return api().getMyKeyboards(userId, page, perPage);
    }

    static Observable<List<Game>> getRecommendedGames() {
        return api().getRecommendedGames();
    }

    static Observable<List<PostUser>> getRecommendedUsers() {
        return api().getRecommendedUsers();
    }

    static Observable<Token> getRongYunToken() {
        return api().getRongYunToken();
    }

    static Observable<List<TagChildren>> getTags(String userId) {
        return api().getTags(userId);
    }

    static Observable<UnRead> getUnreadCount() {
        return api().getUnreadCount();
    }

    static Observable<PostUser> getUser(String userId) {
        return api().getUser(userId);
    }

    static Observable<List<FeedInfo>> getUserFeeds(String userId, String postTypes, int page, int perPage) {
        return api().getUserFeeds(userId, postTypes, page, perPage);
    }

    static Observable<PostUser> getUserInfo(String userId) {
        return api().getUserInfo(userId);
    }

    /** Its one caller, the history screen's clear button, empties the footprint list. */
    static Observable<ResponseBody> logout() {
        return api().clearFootprint();
    }

    static Observable<ResponseBody> quitKeyboard(String keyboardId) {
        return api().quitKeyboard(keyboardId);
    }

    static Observable<ResponseBody> renameKeyboard(String keyboardId, RequestBody body) {
        return api().renameKeyboard(keyboardId, body);
    }

    /**
     * All four report fields go to the API as given, with status as a plain int.
     */
    static Observable<ResponseBody> reportUser(String targetType, String targetId, String content, int status) {
        return api().reportUser(targetType, targetId, content, status);
    }

    static Observable<FKeyboardContent> saveContent(String keyboardId, RequestBody body) {
        return api().saveContent(keyboardId, body);
    }

    /**
     * Takes two user ids, the from user first and the to user second.
     */
    static Observable<ResponseBody> saveStat(String fromUserId, String toUserId) {
        return api().saveStat(fromUserId, toUserId);
    }

    /**
     * Looks up one user's data for one game.
     */
    static Observable<GameInfo> searchGame(String gameId, String userId) {
        return api().searchGame(gameId, userId);
    }

    static Observable<FKeyboardDetail> updateKeyboard(String keyboardId, RequestBody body) {
        return api().updateKeyboard(keyboardId, body);
    }
}
