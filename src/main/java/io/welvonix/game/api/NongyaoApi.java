/*
 * Declares the HTTP contract for one backend: each abstract method describes a single request
 * (verb, relative path, path and query placeholders, form fields or a raw body), and Retrofit
 * builds the implementation from these annotations at runtime. Calling a method only returns an
 * RxJava 1 Observable; the request is sent when that Observable is subscribed, and the reply is
 * converted into the declared entity type or kept as a raw ResponseBody. Every method except the
 * two @Url download methods sends the header lines url_name:nongyao and send_token:true. Many
 * methods reach the same endpoint under different names, and some names are shared by overloads
 * that reach different endpoints, so the argument list decides which request is sent.
 */
package io.welvonix.game.api;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.ConfigGlobalData;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSearchData;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinMapBean;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.GameSegment;
import io.welvonix.game.model.entity.HaveAddGame;
import io.welvonix.game.model.entity.HistoryCount;
import io.welvonix.game.model.entity.HuangYeGameStat;
import io.welvonix.game.model.entity.MyKeyboardUpdateStatus;
import io.welvonix.game.model.entity.NongYaoGameStat;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.model.entity.OnlyCount;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.QNToken;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.model.entity.SymbolBean;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.model.entity.UnreadMsgInfo;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.model.entity.account.IsExsist;
import io.welvonix.game.model.entity.account.PhoneNum;
import io.welvonix.game.model.entity.rongyun.Token;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.entity.tag.TagFather;
import io.welvonix.game.model.response.CollectResponse;
import io.welvonix.game.model.response.FeedResponse;
import io.welvonix.game.model.response.HomeFollowResponse;
import io.welvonix.game.model.response.SharpResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface NongyaoApi {

    /**
     * getUnreadAmount:(获取未读消息数目) <br/>
     *
     * @return unReadMessageData
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_amount")
    Observable<UnRead> getUnreadAmount();

    /**
     * Sends the same GET v1/unread_notification_amount as getUnreadAmount and parses the reply
     * into UnRead. It takes no parameters, so each subscription fetches the current count again.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_amount")
    Observable<UnRead> getUnreadCount();

    /**
     * getNotifications:(获取消息列表) <br/>
     *
     * @param page
     * @param perPage
     * @return notificationList
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/notifications")
    Observable<List<NotificationContainer>> getNotifications(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * Adds notification_type to the v2/notifications query. Because it is a primitive int it is
     * always sent, so this overload cannot ask for all types at once; getNotifications sends no
     * type key.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/notifications")
    Observable<List<NotificationContainer>> getNotificationsByType(@Query("page") int page, @Query("per_page") int perPage,
                                                            @Query("notification_type") int notificationType);

    /**
     * getNotificationsByAction:(根据消息类型和动作获取消息列表) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/notifications")
    Observable<List<NotificationContainer>> getNotificationsByAction(@Query("page") int page, @Query("per_page") int perPage,
                                                              @Query("notification_type") int notificationType,
                                                              @Query("action") String action);

    /**
     * updateKeyboardV2:(v2键盘数据更新) <br/>
     *
     * @param id
     * @param body
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/keyboards/{keyboard_id}")
    Observable<ResponseBody> updateKeyboardV2(@Path("keyboard_id") String id, @Body RequestBody body);

    /**
     * getKeyboardPage:(v2键盘数据拉取) <br/>
     *
     * @param page
     * @param perPage
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/keyboards")
    Observable<List<FKeyboardInfo>> getKeyboardPage(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * This two-argument overload sends GET v2/keyboards with page and per_page, the same request
     * as getKeyboardPage. The four-argument getKeyboards targets v3/keyboards and the
     * five-argument one targets v4/keyboards, so the argument count picks both the API version and
     * the reply type.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/keyboards")
    Observable<List<FKeyboardInfo>> getKeyboards(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * getKeyboardPageByType:(按键盘类型拉取v2键盘数据) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/keyboards")
    Observable<List<FKeyboardInfo>> getKeyboardPageByType(@Query("page") int page, @Query("per_page") int perPage,
                                                   @Query("keyboard_type") int keyboardType);

    /**
     * getKeyboardCommentCount:(获取自定义键盘评论数) <br/>
     *
     * @param id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/comments/count")
    Observable<OnlyCount> getKeyboardCommentCount(@Path("keyboard_id") String id);

    /**
     * Reaches the same count endpoint as getKeyboardCommentCount. The path starts with a slash, so
     * Retrofit resolves it from the host root and drops any path in the base URL. With a base URL
     * ending in /api/, the request goes to /v1/keyboards/{id}/comments/count rather than
     * /api/v1/keyboards/{id}/comments/count.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/comments/count")
    Observable<OnlyCount> getCommentCount(@Path("keyboard_id") String id);

    /**
     * getKeyboardComments:(获取自定义键盘评论列表) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/comments")
    Observable<List<Comment>> getKeyboardComments(@Path("keyboard_id") String id, @Query("page") int page,
                                           @Query("per_page") int perPage);

    /**
     * This three-argument overload reads comments on a keyboard. The four- and five-argument
     * getComments overloads read v1/posts/{post_id}/comments instead, so a keyboard id passed to
     * one of those reaches the post endpoint.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/comments")
    Observable<List<Comment>> getComments(@Path("keyboard_id") String id, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * createKeyboardComment:(评论自定义键盘) <br/>
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/keyboards/{keyboard_id}/comments")
    Observable<Comment> createKeyboardComment(@Path("keyboard_id") String id, @Field("content") String content);

    /**
     * This two-argument overload POSTs a form-encoded content field and creates a comment, the
     * same request as createKeyboardComment. The one-argument getComment instead GETs
     * v1/comments/{comment_id}. A null content leaves the field out of the form.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/keyboards/{keyboard_id}/comments")
    Observable<Comment> getComment(@Path("keyboard_id") String id, @Field("content") String content);

    /**
     * getKeyboardInfo:(获取自定义键盘信息) <br/>
     *
     * @param id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/keyboards/{keyboard_id}")
    Observable<KeyboardInfo> getKeyboardInfo(@Path("keyboard_id") String id);

    /**
     * Sends GET v3/keyboards with keyboard_type and show_all; Retrofit writes the boolean into the
     * query as the text true or false. The reply parses as LuckyKeyboardInfo, while
     * getKeyboardDetailList parses the same endpoint as FKeyboardDetail.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v3/keyboards")
    Observable<List<LuckyKeyboardInfo>> getLuckyKeyboardList(@Query("page") int page, @Query("per_page") int perPage, @Query("keyboard_type") int keyboardType, @Query("show_all") boolean showAll);

    /**
     * getKeyboardsWithToken:(使用指定token获取自定义键盘列表) <br/>
     *
     * @param accessToken
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/keyboards")
    Observable<ResponseBody> getKeyboardsWithToken(@Header("the_access_token") String accessToken);

    /**
     * getSearchData:(自定义键盘搜索预置数据) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/search/data")
    Observable<KeyboardSearchData> getSearchData();

    /**
     * Sends the same GET /v1/search/data as getSearchData, with no parameters, and parses the
     * reply into KeyboardSearchData.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/search/data")
    Observable<KeyboardSearchData> getKeyboardSearchData();

    /**
     * @return io.welvonix.game.model.entity.ConfigGlobalData
     * @Description: 获取当前版本的全局配置
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/configuration")
    Observable<ConfigGlobalData> getGlobalConfig(@Query("v") String version);

    /**
     * getTagFathers:(话题分组) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/tags")
    Observable<List<TagFather>> getTagFathers();

    /**
     * getRecommendedGames:(自定义键盘推荐关联游戏数据) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/games/recommendations")
    Observable<List<Game>> getRecommendedGames();

    /**
     * getUserGames:(获取用户自定义键盘关联游戏数据) <br/>
     *
     * @param userId
     * @param queryType
     * @param q
     * @param num
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v2/users/{user_id}/games")
    Observable<List<GameInfo>> getUserGames(@Path("user_id") String userId, @Query("query_type") int queryType, @Query("q") String q, @Query("num") int num);

    /**
     * Sends the same request as getUserGames: user_id goes into the path and query_type, q and num
     * go into the query. A null q is left out of the query string, while query_type and num are
     * always sent. A null userId makes Retrofit throw IllegalArgumentException before anything is
     * sent. The two-argument getGames reaches v2/users/games/stats instead.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v2/users/{user_id}/games")
    Observable<List<GameInfo>> getGames(@Path("user_id") String userId, @Query("query_type") int queryType, @Query("q") String q, @Query("num") int num);

    /**
     * searchKeyboards:(搜索获取自定义键盘列表) <br/>
     *
     * @param page
     * @param perPage
     * @param search_type
     * @param name
     * @param user_id
     * @param topic_id
     * @param category_id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards")
    Observable<List<LuckyKeyboardInfo>> searchKeyboards(@Query("page") int page, @Query("per_page") int perPage, @Query("search_type") int search_type, @Query("name") String name, @Query("user_id") String user_id, @Query("topic_id") String topic_id, @Query("category_id") String category_id);

    /**
     * This seven-argument overload sends the same request as searchKeyboards, GET v4/keyboards.
     * Null string filters are dropped from the query, so page 1, per_page 20, search_type 2 and
     * only category_id 5 give ?page=1&per_page=20&search_type=2&category_id=5. The five-argument
     * getLuckyKeyboards reaches /v4/users/{user_id}/keyboards instead.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards")
    Observable<List<LuckyKeyboardInfo>> getLuckyKeyboards(@Query("page") int page, @Query("per_page") int perPage, @Query("search_type") int search_type, @Query("name") String name, @Query("user_id") String user_id, @Query("topic_id") String topic_id, @Query("category_id") String category_id);

    /**
     * A third name for the v4/keyboards search, with the same argument order and null handling as
     * searchKeyboards. The nulls are dropped per key, so name, user_id, topic_id and category_id
     * each appear only when non-null.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards")
    Observable<List<LuckyKeyboardInfo>> searchKeyboardList(@Query("page") int page, @Query("per_page") int perPage, @Query("search_type") int search_type, @Query("name") String name, @Query("user_id") String user_id, @Query("topic_id") String topic_id, @Query("category_id") String category_id);

    /**
     * searchKeyboardsByCategory:(通过分类检索自定义键盘列表) <br/>
     *
     * @param page
     * @param perPage
     * @param search_type
     * @param category_id
     * @param sort_by
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards")
    Observable<List<LuckyKeyboardInfo>> searchKeyboardsByCategory(@Query("page") int page, @Query("per_page") int perPage, @Query("search_type") int search_type, @Query("category_id") String category_id, @Query("sort_by") int sort_by);

    /**
     * getDefaultKeyboards:(获取默认的自定义键盘) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/keyboards/default")
    Observable<List<LuckyKeyboardInfo>> getDefaultKeyboards();

    /**
     * getBasisKeyboards:(获取基础键盘) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/keyboards/basis")
    Observable<List<FKeyboardDetail>> getBasisKeyboards();

    /**
     * getUserKeyboardCollection:(获取收藏的自定义键盘) <br/>
     *
     * @param userId
     * @param page
     * @param perPage
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/users/{user_id}/keyboards/collection")
    Observable<List<LuckyKeyboardInfo>> getUserKeyboardCollection(@Path("user_id") String userId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Sends the same request as getUserKeyboardCollection: the collection endpoint under
     * /v4/users/{user_id}, paged by page and per_page, with the reply parsed as a
     * LuckyKeyboardInfo list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/users/{user_id}/keyboards/collection")
    Observable<List<LuckyKeyboardInfo>> getMyKeyboards(@Path("user_id") String userId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * getUserKeyboards:(获取用户拥有自定义键盘列表) <br/>
     *
     * @param userId
     * @param page
     * @param perPage
     * @param sort_by
     * @param has_default
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/users/{user_id}/keyboards")
    Observable<List<LuckyKeyboardInfo>> getUserKeyboards(@Path("user_id") String userId, @Query("page") int page, @Query("per_page") int perPage, @Query("sort_by") int sort_by, @Query("has_default") boolean has_default);

    /**
     * Sends the same request as getUserKeyboards. sort_by and has_default are primitives, so the
     * server always receives both, with has_default sent as true or false.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/users/{user_id}/keyboards")
    Observable<List<LuckyKeyboardInfo>> getJoinedKeyboards(@Path("user_id") String userId, @Query("page") int page, @Query("per_page") int perPage, @Query("sort_by") int sort_by, @Query("has_default") boolean has_default);

    /**
     * This five-argument overload reaches /v4/users/{user_id}/keyboards, unlike the seven-argument
     * getLuckyKeyboards, which searches v4/keyboards. Its first argument is the user id, whereas
     * the first argument of the seven-argument overload is page.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/users/{user_id}/keyboards")
    Observable<List<LuckyKeyboardInfo>> getLuckyKeyboards(@Path("user_id") String userId, @Query("page") int page, @Query("per_page") int perPage, @Query("sort_by") int sort_by, @Query("has_default") boolean has_default);

    /**
     * Another name for the /v4/users/{user_id}/keyboards listing, with the same parameters, query
     * keys and reply type as getUserKeyboards.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/users/{user_id}/keyboards")
    Observable<List<LuckyKeyboardInfo>> searchLuckyKeyboards(@Path("user_id") String userId, @Query("page") int page, @Query("per_page") int perPage, @Query("sort_by") int sort_by, @Query("has_default") boolean has_default);

    /**
     * getKeyboardDetailList:(获取自定义键盘列表) <br/>
     *
     * @param page
     * @param perPage
     * @param keyboard_type
     * @param show_all
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v3/keyboards")
    Observable<List<FKeyboardDetail>> getKeyboardDetailList(@Query("page") int page, @Query("per_page") int perPage, @Query("keyboard_type") int keyboard_type, @Query("show_all") boolean show_all);

    /**
     * This four-argument overload sends the same request as getKeyboardDetailList, GET
     * v3/keyboards, and parses the reply as FKeyboardDetail rather than the LuckyKeyboardInfo used
     * by getLuckyKeyboardList.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v3/keyboards")
    Observable<List<FKeyboardDetail>> getKeyboards(@Query("page") int page, @Query("per_page") int perPage, @Query("keyboard_type") int keyboard_type, @Query("show_all") boolean show_all);

    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards")
    Observable<List<LuckyKeyboardInfo>> getKeyboards(@Query("page") int page, @Query("per_page") int perPage, @Query("search_type") int keyboard_type, @Query("category_id") String tab_id, @Query("sort_by") int sort_by);

    /**
     * getKeyboardDetail:(获取自定义键盘详情) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards/{keyboard_id}/detail")
    Observable<FKeyboardDetail> getKeyboardDetail(@Path("keyboard_id") String keyboardId);

    /**
     * Sends the same GET v4/keyboards/{keyboard_id}/detail as getKeyboardDetail. The path has no
     * leading slash, so it stays under any path segment the base URL has.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v4/keyboards/{keyboard_id}/detail")
    Observable<FKeyboardDetail> getLatestKeyboardDetail(@Path("keyboard_id") String keyboardId);

    /**
     * POSTs the form field is_secret, written as true or false, to
     * /v4/keyboards/{keyboard_id}/secret. This is the same request setKeyboardSecret makes, and
     * the reply is parsed as FKeyboardDetail.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/{keyboard_id}/secret")
    Observable<FKeyboardDetail> getKeyboardGrade(@Path("keyboard_id") String keyboardId, @Field("is_secret") boolean pull);

    /**
     * perfectKeyboard:(完善键盘) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/perfection")
    Observable<ResponseBody> perfectKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * updateKeyboard:(更新自定义键盘) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}")
    Observable<FKeyboardDetail> updateKeyboard(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}")
    Observable<ResponseBody> renameKeyboard(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * consummateKeyboard:(完善自定义键盘) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v4/keyboards/{keyboard_id}/consummation")
    Observable<FKeyboardDetail> consummateKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * getTopics:(获取话题列表) <br/>
     *
     * @param category_id
     * @param topic_type
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/topics")
    Observable<List<FKeyboardTag>> getTopics(@Query("category_id") String category_id, @Query("topic_type") int topic_type);

    /**
     * This two-argument overload sends the same request as getTopics, GET v1/topics with
     * category_id and topic_type. The one-argument getKeyboardTags instead searches
     * v1/topics/search by name.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/topics")
    Observable<List<FKeyboardTag>> getKeyboardTags(@Query("category_id") String category_id, @Query("topic_type") int topic_type);

    /**
     * searchTopics:(搜索话题列表) <br/>
     *
     * @param name
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/topics/search")
    Observable<List<FKeyboardTag>> searchTopics(@Query("name") String name);

    /**
     * This one-argument overload sends the same request as searchTopics. A null name drops the
     * name key, so the search is sent with no query at all.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/topics/search")
    Observable<List<FKeyboardTag>> getKeyboardTags(@Query("name") String name);


    /**
     * createKeyboardDetail:(创建自定义键盘) <br/>
     *
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards")
    Observable<FKeyboardDetail> createKeyboardDetail(@Body RequestBody requestBody);

    /**
     * Sends the same POST v4/keyboards as createKeyboardDetail. The interface sets no
     * Content-Type, so the request carries whatever media type the passed RequestBody declares.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards")
    Observable<FKeyboardDetail> createKeyboard(@Body RequestBody requestBody);

    /**
     * createKeyboardV1:(v1创建自定义键盘) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards")
    Observable<ResponseBody> createKeyboardV1(@Body RequestBody requestBody);

    /**
     * deleteKeyboard:(删除自定义键盘) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v4/keyboards/{keyboard_id}")
    Observable<ResponseBody> deleteKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * getKeyboardSkins:(获取键盘皮肤) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/skins")
    Observable<List<KeyboardSkinMapBean>> getKeyboardSkins();

    /**
     * Sends the same GET v1/skins as getKeyboardSkins and parses the reply as a
     * KeyboardSkinMapBean list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/skins")
    Observable<List<KeyboardSkinMapBean>> getSkinMaps();

    /**
     * markKeyboardUsed:(记录自定义键盘使用信息) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Deprecated
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/keyboards/{keyboard_id}/used")
    Observable<ResponseBody> markKeyboardUsed(@Path("keyboard_id") String keyboardId);

    /**
     * reportKeyboardClicks:(上报自定义键盘点击信息) <br/>
     */
    @Deprecated
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards/clicks")
    Observable<ResponseBody> reportKeyboardClicks(@Body RequestBody requestBody);

    /**
     * POSTs to v1/keyboards/clicks like reportKeyboardClicks, but also appends keyboard_id to the
     * query string. A null id leaves that key out, which makes the request identical to
     * reportKeyboardClicks.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards/clicks")
    Observable<ResponseBody> postKeyboardClick(@Query("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * markKeyboardUsedV4:(记录自定义键盘使用信息) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/{keyboard_id}/used")
    Observable<ResponseBody> markKeyboardUsedV4(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/{keyboard_id}/used")
    Observable<ResponseBody> pingKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * extendKeyboard:(扩展自定义键盘信息) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Deprecated
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/keyboards/{keyboard_id}/extend")
    Observable<ResponseBody> extendKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * getEmoticons:(获取表情包列表) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/emoticons")
    Observable<List<KeyboardEmoticon>> getEmoticons();

    /**
     * Sends the same GET /v1/emoticons as getEmoticons(). The one-argument getEmoticons instead
     * fetches a single set from /v1/emoticons/{emoticon_id}/data.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/emoticons")
    Observable<List<KeyboardEmoticon>> getEmoticonList();

    /**
     * getEmoticonData:(获取单个表情包的内容) <br/>
     *
     * @param emoticonId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/emoticons/{emoticon_id}/data")
    Observable<KeyboardEmoticon> getEmoticonData(@Path("emoticon_id") String emoticonId);

    /**
     * This one-argument overload sends the same request as getEmoticonData. The no-argument
     * getEmoticons lists all sets and parses a list rather than one KeyboardEmoticon.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/emoticons/{emoticon_id}/data")
    Observable<KeyboardEmoticon> getEmoticons(@Path("emoticon_id") String emoticonId);

    /**
     * createEmoticonData:(自定义键盘—创建emoji信息) <br/>
     *
     * @param emoticonId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/emoticons/{emoticon_id}/data")
    Observable<KeyboardEmoticon> createEmoticonData(@Path("emoticon_id") String emoticonId, @Body RequestBody requestBody);

    /**
     * Sends the same POST /v1/emoticons/{emoticon_id}/data as createEmoticonData and parses the
     * reply as KeyboardEmoticon.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/emoticons/{emoticon_id}/data")
    Observable<KeyboardEmoticon> addEmoticons(@Path("emoticon_id") String emoticonId, @Body RequestBody requestBody);

    /**
     * updateEmoticonData:(自定义键盘—更新emoji信息) <br/>
     *
     * @param emoticonId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/emoticons/{emoticon_id}/data")
    Observable<KeyboardEmoticon> updateEmoticonData(@Path("emoticon_id") String emoticonId, @Body RequestBody requestBody);

    /**
     * sortEmoticonData:(自定义键盘—emoji排序) <br/>
     *
     * @param emoticonId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/emoticons/{emoticon_id}/data/sort")
    Observable<KeyboardEmoticon> sortEmoticonData(@Path("emoticon_id") String emoticonId, @Body RequestBody requestBody);

    // EmoticonPresenter.sortEmoticons sends only mapping_ids (the screen's delete), deleteEmoticons
    // sends them with new_position 0 (the screen's "to top"): the paths follow the bodies.
    @Headers({"url_name:nongyao", "send_token:true"})
    @HTTP(method = "DELETE", path = "/v1/emoticons/{emoticon_id}/data", hasBody = true)
    Observable<KeyboardEmoticon> sortEmoticons(@Path("emoticon_id") String emoticonId, @Body RequestBody requestBody);

    /**
     * POSTs the given body to the /data/sort path, the same request sortEmoticonData makes. The
     * Java name has no effect on the verb or path; only the annotations decide them.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/emoticons/{emoticon_id}/data/sort")
    Observable<KeyboardEmoticon> deleteEmoticons(@Path("emoticon_id") String emoticonId, @Body RequestBody requestBody);

    /**
     * deleteKeyboardCategory:(删除键盘分类) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @HTTP(method = "DELETE", path = "v4/keyboards/{keyboard_id}/category", hasBody = true)
    Observable<ResponseBody> deleteKeyboardCategory(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    @Headers({"url_name:nongyao", "send_token:true"})
    @HTTP(method = "DELETE", path = "v4/keyboards/{keyboard_id}/category", hasBody = true)
    Observable<ResponseBody> deleteCategory(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * updateKeyboardCategory:(编辑键盘分类) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}/category")
    Observable<FKeyboardCategory> updateKeyboardCategory(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * Sends the same PUT v4/keyboards/{keyboard_id}/category as updateKeyboardCategory. The path
     * names only the keyboard, so the category being changed must be identified inside the body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}/category")
    Observable<FKeyboardCategory> updateCategory(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * addKeyboardCategory:(增加键盘分类) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/category")
    Observable<FKeyboardCategory> addKeyboardCategory(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * Sends the same POST as addKeyboardCategory, and the reply is parsed into an
     * FKeyboardCategory.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/category")
    Observable<FKeyboardCategory> createCategory(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);
    
    /**
     * sortKeyboardCategories:(分类排序) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/categories/sort")
    Observable<ResponseBody> sortKeyboardCategories(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * deleteKeyboardContent:(删除键盘内容) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @HTTP(method = "DELETE", path = "v4/keyboards/{keyboard_id}/content", hasBody = true)
    Observable<ResponseBody> deleteKeyboardContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    @Headers({"url_name:nongyao", "send_token:true"})
    @HTTP(method = "DELETE", path = "v4/keyboards/{keyboard_id}/content", hasBody = true)
    Observable<ResponseBody> deleteContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * updateKeyboardContent:(自定义键盘—更新内容) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}/content")
    Observable<FKeyboardContent> updateKeyboardContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * Sends the same PUT v4/keyboards/{keyboard_id}/content as updateKeyboardContent and parses
     * the reply as FKeyboardContent.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}/content")
    Observable<FKeyboardContent> updateContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * A third name for the content PUT: updateKeyboardContent, updateContent and saveContent all
     * send identical requests and parse identical replies.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}/content")
    Observable<FKeyboardContent> saveContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * createKeyboardContent:(自定义键盘—添加内容) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/content")
    Observable<FKeyboardContent> createKeyboardContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * Sends the same POST v4/keyboards/{keyboard_id}/content as createKeyboardContent and parses
     * the reply as FKeyboardContent.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/content")
    Observable<FKeyboardContent> addContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * A third name for the content POST: createKeyboardContent, addContent and createContent can
     * be swapped for one another without changing the request.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/content")
    Observable<FKeyboardContent> createContent(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * sortKeyboardContents:(键盘内容排序) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/contents/sort")
    Observable<ResponseBody> sortKeyboardContents(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * addKeyboardReference:(自定义键盘分享—引用链接生成) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/reference")
    Observable<ResponseBody> addKeyboardReference(@Path("keyboard_id") String keyboardId);

    /**
     * Sends the same POST v4/keyboards/{keyboard_id}/reference as addKeyboardReference, with an
     * empty body, and keeps the reply as a ResponseBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/reference")
    Observable<ResponseBody> addKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * Reaches the same endpoint as addKeyboardReference, but the path has a leading slash. With a
     * base URL ending in /api/ and id 9, this request goes to /v4/keyboards/9/reference while
     * addKeyboardReference goes to /api/v4/keyboards/9/reference. With a base URL at the host
     * root, the two coincide.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/{keyboard_id}/reference")
    Observable<ResponseBody> addKeyboardReferenceById(@Path("keyboard_id") String keyboardId);

    /**
     * removeKeyboardReference:(自定义键盘分享—取消引用链接生成) <br/>
     *
     * @param keyboardId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v4/keyboards/{keyboard_id}/reference")
    Observable<ResponseBody> removeKeyboardReference(@Path("keyboard_id") String keyboardId);

    /**
     * Sends the same DELETE v4/keyboards/{keyboard_id}/reference as removeKeyboardReference, with
     * no body, and keeps the reply as a ResponseBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v4/keyboards/{keyboard_id}/reference")
    Observable<ResponseBody> quitKeyboard(@Path("keyboard_id") String keyboardId);

    /**
     * setKeyboardSecret:(自定义键盘分享—明文暗文) <br/>
     *
     * @param keyboardId
     * @return
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/{keyboard_id}/secret")
    Observable<FKeyboardDetail> setKeyboardSecret(@Path("keyboard_id") String keyboardId, @Field("is_secret") boolean isSecret);

    /**
     * createKeyboardSession:(自定义键盘—创建分区) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/session")
    Observable<FKeyboardSession> createKeyboardSession(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * Sends the same POST v4/keyboards/{keyboard_id}/session as createKeyboardSession and parses
     * the reply as FKeyboardSession.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/session")
    Observable<FKeyboardSession> addSession(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * updateKeyboardSession:(自定义键盘—编辑分区) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v4/keyboards/{keyboard_id}/session")
    Observable<FKeyboardSession> updateKeyboardSession(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * deleteKeyboardSession:(自定义键盘—删除分区) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @HTTP(method = "DELETE", path = "v4/keyboards/{keyboard_id}/session", hasBody = true)
    Observable<ResponseBody> deleteKeyboardSession(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * sortKeyboardSessions:(自定义键盘—分区排序) <br/>
     *
     * @param keyboardId
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v4/keyboards/{keyboard_id}/sessions/sort")
    Observable<ResponseBody> sortKeyboardSessions(@Path("keyboard_id") String keyboardId, @Body RequestBody requestBody);

    /**
     * getHomeTimeline:(首页关注数据) <br/>
     *
     * @param page
     * @param perPage
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/timeline")
    Observable<HomeFollowResponse> getHomeTimeline(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * Sends the same GET v1/timeline as getHomeTimeline, paged by page and per_page, and parses
     * the reply as HomeFollowResponse.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/timeline")
    Observable<HomeFollowResponse> getHomeFollows(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * getFeedPage:(获取信息流数据) <br/>
     *
     * @param targetUrl
     * @param tabId
     * @return feedPageData
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("{target_url}")
    Observable<FeedResponse> getFeedPage(@Path(value = "target_url", encoded = true) String targetUrl,
                                  @Query("requested_at") double requested_at, @Query("tab_id") String tabId);

    /**
     * Sends the same request as getFeedPage. requested_at is a double written with
     * Double.toString, so 1.5e9 is sent as 1.5E9 rather than 1500000000. target_url is inserted
     * with encoded = true, so a value such as v1/feeds/hot keeps its slashes instead of becoming
     * v1%2Ffeeds%2Fhot.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("{target_url}")
    Observable<FeedResponse> getMoreFeed(@Path(value = "target_url", encoded = true) String targetUrl,
                                  @Query("requested_at") double requested_at, @Query("tab_id") String tabId);

    /**
     * Sends the same kind of feed GET without requested_at and adds only tab_id. A null tab_id
     * means this method adds no query key at all.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("{target_url}")
    Observable<FeedResponse> getFeedPageByTab(
            @Path(value = "target_url", encoded = true) String targetUrl,
            @Query("tab_id") String tabId);

    /**
     * This two-argument overload sends the same request as getFeedPageByTab. The one-argument
     * getFeed instead fetches a single post from v1/posts/{post_id}.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("{target_url}")
    Observable<FeedResponse> getFeed(@Path(value = "target_url", encoded = true) String targetUrl,
                              @Query("tab_id") String tabId);

    /**
     * registerUser:(注册用户) <br/>
     *
     * @param phone 电话号码
     * @param deviceId 设备id
     * @param verificationCode 验证码
     * @param password 密码
     * @return PostUser
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/register")
    Observable<PostUser> registerUser(@Field("phone") String phone, @Field("device_id") String deviceId,
                               @Field("verification_code") String verificationCode,
                               @Field("password") String password);

    /**
     * POSTs the form fields name, device_id, phone and verification_code to /v1/register. It sends
     * no password field, unlike registerUser, and the reply is parsed as PostUser.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/register")
    Observable<PostUser> b(@Field("name") String name, @Field("device_id") String deviceId,
                    @Field("phone") String phone, @Field("verification_code") String verificationCode);

    /**
     * loginByPassword:(通过密码登录) <br/>
     *
     * @param phone
     * @param psw
     * @return
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/account/login")
    Observable<PostUser> loginByPassword(@Field("phone") String phone, @Field("password") String psw);

    /**
     * Sends the same form POST to /v1/account/login as loginByPassword, with phone and password as
     * form fields.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/account/login")
    Observable<PostUser> e(@Field("phone") String phone, @Field("password") String psw);

    /**
     * checkPhoneRegistered:(检查手机是否已注册) <br/>
     *
     * @param phone 电话号码
     * @param deviceId 设备id
     * @return IsExsist
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/account/phone")
    Observable<IsExsist> checkPhoneRegistered(@Field("phone") String phone,
                                       @Field("device_id") String deviceId);

    /**
     * Sends the same form POST of phone and device_id to /v1/account/phone as checkPhoneRegistered
     * and parses the reply as IsExsist.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/account/phone")
    Observable<IsExsist> f(@Field("phone") String phone, @Field("device_id") String deviceId);

    /**
     * POSTs only the phone field to /v1/account/phone. The device_id key is absent from the form
     * rather than sent empty.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/account/phone")
    Observable<IsExsist> C(@Field("phone") String phone);

    /**
     * checkPassword:(判断密码是否正确) <br/>
     *
     * @param psw
     * @return
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/account/password/check")
    Observable<IsExsist> checkPassword(@Field("password") String psw);

    /**
     * getRecommendedUsers:(推荐用户) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/recommendations")
    Observable<List<PostUser>> getRecommendedUsers();

    /**
     * getUserInfo:(获取单个用户信息) <br/>
     *
     * @param id 用户id
     * @return PostUser
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/users/{id}")
    Observable<PostUser> getUserInfo(@Path("id") String id);

    /**
     * Sends the same GET v2/users/{id} as getUserInfo. getUserProfile uses the v1 path, and
     * getUserById uses a path with no version segment.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/users/{id}")
    Observable<PostUser> getUser(@Path("id") String id);

    /**
     * searchUsers:(搜索用户) <br/>
     *
     * @param identification
     * @param page
     * @param perPage
     * @return List<PostUser>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/search")
    Observable<List<PostUser>> searchUsers(@Query("identification") String identification,
                                    @Query("page") int page, @Query("per_page") int perPage);

    /**
     * updateUser:(更新用户属性) <br/>
     *
     * @param id 用户id
     * @param requestBody
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v1/users/{user_id}")
    Observable<PostUser> updateUser(@Path("user_id") String id, @Body RequestBody requestBody);

    /**
     * Sends the same PUT v1/users/{user_id} as updateUser and parses the reply as PostUser.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v1/users/{user_id}")
    Observable<PostUser> updateProfile(@Path("user_id") String id, @Body RequestBody requestBody);

    /**
     * getUserProfile:(获取用户信息) <br/>
     *
     * @param id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}")
    Observable<PostUser> getUserProfile(@Path("id") String id);

    /**
     * getUserById:(通过/users/{id}获取用户信息) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/users/{id}")
    Observable<PostUser> getUserById(@Path("id") String id);

    /**
     * bindPhone:(绑定手机) <br/>
     *
     * @param phone
     * @param deviceId
     * @param verificationCode
     * @param password
     * @return
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/user/bind/phone")
    Observable<PostUser> bindPhone(@Field("phone") String phone, @Field("device_id") String deviceId,
                            @Field("verification_code") String verificationCode,
                            @Field("password") String password);

    /**
     * loginByAuth:(第三方账号登录) <br/>
     *
     * @param identifyType 账号类型
     * @param identifier 账号名称
     * @param uid 第三平台账号Id
     * @param access_token 第三平台授权
     * @param union_id 第三平台刷新授权
     * @return PostUser
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/auth_login")
    Observable<PostUser> loginByAuth(@Field("identify_type") int identifyType,
                              @Field("identifier") String identifier, @Field("uid") String uid,
                              @Field("access_token") String access_token,
                              @Field("refresh_token") String union_id);

    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/auth_login")
    Observable<PostUser> loginWithThird(@Field("identify_type") int identifyType,
                                 @Field("identifier") String identifier, @Field("uid") String uid,
                                 @Field("access_token") String access_token,
                                 @Field("refresh_token") String union_id);

    /**
     * This four-string overload POSTs uid, device_id, identify_type and access_token to
     * v1/auth_login. identify_type is a String here and is sent as given, whereas loginByAuth
     * sends an int. No identifier or refresh_token field is sent. The three-string a posts to
     * /v1/verify/code instead.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/auth_login")
    Observable<PostUser> a(@Field("uid") String uid, @Field("device_id") String deviceId,
                    @Field("identify_type") String identifyType, @Field("access_token") String access_token);

    /**
     * POSTs a raw body to v1/login, a different path from both v1/auth_login and
     * /v1/account/login. The Content-Type comes from the passed RequestBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/login")
    Observable<PostUser> l(@Body RequestBody requestBody);

    /**
     * logout:(退出登录) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/logout")
    Observable<ResponseBody> logout();

    /**
     * POSTs with an empty body to v1/keyboards/reset and keeps the reply as a ResponseBody, read
     * fully into memory.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards/reset")
    Observable<ResponseBody> resetKeyboardId();

    /**
     * followUser:(关注用户) <br/>
     *
     * @param requestBody
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> followUser(@Body RequestBody requestBody);

    /**
     * This overload takes a RequestBody, like followUser(RequestBody). The String overload of
     * follow sends followed_ids as a form field to the same path instead.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> follow(@Body RequestBody requestBody);

    /**
     * followUsers:(批量关注) <br/>
     *
     * @param followed_ids
     * @return
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> followUsers(@Field("followed_ids") String followed_ids);

    /**
     * This form-encoded overload sends followed_ids as one string. To follow several users, the
     * caller passes the ids already joined into that single value.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> follow(@Field("followed_ids") String followed_ids);

    /**
     * The String overload of followUser sends the same form request as followUsers. The
     * RequestBody overload of followUser posts a raw body to the same path.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> followUser(@Field("followed_ids") String followed_ids);

    /**
     * unfollowUser:(取关用户) <br/>
     *
     * @param followedId 被关注用户id
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/unfollows")
    Observable<ResponseBody> unfollowUser(@Field("followed_id") String followedId);

    /**
     * Sends the same form POST to v1/unfollows as unfollowUser. The key is followed_id, singular,
     * unlike the followed_ids key used by the follow calls.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/unfollows")
    Observable<ResponseBody> unfollow(@Field("followed_id") String followedId);

    /**
     * getFollowStatus:(查询关注状态) <br/>
     *
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/users/follow_status")
    Observable<Map<String, Integer>> getFollowStatus(@Body RequestBody requestBody);

    /**
     * getFolloweeCount:(获取用户关注量) <br/>
     *
     * @param user_id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/followees/count")
    Observable<OnlyCount> getFolloweeCount(@Path("user_id") String user_id);

    /**
     * Sends the same GET v1/users/{user_id}/followees/count as getFolloweeCount and parses the
     * reply as OnlyCount.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/followees/count")
    Observable<OnlyCount> getFollowingCount(@Path("user_id") String user_id);

    /**
     * GETs v1/users/{user_id}/followers/count, the same request as getFollowerCount, and parses
     * the reply as OnlyCount.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/followers/count")
    Observable<OnlyCount> getPostCount(@Path("user_id") String user_id);

    /**
     * GETs v1/users/{user_id}/followees/count, the same request as getFolloweeCount, and parses
     * the reply as OnlyCount.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/followees/count")
    Observable<OnlyCount> getLikeCount(@Path("user_id") String user_id);

    /**
     * getFollowerCount:(获取用户粉丝量) <br/>
     *
     * @param userId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/followers/count")
    Observable<OnlyCount> getFollowerCount(@Path("user_id") String userId);

    /**
     * getFollowings:(关注数据) <br/>
     *
     * @param id
     * @param page
     * @param perPage
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/followings")
    Observable<List<PostUser>> getFollowings(@Path("id") String id, @Query("page") int page,
                                      @Query("per_page") int perPage);

    /**
     * Sends the same GET v1/users/{id}/followings as getFollowings, paged by page and per_page.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/followings")
    Observable<List<PostUser>> getFollowing(@Path("id") String id, @Query("page") int page,
                                     @Query("per_page") int perPage);

    /**
     * getFollowers:(粉丝) <br/>
     *
     * @param id
     * @param page
     * @param perPage
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/followers")
    Observable<List<PostUser>> getFollowers(@Path("id") String id, @Query("page") int page,
                                     @Query("per_page") int perPage);

    /**
     * 获取黑名单 v1/blacklist
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/blacklist")
    Observable<List<PostUser>> getBlacklist();

    /**
     * GETs v1/blacklist with no parameters, the same request as getBlacklist, and parses the reply
     * as a PostUser list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/blacklist")
    Observable<List<PostUser>> getUsers();

    /**
     * createPost:(创建帖子) <br/>
     *
     * @param requestBody
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts")
    Observable<FeedInfo> createPost(@Body RequestBody requestBody);

    /**
     * Sends the same POST v1/posts as createPost, and the created post is parsed into a FeedInfo.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts")
    Observable<FeedInfo> createFeed(@Body RequestBody requestBody);

    /**
     * getPost:(获取帖子详情) <br/>
     *
     * @param id
     * @return FeedInfo
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}")
    Observable<FeedInfo> getPost(@Path("post_id") String id);

    /**
     * This one-argument overload sends the same request as getPost. The two-argument getFeed
     * instead GETs an arbitrary encoded target_url with tab_id.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}")
    Observable<FeedInfo> getFeed(@Path("post_id") String id);

    /**
     * Sends the same GET v1/posts/{post_id} as getPost and parses the reply as FeedInfo.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}")
    Observable<FeedInfo> getHotFeed(@Path("post_id") String id);

    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}")
    Observable<ResponseBody> getFeedRaw(@Path("post_id") String id);

    /**
     * Sends the same post GET as getPost plus a third header line. Retrofit splits each header
     * string at its first colon, so the added header is named X-Ref with the value notification.
     */
    @Headers({"url_name:nongyao", "send_token:true", "X-Ref:notification"})
    @GET("v1/posts/{post_id}")
    Observable<FeedInfo> getPostForNotification(@Path("post_id") String id);

    /**
     * deletePost:(删除帖子) <br/>
     *
     * @param id
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v1/posts/{id}")
    Observable<ResponseBody> deletePost(@Path("id") String id);

    /**
     * likePost:(帖子赞同) <br/>
     *
     * @param requestBody
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/likes")
    Observable<ResponseBody> likePost(@Body RequestBody requestBody);

    /**
     * Sends the same POST v1/likes as likePost, with the body passed through unchanged.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/likes")
    Observable<ResponseBody> like(@Body RequestBody requestBody);

    /**
     * A third name for the v1/likes POST: likePost, like and postLike send identical requests.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/likes")
    Observable<ResponseBody> postLike(@Body RequestBody requestBody);

    /**
     * dislikePost:(帖子踩) <br/>
     *
     * @param requestBody
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/dislikes")
    Observable<ResponseBody> dislikePost(@Body RequestBody requestBody);

    /**
     * POSTs to v1/dislikes, the same request as dislikePost, and keeps the reply as a
     * ResponseBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/dislikes")
    Observable<ResponseBody> cancelLike(@Body RequestBody requestBody);

    /**
     * createPostComment:(根据帖子id添加评论) <br/>
     *
     * @param id
     * @param requestBody
     * @return Comment
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/comments")
    Observable<Comment> createPostComment(@Path("post_id") String id, @Body RequestBody requestBody);

    /**
     * Sends the same POST v1/posts/{post_id}/comments as createPostComment and parses the reply as
     * Comment. createSonComment and createReply post to the same path but parse the reply as
     * SonComment.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/comments")
    Observable<Comment> createComment(@Path("post_id") String id, @Body RequestBody requestBody);

    /**
     * getPostComments:(获取对应帖子下的评论) <br/>
     *
     * @param postId
     * @param page
     * @param perPage
     * @param status
     * @return Comment list
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getPostComments(@Path("post_id") String postId,
                                       @Query("page") int page, @Query("per_page") int perPage,
                                       @Query("status") int status);

    /**
     * This four-argument overload sends the same request as getPostComments. The five-argument
     * getComments adds is_hot to the same path.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getComments(@Path("post_id") String postId,
                                   @Query("page") int page, @Query("per_page") int perPage,
                                   @Query("status") int status);

    /**
     * This five-argument overload uses the same path as getPostComments and adds is_hot, an int
     * that is always sent. getHotPostComments sends the same query keys to
     * v1/posts/{post_id}/hot_comments.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getComments(@Path("post_id") String postId,
                                   @Query("page") int page, @Query("per_page") int perPage,
                                   @Query("status") int status, @Query("is_hot") int isHot);

    /**
     * Sends getPostComments' request with the extra X-Ref: notification header. The query keys and
     * the reply type are unchanged.
     */
    @Headers({"url_name:nongyao", "send_token:true", "X-Ref:notification"})
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getPostCommentsForNotification(@Path("post_id") String postId,
                                       @Query("page") int page, @Query("per_page") int perPage,
                                       @Query("status") int status);

    /**
     * getHotPostComments:(获取对应帖子下的精彩评论) <br/>
     *
     * @param postId
     * @param page
     * @param perPage
     * @param status
     * @param isHot
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/hot_comments")
    Observable<List<Comment>> getHotPostComments(@Path("post_id") String postId,
                                          @Query("page") int page, @Query("per_page") int perPage,
                                          @Query("status") int status, @Query("is_hot") int isHot);

    /**
     * This four-argument overload targets hot_comments without is_hot, so the server receives no
     * is_hot key at all.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/hot_comments")
    Observable<List<Comment>> getHotComments(@Path("post_id") String postId,
                                      @Query("page") int page, @Query("per_page") int perPage,
                                      @Query("status") int status);

    /**
     * This five-argument overload sends a request identical to getHotPostComments.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/hot_comments")
    Observable<List<Comment>> getHotComments(@Path("post_id") String postId,
                                      @Query("page") int page, @Query("per_page") int perPage,
                                      @Query("status") int status, @Query("is_hot") int isHot);

    /**
     * Sends getHotPostComments' request plus the X-Ref: notification header line.
     */
    @Headers({"url_name:nongyao", "send_token:true", "X-Ref:notification"})
    @GET("v1/posts/{post_id}/hot_comments")
    Observable<List<Comment>> getHotPostCommentsForNotification(@Path("post_id") String postId,
                                          @Query("page") int page, @Query("per_page") int perPage,
                                          @Query("status") int status, @Query("is_hot") int isHot);

    /**
     * getCommentReplies:(获取子评论) <br/>
     *
     * @param comment_id
     * @param page
     * @param per_page
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/comments/{comment_id}/comments")
    Observable<List<SonComment>> getCommentReplies(@Path("comment_id") String comment_id, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Sends the same GET v1/comments/{comment_id}/comments as getCommentReplies and parses the
     * reply as a SonComment list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/comments/{comment_id}/comments")
    Observable<List<SonComment>> getSonComments(@Path("comment_id") String comment_id, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * getComment:(获取单个评论的信息) <br/>
     *
     * @param id
     * @return Comment
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/comments/{comment_id}")
    Observable<Comment> getComment(@Path("comment_id") String id);

    /**
     * getUserComments:(获取用户的评论列表) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/comments")
    Observable<List<Comment>> getUserComments(@Path("user_id") String userId, @Query("page") int page,
                                       @Query("per_page") int perPage);

    // v1/symbols
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/symbols")
    Observable<List<SymbolBean>> getSymbols();

    /**
     * Sends the same GET v1/symbols as getSymbols and parses the reply as a SymbolBean list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/symbols")
    Observable<List<SymbolBean>> getSymbolList();

    // 添加评论
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/comments")
    Observable<SonComment> createSonComment(@Path("post_id") String post_id, @Body RequestBody requestBody);

    /**
     * POSTs to the post's comment path, the same request as createSonComment. The reply is parsed
     * as SonComment instead of Comment.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/comments")
    Observable<SonComment> createReply(@Path("post_id") String post_id, @Body RequestBody requestBody);

    /**
     * deleteComment:(删除帖子下评论) <br/>
     *
     * @param id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v1/comments/{comment_id}")
    Observable<ResponseBody> deleteComment(@Path("comment_id") String id);

    /**
     * 获取用户帖子列表
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/posts")
    Observable<List<FeedInfo>> getUserPostsPage(@Path("user_id") String user_id,
                                          @Query("page") int page,
                                          @Query("per_page") int per_page);

    /**
     * 用户中心 帖子、表情包 列表
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<List<FeedInfo>> getUserFeedPosts(@Path("id") String id, @Query("page") int page,
                                          @Query("per_page") int per_page);

    /**
     * This three-argument overload sends the same request as getUserFeedPosts. The four-argument
     * getUserFeeds also sends post_types.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<List<FeedInfo>> getUserFeeds(@Path("id") String id, @Query("page") int page,
                                     @Query("per_page") int per_page);

    /**
     * Another name for the paged v1/users/{id}/posts request, with the reply parsed as a FeedInfo
     * list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<List<FeedInfo>> getFeeds(@Path("id") String id, @Query("page") int page,
                                 @Query("per_page") int per_page);

    /**
     * get user posts of specified types.
     */
    @GET("v1/users/{id}/posts")
    @Headers({"url_name:nongyao", "send_token:true"})
    Observable<List<FeedInfo>> getUserPostsByType(@Path("id") String id, @Query("post_types") String types,
                                           @Query("page") int page,
                                           @Query("per_page") int per_page);

    /**
     * Sends the same request as getUserPostsByType. post_types is a single string, so several
     * types are passed already joined. A null types drops the key, and the call becomes the plain
     * paged user-posts request.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<List<FeedInfo>> getUserFeedsByType(@Path("id") String id, @Query("post_types") String types,
                                           @Query("page") int page, @Query("per_page") int per_page);

    /**
     * This four-argument overload of getUserFeeds sends the same request as getUserPostsByType.
     * The arguments go in the order id, types, page, per_page.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<List<FeedInfo>> getUserFeeds(@Path("id") String id, @Query("post_types") String types,
                                     @Query("page") int page, @Query("per_page") int per_page);

    /**
     * vote on the specified post.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/votes")
    Observable<Vote> voteOnPost(@Path("post_id") String postId, @Body RequestBody requestBody);

    /**
     * Sends the same POST v1/posts/{post_id}/votes as voteOnPost and parses the reply as Vote.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/votes")
    Observable<Vote> postVote(@Path("post_id") String postId, @Body RequestBody requestBody);

    /*
     * get the option infos of the specified post
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/posts/{post_id}/options")
    Observable<List<Vote>> getPostVoteOptions(@Path("post_id") String postId);

    /**
     * Sends the same GET /v1/posts/{post_id}/options as getPostVoteOptions and parses the reply as
     * a Vote list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/posts/{post_id}/options")
    Observable<List<Vote>> getVotes(@Path("post_id") String postId);

    /**
     * getOptionVotes:(获取指定投票选项的投票列表) <br/>
     *
     * @param optionId
     * @param page
     * @param per_page
     * @return List<>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/options/{option_id}/votes")
    Observable<List<VoteInfo>> getOptionVotes(@Path("option_id") String optionId,
                                      @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Sends the same GET v1/options/{option_id}/votes as getOptionVotes, paged, and parses the
     * reply as a VoteInfo list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/options/{option_id}/votes")
    Observable<List<VoteInfo>> getUserVotes(@Path("option_id") String optionId,
                                     @Query("page") int page, @Query("per_page") int per_page);

    /**
     * incrementPlayedCount:(帖子视频播放次数) <br/>
     *
     * @param id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v1/posts/{post_id}/played_count")
    Observable<ResponseBody> incrementPlayedCount(@Path("post_id") String id);

    /**
     * 获取用户收藏
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/collections")
    Observable<List<CollectResponse>> getUserCollections(@Path("user_id") String user_id,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);

    /**
     * Sends the same GET v1/users/{user_id}/collections as getUserCollections, paged by page and
     * per_page.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/collections")
    Observable<List<CollectResponse>> getUserCollects(@Path("user_id") String user_id,
                                               @Query("page") int page,
                                               @Query("per_page") int per_page);

    /**
     * collectTarget:(收藏操作) <br/>
     *
     * @param targetType
     * @param targetId
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/collections")
    Observable<FeedInfo> collectTarget(@Field("target_type") String targetType, @Field("target_id") String targetId);

    /**
     * Sends the same form POST to v1/collections as collectTarget, and the reply is parsed as
     * FeedInfo.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/collections")
    Observable<FeedInfo> addCollect(@Field("target_type") String targetType, @Field("target_id") String targetId);

    /**
     * A third name for the v1/collections form POST; a null targetType or targetId drops that
     * field from the form.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/collections")
    Observable<FeedInfo> collect(@Field("target_type") String targetType, @Field("target_id") String targetId);

    /**
     * getUnreadNotificationInfo:(获取未读消息数目) <br/>
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_info")
    Observable<UnreadMsgInfo> getUnreadNotificationInfo();

    /**
     * Sends the same GET v1/unread_notification_info as getUnreadNotificationInfo, with no filter
     * keys.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_info")
    Observable<UnreadMsgInfo> getUnreadMessages();

    /**
     * getUnreadMsgInfo:(获取未读消息数目) <br/>
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_info")
    Observable<UnreadMsgInfo> getUnreadMsgInfo(@Query("notification_type") int notificationType, @Query("action") String action);

    /**
     * Sends the same request as getUnreadMsgInfo: notification_type is always sent, and action is
     * dropped when null.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_info")
    Observable<UnreadMsgInfo> getChannelUnread(@Query("notification_type") int notificationType, @Query("action") String action);

    /**
     * markNotificationsRead:(批量已读信息) <br/>
     *
     *
     * @param requestBody
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/bulk_read_notifications")
    Observable<ResponseBody> markNotificationsRead(@Body RequestBody requestBody);

    /**
     * POSTs a raw body to v1/read_notification_info, a different path from the bulk endpoint
     * v1/bulk_read_notifications.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/read_notification_info")
    Observable<ResponseBody> postMessageInfo(@Body RequestBody requestBody);

    /**
     * POSTs a raw body to v1/conversations/read and keeps the reply as a ResponseBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/conversations/read")
    Observable<ResponseBody> updateUnread(@Body RequestBody requestBody);

    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/shares")
    @FormUrlEncoded
    Observable<ResponseBody> shareTarget(@Field("target_type") String target_type,
                                       @Field("target_id") String targetId,
                                       @Field("platform") int platform);

    /**
     * Sends the same form POST to v1/shares as shareTarget, with target_type, target_id and
     * platform.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/shares")
    Observable<ResponseBody> addShareRecord(@Field("target_type") String target_type,
                                     @Field("target_id") String targetId,
                                     @Field("platform") int platform);

    /**
     * Sends a form POST of target_type and target_id to v1/discard and keeps the reply as a
     * ResponseBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/discard")
    @FormUrlEncoded
    Observable<ResponseBody> discardTarget(@Field("target_type") String target_type,
                                         @Field("target_id") String targetId);

    /**
     * Sends the same form POST to v1/discard as discardTarget.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/discard")
    Observable<ResponseBody> removeCollect(@Field("target_type") String target_type,
                                    @Field("target_id") String targetId);

    /**
     * A third name for the v1/discard form POST.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/discard")
    Observable<ResponseBody> cancelCollect(@Field("target_type") String target_type,
                                    @Field("target_id") String targetId);

    /**
     * Sends a form POST to v1/reports with target_type, target_id, content and an int status. A
     * null content drops that field, while status is always sent.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/reports")
    @FormUrlEncoded
    Observable<ResponseBody> reportTarget(@Field("target_type") String target_type,
                                        @Field("target_id") String targetId,
                                        @Field("content") String content,
                                        @Field("status") int status);

    /**
     * Sends the same form POST to v1/reports as reportTarget.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/reports")
    Observable<ResponseBody> report(@Field("target_type") String target_type,
                             @Field("target_id") String targetId,
                             @Field("content") String content,
                             @Field("status") int status);

    /**
     * A third name for the v1/reports form POST, with identical field keys.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/reports")
    Observable<ResponseBody> reportUser(@Field("target_type") String target_type,
                                 @Field("target_id") String targetId,
                                 @Field("content") String content,
                                 @Field("status") int status);

    /**
     * Sends GET v1/upload_token with no parameters and parses the reply into QNToken.
     */
    @GET("v1/upload_token")
    @Headers({"url_name:nongyao", "send_token:true"})
    Observable<QNToken> getQiniuUploadToken();

    /**
     * Sends the same GET v1/upload_token as getQiniuUploadToken and parses the reply as QNToken.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/upload_token")
    Observable<QNToken> getQiniuToken();

    /**
     * 获取上传token（原始响应）
     */
    @GET("v1/upload_token")
    @Headers({"url_name:nongyao", "send_token:true"})
    Observable<ResponseBody> getUploadTokenBody();

    /**
     * Sends the same upload-token GET as getUploadTokenBody and keeps the reply as a ResponseBody
     * that Retrofit buffers in memory.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/upload_token")
    Observable<ResponseBody> getUploadToken();

    /**
     * 发送短信验证码 v1/send/code
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/send/code")
    @FormUrlEncoded
    Observable<ResponseBody> sendVerifyCode(@Field("phone") String phone,
            @Field("device_id") String deviceId);

    /**
     * Sends the same form POST of phone and device_id to /v1/send/code as sendVerifyCode.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/send/code")
    Observable<ResponseBody> d(@Field("phone") String phone, @Field("device_id") String deviceId);

    /**
     * 验证手机号 v1/verify/code
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/verify/code")
    @FormUrlEncoded
    Observable<ResponseBody> verifyPhoneCode(@Field("phone") String phone,
            @Field("device_id") String deviceId,
            @Field("verification_code") String verificationCode);

    /**
     * This three-string overload sends the same form POST to /v1/verify/code as verifyPhoneCode.
     * The four-string a posts to v1/auth_login instead.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/verify/code")
    Observable<ResponseBody> a(@Field("phone") String phone, @Field("device_id") String deviceId,
                        @Field("verification_code") String verificationCode);

    /**
     * @Description: 更新指定的键盘commit
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/keyboards/{keyboard_id}/commits/{commit_id}")
    Observable<KeyboardNewStatement> updateKeyboardCommit(
            @Path("keyboard_id") String keyboard_id,
            @Path("commit_id") String commit_id,
            @Body RequestBody requestBody
    );

    /**
     * Sends the same PUT as updateKeyboardCommit. Both path placeholders must be non-null, or
     * Retrofit throws IllegalArgumentException before sending.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/keyboards/{keyboard_id}/commits/{commit_id}")
    Observable<KeyboardNewStatement> updateKeyboardStatement(@Path("keyboard_id") String keyboard_id,
                                                     @Path("commit_id") String commit_id,
                                                     @Body RequestBody requestBody);

    /**
     * A third name for the commit PUT /v1/keyboards/{keyboard_id}/commits/{commit_id}.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/keyboards/{keyboard_id}/commits/{commit_id}")
    Observable<KeyboardNewStatement> updateStatement(@Path("keyboard_id") String keyboard_id,
                                             @Path("commit_id") String commit_id,
                                             @Body RequestBody requestBody);

    /**
     * GETs a keyboard's commits with status, page and per_page, all ints that always appear in the
     * query. The reply is parsed as a KeyboardNewStatement list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/commits")
    Observable<List<KeyboardNewStatement>> getKeyboardCommits(@Path("keyboard_id") String keyboard_id, @Query("status") int status, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Sends the same GET /v1/keyboards/{keyboard_id}/commits as getKeyboardCommits.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/commits")
    Observable<List<KeyboardNewStatement>> getStatements(@Path("keyboard_id") String keyboard_id, @Query("status") int status, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * A third name for the commit-list GET, with the same query keys.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/commits")
    Observable<List<KeyboardNewStatement>> getKeyboardStatements(@Path("keyboard_id") String keyboard_id, @Query("status") int status, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * 获取指定状态的键盘commit数量
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/commits/count")
    Observable<OnlyCount> getKeyboardCommitCount(@Path("keyboard_id") String keyboard_id, @Query("status") int status);

    /**
     * Sends the same GET /v1/keyboards/{keyboard_id}/commits/count as getKeyboardCommitCount, with
     * status always sent.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/keyboards/{keyboard_id}/commits/count")
    Observable<OnlyCount> getStatementCount(@Path("keyboard_id") String keyboard_id, @Query("status") int status);

    /**
     * @Description: 新增键盘更新
     * @content: 键盘说明 string
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/keyboards/{keyboard_id}/commits")
    @FormUrlEncoded
    Observable<KeyboardNewStatement> createKeyboardCommit(
            @Path("keyboard_id") String keyboard_id,
            @Field("content") String content
    );

    /**
     * Sends the same form POST of content to /v1/keyboards/{keyboard_id}/commits as
     * createKeyboardCommit.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/keyboards/{keyboard_id}/commits")
    Observable<KeyboardNewStatement> createKeyboardStatement(@Path("keyboard_id") String keyboard_id,
                                                     @Field("content") String content);

    // 批量更新键盘的commit状态
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/keyboards/{keyboard_id}/commits")
    Observable<List<KeyboardNewStatement>> updateKeyboardCommits(@Path("keyboard_id") String keyboard_id,
                                                         @Body RequestBody requestBody);

    /**
     * Sends the same PUT /v1/keyboards/{keyboard_id}/commits as updateKeyboardCommits. The whole
     * batch travels in the body, and the reply parses as a KeyboardNewStatement list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/keyboards/{keyboard_id}/commits")
    Observable<List<KeyboardNewStatement>> batchUpdateKeyboardStatements(@Path("keyboard_id") String keyboard_id,
                                                                 @Body RequestBody requestBody);

    /**
     * @Describe 获取用户游戏状态详情
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/user/games/stats/{game_stats_id}")
    Observable<HuangYeGameStat> getHuangYeGameStat(@Path("game_stats_id") String game_stats_id);

    /**
     * Sends the same GET as getHuangYeGameStat but parses the reply into NongYaoGameStat. The
     * endpoint is shared, and the method the caller picks decides which entity the reply is mapped
     * onto.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/user/games/stats/{game_stats_id}")
    Observable<NongYaoGameStat> getNongYaoGameStat(@Path("game_stats_id") String game_stats_id);

    /**
     * @Describe 删除用户游戏状态
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/user_games/{status_id}")
    Observable<ResponseBody> deleteUserGameStatus(@Path("status_id") String status_id);

    /**
     * @Describe 获取用户关注的游戏列表
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/{user_id}/has_added_game")
    Observable<HaveAddGame> getUserAddedGames(@Path("user_id") String user_id);

    /**
     * Sends the same GET /v1/users/{user_id}/has_added_game as getUserAddedGames and parses the
     * reply as HaveAddGame.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/{user_id}/has_added_game")
    Observable<HaveAddGame> getHaveAddGame(@Path("user_id") String user_id);

    /**
     * A third name for the has_added_game GET.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/{user_id}/has_added_game")
    Observable<HaveAddGame> getHasAddedGame(@Path("user_id") String user_id);

    /**
     * GETs /v1/users/{user_id}/has_added_game, the same request as getUserAddedGames, and parses
     * the reply as HaveAddGame.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/{user_id}/has_added_game")
    Observable<HaveAddGame> A(@Path("user_id") String user_id);

    /**
     * @Describe 获取用户游戏个人，领域信息
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/users/games/stats")
    Observable<List<GameInfo>> getUserGameStats(@Query("user_id") String user_id, @Query("has_tail") boolean has_tail);

    /**
     * This two-argument overload of getGames sends the same request as getUserGameStats on
     * v2/users/games/stats. Here user_id is a query key, whereas in the four-argument getGames it
     * is a path segment.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/users/games/stats")
    Observable<List<GameInfo>> getGames(@Query("user_id") String user_id, @Query("has_tail") boolean has_tail);

    /**
     * @Describe 获取用户游戏个人，领域信息
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/user/games/{game_id}/stats")
    Observable<GameInfo> getUserGameStat(@Path("game_id") String game_id, @Query("user_id") String user_id);

    /**
     * Sends the same GET /v1/user/games/{game_id}/stats as getUserGameStat.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/user/games/{game_id}/stats")
    Observable<GameInfo> getGameInfo(@Path("game_id") String game_id, @Query("user_id") String user_id);

    /**
     * Takes user_id first and game_id second. Retrofit binds arguments by annotation, not by
     * position, so this builds the same URL as getUserGameStat with the arguments in the other
     * order. Swapping the two strings by mistake would put the user id into the path.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/user/games/{game_id}/stats")
    Observable<GameInfo> getUserGame(@Query("user_id") String user_id, @Path("game_id") String game_id);

    /**
     * Sends the same GET as getUserGameStat, with game_id in the path and user_id in the query.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/user/games/{game_id}/stats")
    Observable<GameInfo> searchGame(@Path("game_id") String game_id, @Query("user_id") String user_id);

    /**
     * @Describe 创建用户游戏状态
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/user/games/{game_id}/stats")
    Observable<GameInfo> createUserGameStat(@Path("game_id") String game_id, @Body RequestBody requestBody);

    /**
     * Sends the same POST /v1/user/games/{game_id}/stats as createUserGameStat and parses the
     * reply as GameInfo.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/user/games/{game_id}/stats")
    Observable<GameInfo> createGame(@Path("game_id") String game_id, @Body RequestBody requestBody);

    /**
     * @Describe 删除用户游戏状态
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/user/games/stats/{game_stats_id}")
    Observable<ResponseBody> deleteGameStats(@Path("game_stats_id") String gameStatsId);

    /**
     * @Describe 更新用户游戏状态
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/user/games/stats/{game_stats_id}")
    Observable<GameInfo> updateGameStats(@Path("game_stats_id") String game_stats_id,
                                            @Body RequestBody requestBody);

    /**
     * Sends the same PUT /v1/user/games/stats/{game_stats_id} as updateGameStats.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/user/games/stats/{game_stats_id}")
    Observable<GameInfo> updateGameStatsById(@Path("game_stats_id") String game_stats_id,
                              @Body RequestBody requestBody);

    /**
     * A third name for that PUT: updateGameStats, updateGameStatsById and updateGame send
     * identical requests.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/user/games/stats/{game_stats_id}")
    Observable<GameInfo> updateGame(@Path("game_stats_id") String game_stats_id,
                             @Body RequestBody requestBody);

    /**
     *  /v1/user/games/{gameId}
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/user/games/{gameId}")
    Observable<ResponseBody> deleteUserGame(@Path("gameId") String gameId);

    /**
     * Sends the same DELETE /v1/user/games/{gameId} as deleteUserGame. deleteGameStats and
     * deleteUserGameStatus delete through other paths.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/user/games/{gameId}")
    Observable<ResponseBody> deleteGame(@Path("gameId") String gameId);

    /**
     *  v2/users/{user_id}/games
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @FormUrlEncoded
    @POST("/v2/users/{user_id}/games")
    Observable<GameInfo> addUserGame(@Path("user_id") String user_id,
                             @Field("game_id") String gameId);

    /**
     * Sends the same form POST of game_id to /v2/users/{user_id}/games as addUserGame.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v2/users/{user_id}/games")
    Observable<GameInfo> addGame(@Path("user_id") String user_id,
                          @Field("game_id") String gameId);

    /**
     * POSTs game_id to /v2/users/games. There is no user id in the path, unlike addUserGame.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v2/users/games")
    Observable<GameInfo> addFavorite(@Field("game_id") String gameId);

    /**
     *  v1/games
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/games")
    Observable<List<Game>> searchGames(@Query("query_type") int query_type, @Query("q") String q, @Query("num") int num);

    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/games")
    Observable<List<Game>> getGameList(@Query("query_type") int query_type, @Query("q") String q, @Query("num") int num);

    /**
     *  v1/games/{game_id}/segment
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/games/{game_id}/segment")
    Observable<GameSegment> getGameSegment(@Path("game_id") String gameId);

    /**
     * GETs /v1/account with no parameters and parses the reply as PhoneNum.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/account")
    Observable<PhoneNum> getAccountInfo();

    /**
     * Sends the same GET /v1/account as getAccountInfo and parses the reply as PhoneNum.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/account")
    Observable<PhoneNum> j();

    /**
     * 更新绑定手机号
     * @param body
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/account/phone")
    Observable<PhoneNum> updateAccountPhone(@Body RequestBody body);

    /**
     * Sends the same PUT /v1/account/phone as updateAccountPhone and parses PhoneNum.
     * updateAccount sends PUT /v1/account and parses PostUser instead.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/account/phone")
    Observable<PhoneNum> m(@Body RequestBody body);

    /**
     * 更新账号信息
     * @param body
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("/v1/account")
    Observable<PostUser> updateAccount(@Body RequestBody body);

    /**
     * 用户反馈意见
     * @param body
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/feedbacks")
    Observable<ResponseBody> submitFeedback(@Body RequestBody body);

    /**
     * Sends DELETE /v1/feedbacks with no body and keeps the reply as a ResponseBody.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/feedbacks")
    Observable<ResponseBody> clearFeedback();

    /**
     * 获取关注标签数据
     * @param userId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/{user_id}/tags")
    Observable<List<TagChildren>> getUserTags(@Path("user_id") String userId);

    /**
     * Sends the same GET /v1/users/{user_id}/tags as getUserTags and parses the reply as a
     * TagChildren list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/{user_id}/tags")
    Observable<List<TagChildren>> getTags(@Path("user_id") String userId);

    /**
     * 创建话题
     * @param body
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/tags")
    Observable<TagChildren> createTag(@Body RequestBody body);

    /**
     * 删除用户标签
     * @param tagId
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/users/tags/{tag_id}")
    Observable<ResponseBody> deleteUserTag(@Path("tag_id") String tagId);

    /**
     * 获取历程访客人数
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/visitors/count")
    Observable<HistoryCount> getVisitorCount();

    /**
     * Sends the same GET /v1/users/visitors/count as getVisitorCount and parses the reply as
     * HistoryCount.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/visitors/count")
    Observable<HistoryCount> getHistoryCount();

    /**
     * 获取历程访客列表
     * @param page
     * @param per_page
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/visitors")
    Observable<List<PostUser>> getVisitorUsers(@Query("page") int page,
                                        @Query("per_page") int per_page);

    /**
     * Sends the same GET /v1/users/visitors as getVisitorUsers, paged by page and per_page.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/visitors")
    Observable<List<PostUser>> getFans(@Query("page") int page,
                                @Query("per_page") int per_page);

    /**
     * 添加历程访客足迹
     * @param from_user_id
     * @param to_user_id
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/users/browse")
    @FormUrlEncoded
    Observable<ResponseBody> recordBrowse(@Field("from_user_id") String from_user_id,
                                 @Field("to_user_id") String to_user_id);

    /**
     * Sends the same form POST to /v1/users/browse as recordBrowse. Both user ids are form fields,
     * so a null one drops its key.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/users/browse")
    Observable<ResponseBody> saveStat(@Field("from_user_id") String from_user_id,
                               @Field("to_user_id") String to_user_id);

    /** The chat's follow (FollowStatusPresenter.sendDelayedRequest): follows the user, as followUser. */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> sendRequest(@Field("followed_ids") String followed_ids);

    /**
     * 获取浏览足迹
     * @param page
     * @param per_page
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/footprint")
    Observable<List<PostUser>> getFootprintUsers(@Query("page") int page,
                                          @Query("per_page") int per_page);

    /**
     * Sends the same GET /v1/users/footprint as getFootprintUsers, paged.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v1/users/footprint")
    Observable<List<PostUser>> getPostUsers(@Query("page") int page,
                                     @Query("per_page") int per_page);

    /**
     * 删除浏览足迹
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("/v1/users/footprint")
    Observable<ResponseBody> clearFootprint();

    /**
     * 获取自定义键盘更新状态
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/keyboards/updated/count")
    Observable<MyKeyboardUpdateStatus> getKeyboardUpdateStatus();

    /**
     * Sends the same GET /v4/keyboards/updated/count as getKeyboardUpdateStatus and parses the
     * reply as MyKeyboardUpdateStatus.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("/v4/keyboards/updated/count")
    Observable<MyKeyboardUpdateStatus> getMyKeyboardUpdateStatus();

    /**
     * 批量标记自定义键盘已更新
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/updated/bulk")
    Observable<ResponseBody> markKeyboardsUpdated();

    /**
     * Sends the same POST /v4/keyboards/updated/bulk as markKeyboardsUpdated, with an empty body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v4/keyboards/updated/bulk")
    Observable<ResponseBody> clearMyKeyboardUpdateStatus();

    /**
     * 上报用户动态
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("/v1/dynamic/users")
    Observable<ResponseBody> reportDynamicUsers(@Body RequestBody body);

    /**
     * 获取融云token
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/token")
    Observable<Token> getRongyunToken();

    /**
     * Sends the same GET v1/token as getRongyunToken and parses the reply as Token.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/token")
    Observable<Token> getRongYunToken();

    /**
     * 匿名登录
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/anonymous_login")
    Observable<ResponseBody> loginAnonymously(@Body RequestBody body);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 发起分享
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("{target_url}")
    Observable<SharpResponse> postSharpTarget(
            @Path(value = "target_url", encoded = true) String target_url, @Body RequestBody requestBody);

    /**
     * POSTs a raw body to an arbitrary encoded target_url and appends page and per_page to the
     * query. The reply is parsed as SharpResponse, as in postSharpTarget.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("{target_url}")
    Observable<SharpResponse> postPeople(
            @Path(value = "target_url", encoded = true) String target_url, @Body RequestBody requestBody,
            @Query("page") int page, @Query("per_page") int per_page);

    /**
     * 获取banner数据
     *
     * @return
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/banners")
    Observable<List<BannersDetailData>> getBanners(@Query("status") int status);

    /**
     * GETs v1/categories filtered by category_type, an int that is always sent, and parses the
     * reply as a Channel list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/categories")
    Observable<List<Channel>> getCategories(@Query("category_type") int categoryType);

    /**
     * Sends the same GET v1/categories as getCategories.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/categories")
    Observable<List<Channel>> getKeyboardChannels(@Query("category_type") int categoryType);

    /**
     * GETs v1/tabs with status and tab_type, both ints that are always sent, and parses the reply
     * as a Channel list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/tabs")
    Observable<List<Channel>> getTabs(@Query("status") int status, @Query("tab_type") int tab_type);

    /**
     * Sends the same GET v1/tabs as getTabs.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/tabs")
    Observable<List<Channel>> getChannels(@Query("status") int status, @Query("tab_type") int tab_type);

}
