/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method returns an RxJava 1
 * Observable that is cold: no request is sent until something subscribes, and each new
 * subscription sends it again. Typed results are parsed by the registered converter. ResponseBody
 * results hand the raw bytes to the caller, who must read and close them. Most methods carry the
 * literal headers url_name and send_token, which Retrofit copies onto the request unchanged. The
 * v2 keyboard endpoints form a tree of keyboard, category, session, content and statement, each
 * node addressed by its own id in the path.
 */
package io.welvonix.game.api;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardStatement;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.QNToken;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.model.entity.VideoModel;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.model.response.CollectResponse;
import io.welvonix.game.model.response.FeedResponse;
import io.welvonix.game.model.response.HomeFollowResponse;
import io.welvonix.game.model.response.ResultResponse;
import io.welvonix.game.model.response.VideoPathResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    /**
     * Interface fields are implicitly public static final. This is a relative path with a fixed
     * query string, so if it is used as a request URL it resolves against the base URL with every
     * parameter kept as written.
     */
    String GET_ARTICLE_LIST = "api/news/feed/v62/?refer=1&count=20&loc_mode=4&device_id=34960436458&iid=13126565769";
    /**
     * The trailing slash matters under URL resolution: a relative segment resolved against this
     * path is appended inside tab_comments instead of replacing its last segment.
     */
    String GET_COMMENT_LIST = "article/v2/tab_comments/";

    /**
     * Returns the upload token already parsed into QNToken; the same GET is declared again below
     * with a raw body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/upload_token")
    Observable<QNToken> getQNToken();

    /**
     * Same request as getQNToken, but the raw ResponseBody comes back unparsed, and the caller
     * must close it or the connection is not released.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/upload_token")
    Observable<ResponseBody> getUploadToken();


    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=UTF-8",
            "Origin:http://toutiao.iiilab.com",
            "User-Agent:Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36"
    })
    @POST("http://service.iiilab.com/video/toutiao")
    Observable<VideoPathResponse> getVideoPath(@Query("link") String link, @Query("r") String r, @Query("s") String s);

    @GET
    Observable<ResultResponse<VideoModel>> getVideoData(@Url String videoId);


    /**
     * 推荐接口
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/feed")
    Observable<FeedResponse> getFeedList(@Query("tab_id") String tabId);

    /**
     * Overload that adds requested_at, chosen by argument count. Under Retrofit's default string
     * conversion the double goes through Double.toString, so 1500000000.0 is sent as 1.5E9. A null
     * tabId drops tab_id from the query.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/feed")
    Observable<FeedResponse> getFeedList(@Query("requested_at") double requestedAt, @Query("tab_id") String tabId);

    /**
     * 获取推荐用户列表
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/recommendations")
    Observable<List<PostUser>> getHomeRecommendUser();

    /**
     * Same v1/feed path as getFeedList, but with no query parameters and an unparsed body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/feed")
    Observable<ResponseBody> getPostsList();

    /**
     * 第三方验证授权
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @FormUrlEncoded
    @POST("v1/auth_login")
    Observable<ResponseBody> thirdPartyLogin(@Field("identify_type") int identify_type,
                                             @Field("identifier") String identifier,
                                             @Field("uid") String uid,
                                             @Field("access_token") String access_token,
                                             @Field("refresh_token") String refresh_token);

    /**
     * 获取 `access_token`
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/anonymous_login")
    Observable<ResponseBody> getAnonymouToken(@Body RequestBody body);

    /**
     * 获取用户信息
     *
     * @param user_id 用户 ID
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}")
    Observable<PostUser> getUserInfo(@Path("id") String user_id);

    /**
     * 个人编辑信息
     *
     * @param user_id 用户 ID
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}")
    Observable<ResponseBody> getUserEditInfo(@Path("user_id") String user_id);

    /**
     * 获取用户信息
     *
     * @param user_id 用户 ID
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}")
    Observable<PostUser> getUserById(@Path("id") String user_id);

    /**
     * 修改当前用户信息
     *
     * @param user_id     用户 ID
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v1/users/{user_id}")
    Observable<ResponseBody> changeUserInfo(@Path("user_id") String user_id,
                                            @Query("avatar_url") String avatar_url,
                                            @Query("name") String name,
                                            @Query("gender") int gender,
                                            @Query("description") String description);

    /**
     * Same path as getFeedListByUser without page or per_page, so no paging parameters are sent
     * and the body comes back unparsed.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<ResponseBody> getUserPost(@Path("id") String user_id);

    /**
     * Raw-body form of v1/timeline; getHomeFollowFeedInfoList requests the same path with paging
     * and a parsed wrapper.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/timeline")
    Observable<ResponseBody> timeline();

    /**
     * 获取用户相关文章列表
     *
     * @param id       用户 ID
     * @param page     当前页数
     * @param per_page 每页展示数量
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/posts")
    Observable<List<FeedInfo>> getFeedListByUser(@Path("id") String id,
                                                 @Query("page") int page,
                                                 @Query("per_page") int per_page);

    /**
     * 获取用户关注人信息
     *
     * @param id       用户 ID
     * @param page     当前页数
     * @param per_page 每页展示数量
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/followings")
    Observable<List<PostUser>> getFollowListById(@Path("id") String id,
                                                 @Query("page") int page,
                                                 @Query("per_page") int per_page);

    /**
     * 获取用户粉丝列表
     *
     * @param id       用户 ID
     * @param page     当前页数
     * @param per_page 每页展示数量
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{id}/followers")
    Observable<List<PostUser>> getFollowedListById(@Path("id") String id,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);

    /**
     * 关注用户
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @FormUrlEncoded
    @POST("v1/follows")
    Observable<ResponseBody> follow(@Field("followed_ids") String followed_ids);

    /**
     * 取消关注用户
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @FormUrlEncoded
    @POST("v1/unfollows")
    Observable<ResponseBody> unFollow(@Field("followed_id") String followed_id);

    /**
     * The RequestBody is sent unchanged with whatever media type the caller gave it, since
     * Retrofit applies no converter to a RequestBody argument.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/login")
    Observable<ResponseBody> phoneLogin(@Body RequestBody body);

    /**
     * Requests the post's comments sub-path, not the post itself, and returns it raw;
     * getCommentList hits the same path with a parsed list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/comments")
    Observable<ResponseBody> getPostDetail(@Path("post_id") String post_id);

    /**
     * Returns the post parsed as FeedInfo; getPost and getFeedInfoNoti request the same path.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}")
    Observable<FeedInfo> getFeedInfo(@Path("post_id") String post_id);

    /**
     * Raw-body variant of getFeedInfo for callers that parse the JSON themselves.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}")
    Observable<ResponseBody> getPost(@Path("post_id") String post_id);

    /**
     * Adds the literal header X-Ref with value notification to the usual pair; otherwise the
     * request is identical to getFeedInfo.
     */
    @Headers({"url_name:nongyao", "send_token:true", "X-Ref:notification"})
    @GET("v1/posts/{post_id}")
    Observable<FeedInfo> getFeedInfoNoti(@Path("post_id") String post_id);

    /**
     * Creates a keyboard on the v1 path and returns raw bytes; the v2 createFKeyboard returns a
     * parsed FKeyboardDetail instead.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards")
    Observable<ResponseBody> addKeyBoardList(@Body RequestBody body);

    /**
     * Same PUT path and shape as updateFKeyboard below; both send the caller's body unchanged and
     * return it raw.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/keyboards/{keyboard_id}")
    Observable<ResponseBody> updateKeyBoard(@Path("keyboard_id") String keyboard_id, @Body RequestBody body);

    /**
     * postKeyBoardClick and postClick declare the identical request, and the click payload format
     * is entirely up to the caller's body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards/clicks")
    Observable<ResponseBody> postKeyBoardClick(@Body RequestBody body);

    /**
     * Identical request to postKeyBoardClick.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/keyboards/clicks")
    Observable<ResponseBody> postClick(@Body RequestBody body);

    /**
     * Here the token is passed per call in the the_access_token header. Retrofit omits that header
     * when the argument is null and otherwise adds it alongside the two static headers.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/keyboards")
    Observable<ResponseBody> getKeyBoardList(@Header("the_access_token") String access_token);

    /**
     * status and tab_type are primitives, so both are always sent, including 0; the reply is
     * parsed straight into a list of Channel.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/tabs")
    Observable<List<Channel>> getTab(@Query("status") int status, @Query("tab_type") int tab_type);

    /**
     * status is always sent, and the banner list comes back raw.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/banners")
    Observable<ResponseBody> getBannerList(@Query("status") int status);

    /**
     * v is a String, so passing null drops it from the query and the GET goes to v1/configuration
     * with no parameters.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/configuration")
    Observable<ResponseBody> getConfiguration(@Query("v") String v);

    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/logout")
    Observable<ResponseBody> logout();

    /**
     * PUT with an empty body; only the post id in the path identifies the target.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v1/posts/{post_id}/played_count")
    Observable<ResponseBody> playCount(@Path("post_id") String post_id);

    //删除评论
    @DELETE("v1/comments/{comment_id}")
    @Headers({"url_name:nongyao", "send_token:true"})
    Observable<ResponseBody> deleteComment(@Path("comment_id") String comment_id);

    //评论
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/comments")
    Observable<Comment> postCommon(@Path("post_id") String post_id, @Body RequestBody body);

    //发布评论
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/comments")
    Observable<SonComment> postSonCommon(@Path("post_id") String post_id, @Body RequestBody body);

    //赞
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/likes")
    Observable<ResponseBody> clickLike(@Body RequestBody body);

    //踩
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/dislikes")
    Observable<ResponseBody> clickDisLike(@Body RequestBody body);

    //举报
    @Headers({"url_name:nongyao", "send_token:true"})
    @FormUrlEncoded
    @POST("v1/reports")
    Observable<ResponseBody> report(@Field("target_type") String target_type, @Field("target_id") String target_id, @Field("content") String content, @Field("status") int status);

    /**
     * 获取评论列表
     */
    @Headers("url_name:nongyao")
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getCommentList(@Path("post_id") String post_id);


    /**
     * Publishes a post from a caller-built body and returns the created post parsed as FeedInfo.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts")
    Observable<FeedInfo> addNewPost(@Body RequestBody body);

    /**
     * Deletes by id in the path; like every ResponseBody result here, the reply must be closed by
     * the caller.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v1/posts/{id}")
    Observable<ResponseBody> deleteFeed(@Path("id") String id);

    //分享
    @Headers({"url_name:nongyao", "send_token:true"})
    @FormUrlEncoded
    @POST("v1/shares")
    Observable<ResponseBody> shareResult(@Field("target_type") String target_type, @Field("target_id") String target_id, @Field("platform") int platform);

    //推送通知列表
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/notifications")
    Observable<List<NotificationContainer>> notifications(@Query("page") int page,
                                                          @Query("per_page") int per_page,
                                                          @Query("notification_type") int notification_type);

    /**
     * page and per_page are always sent. Unlike most paged calls here, the result is a
     * HomeFollowResponse wrapper rather than a bare list.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/timeline")
    Observable<HomeFollowResponse> getHomeFollowFeedInfoList(@Query("page") int page,
                                                             @Query("per_page") int per_page);

    /**
     * The vote body is caller-built, and the reply is parsed as Vote.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/posts/{post_id}/votes")
    Observable<Vote> publishVote(@Path("post_id") String post_id, @Body RequestBody body);

    /**
     * Pages through the votes on one option, addressed by option id rather than post id.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/options/{option_id}/votes")
    Observable<List<VoteInfo>> getVoteList(@Path("option_id") String option_id,
                                           @Query("page") int page,
                                           @Query("per_page") int per_page);

    /**
     * Overload of the one-argument getCommentList. This one also carries send_token and adds page,
     * per_page and status, all primitives and so always sent. Java picks between the two by
     * argument count.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getCommentList(@Path("post_id") String post_id,
                                             @Query("page") int page,
                                             @Query("per_page") int per_page,
                                             @Query("status") int status);

    /**
     * Same request as the paged getCommentList plus the X-Ref notification header.
     */
    @Headers({"url_name:nongyao", "send_token:true","X-Ref:notification"})
    @GET("v1/posts/{post_id}/comments")
    Observable<List<Comment>> getCommentListNoti(@Path("post_id") String post_id,
                                             @Query("page") int page,
                                             @Query("per_page") int per_page,
                                             @Query("status") int status);

    /**
     * Targets the hot_comments path and adds is_hot. hot is an int, so an argument of 1 is sent as
     * is_hot=1.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/posts/{post_id}/hot_comments")
    Observable<List<Comment>> getHotCommentList(@Path("post_id") String post_id,
                                             @Query("page") int page,
                                             @Query("per_page") int per_page,
                                             @Query("status") int status,
                                             @Query("is_hot")int hot);

    /**
     * Notification-tagged variant of getHotCommentList, differing only in the X-Ref header.
     */
    @Headers({"url_name:nongyao", "send_token:true","X-Ref:notification"})
    @GET("v1/posts/{post_id}/hot_comments")
    Observable<List<Comment>> getHotCommentListNoti(@Path("post_id") String post_id,
                                                @Query("page") int page,
                                                @Query("per_page") int per_page,
                                                @Query("status") int status,
                                                @Query("is_hot")int hot);

    /**
     * Same users posts path as getFeedListByUser, bound here through a user_id placeholder; both
     * return parsed FeedInfo lists.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/posts")
    Observable<List<FeedInfo>> getPublishList(@Path("user_id") String user_id,
                                             @Query("page") int page,
                                             @Query("per_page") int per_page);

    /**
     * Fetches one comment by id, parsed as Comment.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/comments/{comment_id}")
    Observable<Comment> getCommentDes(@Path("comment_id") String comment_id);

    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/comments/{comment_id}/comments")
    Observable<List<SonComment>> getSonCommentList(@Path("comment_id") String post_id,
                                             @Query("page") int page,
                                             @Query("per_page") int per_page);

    /**
     * Both bulk_read_notifications calls share one path. This one sends an empty POST body, while
     * readNotification sends the caller's body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/bulk_read_notifications")
    Observable<ResponseBody> setAllNotificationRead();

    /**
     * Same path as setAllNotificationRead, but with a caller-supplied body.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/bulk_read_notifications")
    Observable<ResponseBody> readNotification(@Body RequestBody body);

    /**
     * The unread-notification-amount reply is parsed into UnRead.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/unread_notification_amount")
    Observable<UnRead> getUnReadNotification();

    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/collections")
    Observable<FeedInfo> collect(@Field("target_type") String target_type, @Field("target_id") String target_id);

    /**
     * Form-encoded like collect, but it posts to v1/discard and returns the raw body.
     */
    @FormUrlEncoded
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/discard")
    Observable<ResponseBody> disCollect(@Field("target_type") String target_type, @Field("target_id") String target_id);

    /**
     * Overloads the form-field follow declared above. Java resolves the call by argument type, and
     * the two overloads send different content types to the same path.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> follow(@Body RequestBody body);

    /**
     * Identical request to follow(RequestBody).
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/follows")
    Observable<ResponseBody> follows(@Body RequestBody body);

    /**
     * unfollow and unFollow both post to v1/unfollows and differ only in how the target is
     * encoded: JSON-free caller body here, a form field there.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v1/unfollows")
    Observable<ResponseBody> unfollow(@Body RequestBody body);

    /**
     * A user's collections, paged, each entry parsed as CollectResponse.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/collections")
    Observable<List<CollectResponse>> getCollectList(@Path("user_id") String user_id,
                                                     @Query("page") int page,
                                                     @Query("per_page") int per_page);
    /**
     * Comments written by the given user, paged, returned as Comment objects.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v1/users/{user_id}/comments")
    Observable<List<Comment>> mineComment(@Path("user_id") String user_id,
                                                   @Query("page") int page,
                                                   @Query("per_page") int per_page);

    /* 新版键盘 API  */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v3/keyboards")
    Observable<List<KeyboardInfo>> getRecommendKeyboardList(@Query("page") int page,
                                                            @Query("per_page") int per_page,
                                                            @Query("keyboard_type") int keyboard_type,
                                                            @Query("show_all") boolean show_all,
                                                            @Query("tab_id") String tab_id);

    /**
     * Second reader of v3/keyboards, without tab_id. The three methods on this path parse the same
     * endpoint into KeyboardInfo, FKeyboardDetail or LuckyKeyboardInfo lists, depending on which
     * one is called. show_all is sent as true or false.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v3/keyboards")
    Observable<List<FKeyboardDetail>> getKeyboardList(@Query("page") int page,
                                                 @Query("per_page") int per_page,
                                                 @Query("keyboard_type") int keyboard_type,
                                                 @Query("show_all") boolean show_all);

    /**
     * Third reader of v3/keyboards, parsing elements as LuckyKeyboardInfo.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v3/keyboards")
    Observable<List<LuckyKeyboardInfo>> getMyKeyboardList(@Query("page") int page,
                                                          @Query("per_page") int per_page,
                                                          @Query("keyboard_type") int keyboard_type,
                                                          @Query("show_all") boolean show_all);

    /**
     * Removes a keyboard's extend sub-resource; addRecommendKeyboard posts to the same path.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v2/keyboards/{keyboard_id}/extend")
    Observable<ResponseBody> delRecommendKeyboard(@Path("keyboard_id") String keyboard_id);

    /**
     * HTTP DELETE on the keyboard itself, distinct from the extend path above.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @DELETE("v2/keyboards/{keyboard_id}")
    Observable<ResponseBody> delKeyBoardList(@Path("keyboard_id") String keyboard_id);

    /**
     * POST with an empty body to the extend sub-resource.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/keyboards/{keyboard_id}/extend")
    Observable<ResponseBody> addRecommendKeyboard(@Path("keyboard_id") String keyboard_id);

    /**
     * Each create call takes its parent's id in the path: keyboard for a category, category for a
     * session, session for content, content for a statement. A tree must therefore be built
     * top-down, starting from createFKeyboard.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/keyboards/{keyboard_id}/categories")
    Observable<FKeyboardCategory> createCategory(@Path("keyboard_id") String keyboard_id, @Body RequestBody body);

    /**
     * Needs a category id, so the category must already exist.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/categories/{category_id}/sessions")
    Observable<FKeyboardSession> createSession(@Path("category_id") String category_id, @Body RequestBody body);

    /**
     * Needs a session id, so the session must already exist.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/sessions/{session_id}/contents")
    Observable<FKeyboardContent> createContent(@Path("session_id") String session_id, @Body RequestBody body);

    /**
     * Needs a content id; returns the created statement parsed.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/contents/{content_id}/statements")
    Observable<FKeyboardStatement> createStatement(@Path("content_id") String content_id, @Body RequestBody body);

    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/contents/{content_id}/delete")
    Observable<ResponseBody> delContent(@Path("content_id") String content_id, @Body RequestBody body);

    /**
     * Same delete pattern, applied to a category.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/categories/{category_id}/delete")
    Observable<ResponseBody> delCategory(@Path("category_id") String category_id, @Body RequestBody body);

    /**
     * Same delete pattern, applied to a session.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/sessions/{session_id}/delete")
    Observable<ResponseBody> delSession(@Path("session_id") String session_id, @Body RequestBody body);

    /**
     * Same delete pattern, applied to a statement.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/statements/{statement_id}/delete")
    Observable<ResponseBody> delStatement(@Path("statement_id") String statement_id, @Body RequestBody body);

    /**
     * Root of the tree; returns the created keyboard as FKeyboardDetail.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/keyboards")
    Observable<FKeyboardDetail> createFKeyboard(@Body RequestBody body);

    /**
     * Same request as updateKeyBoard above.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/keyboards/{keyboard_id}")
    Observable<ResponseBody> updateFKeyboard(@Path("keyboard_id") String keyboard_id, @Body RequestBody body);

    /**
     * PUT to the keyboard's categories collection as a whole, unlike updateCategory, which targets
     * one category by id.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/keyboards/{keyboard_id}/categories")
    Observable<ResponseBody> updateCategories(@Path("keyboard_id") String keyboard_id, @Body RequestBody body);

    /**
     * Updates one category and returns it parsed.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/categories/{category_id}")
    Observable<FKeyboardCategory> updateCategory(@Path("category_id") String category_id, @Body RequestBody body);

    /**
     * Updates one session and returns it parsed.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/sessions/{session_id}")
    Observable<FKeyboardSession> updateSession(@Path("session_id") String session_id, @Body RequestBody body);

    /**
     * The Java parameter is named category_id, but it binds to the content_id placeholder, so it
     * must be given a content id.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/contents/{content_id}")
    Observable<FKeyboardContent> updateContent(@Path("content_id") String category_id, @Body RequestBody body);

    /**
     * Updates one statement and returns it parsed.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @PUT("v2/statements/{statement_id}")
    Observable<FKeyboardStatement> updateStatement(@Path("statement_id") String statement_id, @Body RequestBody body);

    /**
     * Empty-body POST to the keyboard's used sub-path.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @POST("v2/keyboards/{keyboard_id}/used")
    Observable<ResponseBody> useKeyboard(@Path("keyboard_id") String keyboard_id);

    /**
     * Reads one keyboard by id as FKeyboardDetail, while the v2 list calls below return
     * FKeyboardInfo elements.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/keyboards/{keyboard_id}/detail")
    Observable<FKeyboardDetail> getFuckingKeyboardDetail(@Path("keyboard_id") String keyboard_id);

    /**
     * Overloaded on v2/keyboards: this form adds keyboard_type. The overloads are told apart by
     * argument count, and every int is always sent.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/keyboards")
    Observable<List<FKeyboardInfo>> getFuckingKeyboardList(@Query("page") int page,
                                                 @Query("per_page") int per_page,
                                                 @Query("keyboard_type") int keyboard_type);

    /**
     * Omits keyboard_type, so arguments 1 and 20 yield only page=1&per_page=20 in the query.
     */
    @Headers({"url_name:nongyao", "send_token:true"})
    @GET("v2/keyboards")
    Observable<List<FKeyboardInfo>> getFuckingKeyboardList(@Query("page") int page,
                                                           @Query("per_page") int per_page);
}
