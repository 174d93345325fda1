/*
 * Sends analytics events through the Sensors Data SDK's shared instance. initSensors configures
 * that instance with a data endpoint, a remote-config endpoint and a debug mode. Most other
 * methods build a JSONObject from their arguments, and several also read GlobalState, then pass it
 * under a fixed event name to track, trackInstallation or the timer calls. Several methods read
 * GlobalState.getLastString or getSecondString and send nothing when that value is null or empty.
 * Timed events need trackTimerBegin with a name before trackTimerEnd with the same name. Most
 * methods swallow every exception, so a failed put or SDK error never reaches the caller.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.welvonix.game.app.GameApp;
import io.welvonix.game.state.GlobalState;

import java.util.Set;

import org.json.JSONObject;

/**
 * All members are static, so callers use the class as a namespace. Each track method maps one user
 * action to one event name. The property keys it writes are fixed in its body and do not always
 * follow its parameter names, so check the body before changing a caller.
 */
public class SensorsTracker {
    /**
     * No method in this class reads these string constants; callers pass them in as property
     * values, and they are sent verbatim. Being static final with literal values, they are
     * compile-time constants copied into the calling classes, so a changed value takes effect in a
     * caller only after that caller is recompiled.
     */
    public static final String OTHER = "other";

    /**
     * COMMENT has the same text as the event name that trackComment sends. The two are
     * independent, because trackComment uses a literal, so editing this constant does not rename
     * that event.
     */
    public static final String COMMENT = "comment"; // 评论
    public static final String COMMENT_DETAIL = "comment_detail"; // 看法详情页
    public static final String GOD_COMMENT = "god_comment";

    // category
    public static final String CATEGORY_ZH_1 = "嘲讽";
    public static final String CATEGORY_ZH_2 = "战术";
    public static final String CATEGORY_ZH_3 = "快捷";

    // 发布类型
    public static final String VIDEO = "video";
    public static final String PIC = "pic";
    public static final String VOICE = "voice";
    public static final String TEXT = "text";
    public static final String IMAGE = "image";

    public static final String NEWS = "news";

    /**
     * LOGIN_ENTER uses a dot where most values use an underscore, as do KEYBOARD_DESCRIBE and
     * HIGH_RISK further down. The exact text is what gets sent, so the separator matters.
     */
    public static final String LOGIN_ENTER = "login.enter";

    public static final String SKIP = "skip";
    public static final String FINISH = "finish";

    public static final String MY_PORTRAIT = "my_portrait";
    public static final String PROFILE_TIPS = "profile_tips";

    // page from
    public static final String NEWS_TIPS = "news_tips";
    /**
     * MY_PROFILE differs from MY_PROFILE_PAGE near the end of the class. The two strings are
     * distinct values wherever they are sent, so pick the one that matches the data already being
     * collected.
     */
    public static final String MY_PROFILE = "my_profile";
    public static final String TOGETHER = "together";
    public static final String CP_ACTIVITY = "cp_activity";
    public static final String HUANGYE_XINGDONG = "huangyexingdong";
    public static final String WANGZHE_RONGYAO = "wangzherongyao";
    public static final String NEWS_INFO = "news_info";
    public static final String RECENTLY_VISITED = "recently_visited";

    public static final String TIME = "time";
    public static final String HOT = "hot";

    /**
     * INPUT_T9 is upper case while the other input values are lower case; the exact case is what
     * gets sent, so "T9" and "t9" are different values.
     */
    public static final String INPUT_T9 = "T9";
    public static final String INPUT_QWERTY = "qwerty";
    public static final String INPUT_QUICK = "quick";

    public static final String EMOTICON = "emoticon";
    public static final String OFFICIAL = "official";
    public static final String PERSONAL = "personal";
    public static final String FOOTPRINT = "footprint";

    /**
     * DEBUG_AND_TRACK is the SDK mode that has the server check each event and also store it.
     * DEBUG_OFF sends normally without that checking. initSensors passes PRODUCTION_MODE.
     */
    public static final SensorsDataAPI.DebugMode DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
    public static final SensorsDataAPI.DebugMode PRODUCTION_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;

    /**
     * Configures the SDK's shared instance. The other methods look it up with the one-argument
     * sharedInstance and send through whatever this call set up, so it belongs before them. Unlike
     * most methods here it has no try/catch, so an SDK exception propagates to the caller.
     */
    public static void initSensors(Context context) {
        // The arguments are the data-receiving endpoint, the remote-config endpoint and the debug
        // mode, in the order this four-argument sharedInstance takes them. Both endpoints name the
        // same project in their query parameter, so data and config stay paired. PRODUCTION_MODE
        // is DEBUG_OFF.
        SensorsDataAPI.sharedInstance(
                context,
                "http://sa.example:8106/sa?project=production",
                "http://sa.example:8106/config/?project=production",
                PRODUCTION_MODE
        );
    }

    /**
     * Records the SDK's installation event "AppInstall" with a source value attached. Any failure,
     * including one thrown by the helper that supplies the value, is swallowed, so the caller
     * continues and the event is simply not sent.
     */
    public static void trackInstall(Context context) {
        try {
            JSONObject properties = new JSONObject();
            // The dollar prefix marks $utm_source as one of the SDK's preset property names rather
            // than a custom key. The value is whatever the helper call returns, and the helper is
            // handed the application context derived from the passed context.
            properties.put("$utm_source", com.meituan.android.walle.h.a(context.getApplicationContext()));
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends "app_launch" with the caller's entrance under launch_from. On Android, org.json's put
     * removes the key when the value is null, so a null entrance sends the event without
     * launch_from rather than failing.
     */
    public static void trackAppLaunch(Context context, String entrance) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("launch_from", entrance);
            SensorsDataAPI.sharedInstance(context).track("app_launch", properties);
        } catch (Exception e) {
        }
    }

    /**
     * signupMode is written under signup_mode unchanged and without validation, so any string is
     * sent as given, including one that matches none of the constants below.
     */
    public static void trackSignup(Context context, String signupMode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signup_mode", signupMode);
            SensorsDataAPI.sharedInstance(context).track("signup", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same shape as trackSignup, for the "login" event and the login_mode key. Values such as
     * PHONE, QQ, WEIXIN or WEIBO are among the constants callers can pass.
     */
    public static void trackLogin(Context context, String loginMode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("login_mode", loginMode);
            SensorsDataAPI.sharedInstance(context).track("login", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only when GlobalState.getLastString returns a non-empty value; for null or "" nothing
     * is tracked and no error is raised. Example: with that value "hot" and refreshMode
     * "pulldown", the event carries refresh_mode "pulldown" and page_from "hot".
     */
    public static void trackRefresh(Context context, String refreshMode) {
        try {
            // The read happens inside the try, so an exception from GlobalState is swallowed along
            // with any from the SDK.
            String lastFragment = GlobalState.getLastString();
            if (!TextUtils.isEmpty(lastFragment)) {
                JSONObject properties = new JSONObject();
                properties.put("refresh_mode", refreshMode);
                properties.put("page_from", lastFragment);
                SensorsDataAPI.sharedInstance(context).track("refresh", properties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same gate as trackRefresh: no event when GlobalState.getLastString is null or
     * empty. Otherwise that value is the only property.
     */
    public static void trackReadRemindShow(Context context) {
        try {
            String lastFragment = GlobalState.getLastString();
            if (!TextUtils.isEmpty(lastFragment)) {
                JSONObject properties = new JSONObject();
                properties.put("page_from", lastFragment);
                SensorsDataAPI.sharedInstance(context).track("ac_read_remind_show", properties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matches trackReadRemindShow in gate and property, and only the event name differs. Show and
     * click events therefore carry the same page_from value and can be compared per page.
     */
    public static void trackReadRemindClick(Context context) {
        try {
            String lastFragment = GlobalState.getLastString();
            if (!TextUtils.isEmpty(lastFragment)) {
                JSONObject properties = new JSONObject();
                properties.put("page_from", lastFragment);
                SensorsDataAPI.sharedInstance(context).track("ac_read_remind_click", properties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the SDK timer named "feed_list". A later trackTimerEnd with exactly that name, from
     * either end method below, attaches the elapsed duration to the event. There is no try/catch
     * here, so an SDK exception reaches the caller.
     */
    public static void beginFeedListTimer(Context context) {
        SensorsDataAPI.sharedInstance(context).trackTimerBegin("feed_list");
    }

    /**
     * Ends the "feed_list" timer and sends it with post_id and is_keyboard. page_from is read from
     * GlobalState without the emptiness check that trackRefresh uses, so an empty value is still
     * sent and a null one drops the key.
     */
    public static void endFeedListTimer(Context context, String postId, boolean isKeyboard) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("is_keyboard", isKeyboard);
            properties.put("page_from", GlobalState.getLastString());
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("feed_list", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Ends the same "feed_list" timer as endFeedListTimer but records comment_id in place of
     * is_keyboard. Both use one timer name, so one beginFeedListTimer pairs with whichever of the
     * two ends it.
     */
    public static void endFeedListTimerByComment(Context context, String postId, String commentId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("comment_id", commentId);
            properties.put("page_from", GlobalState.getLastString());
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("feed_list", properties);
        } catch (Exception e) {
        }
    }

    /**
     * category is written under page_from, not under a key named category. is_keyboard is stored
     * as a JSON boolean, not as a string.
     */
    public static void trackDigg(Context context, String category, String postId, boolean isKeyboard) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", category);
            properties.put("post_id", postId);
            properties.put("is_keyboard", isKeyboard);
            SensorsDataAPI.sharedInstance(context).track("digg", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Carries only post_id, with no page or keyboard data attached.
     */
    public static void trackFeedComment(Context context, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("feed_comment", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike trackMoreOperations, is_keyboard here comes from the caller rather than from
     * keyboardId, so the caller has to keep the flag consistent with the id it passes.
     */
    public static void trackShare(Context context, String category, String postId, String keyboardId, boolean isKeyboard) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", category);
            properties.put("post_id", postId);
            properties.put("is_keyboard", isKeyboard);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("share", properties);
        } catch (Exception e) {
        }
    }

    /**
     * is_keyboard is derived and is true exactly when keyboardId is neither null nor empty.
     * Example: keyboardId "42" gives true, while null or "" gives false. The id itself is not
     * sent.
     */
    public static void trackMoreOperations(Context context, String postId, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("is_keyboard", !TextUtils.isEmpty(keyboardId));
            SensorsDataAPI.sharedInstance(context).track("more_operations", properties);
        } catch (Exception e) {
        }
    }

    /**
     * category goes under share_to and postId under page_from, so the keys follow the body rather
     * than the parameter names. is_keyboard is derived from keyboardId as in trackMoreOperations,
     * and keyboard_id is also sent but drops out when null.
     */
    public static void trackShareSubmit(Context context, String category, String postId, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("share_to", category);
            properties.put("page_from", postId);
            properties.put("is_keyboard", !TextUtils.isEmpty(keyboardId));
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("share_submit", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Tracks a video play against the page from GlobalState.getLastString and skips the event when
     * that value is empty. The read happens outside any try, so an exception from GlobalState
     * reaches the caller; the send itself is guarded inside trackVideoPlay.
     */
    public static void trackCurrentVideoPlay(Context context, String postId) {
        String lastFragment = GlobalState.getLastString();
        if (!TextUtils.isEmpty(lastFragment))
            trackVideoPlay(context, lastFragment, postId);
    }

    /**
     * Takes the page explicitly: there is no emptiness check, and the caller's category becomes
     * page_from directly.
     */
    public static void trackVideoPlay(Context context, String category, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", category);
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("ac_videoplay", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Parameter order and key names cross: the second argument becomes video_time and the third
     * becomes duration. Example: trackPlayVideoOver(ctx, 60000, 15000, "p1") sends duration 15000
     * and video_time 60000. Both stay longs with no unit conversion.
     */
    public static void trackPlayVideoOver(Context context, long videoTime, long playVideoTime, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("duration", playVideoTime);
            properties.put("video_time", videoTime);
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("play_video_over", properties);
        } catch (Exception e) {
        }
    }

    /**
     * from is stored under enter_mode rather than page_from.
     */
    public static void trackDetailEnter(Context context, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("enter_mode", from);
            SensorsDataAPI.sharedInstance(context).track("detail_enter", properties);
        } catch (Exception e) {
        }
    }

    /**
     * img_count is the caller's int as given, so zero and negative values are sent without checks.
     */
    public static void trackComment(Context context, String postId, int imgCount) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("img_count", imgCount);
            SensorsDataAPI.sharedInstance(context).track("comment", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same as trackComment but keyed by comment_id and sent as "comment_detail", the same text as
     * the COMMENT_DETAIL constant.
     */
    public static void trackCommentDetail(Context context, String commentId, int imgCount) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("comment_id", commentId);
            properties.put("img_count", imgCount);
            SensorsDataAPI.sharedInstance(context).track("comment_detail", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom comes from the caller here, unlike trackRefresh, which reads the page from
     * GlobalState.
     */
    public static void trackCommentDigg(Context context, String commentId, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("comment_id", commentId);
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("comment_digg", properties);
        } catch (Exception e) {
        }
    }

    /**
     * is_new_keyboard is the caller's boolean flag and is sent as a JSON boolean next to the id.
     */
    public static void trackSetupKeyboard(Context context, boolean isNew, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_new_keyboard", isNew);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("setup_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * toFeed is written under is_share_to_feed.
     */
    public static void trackShareKeyboard(Context context, boolean toFeed, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_share_to_feed", toFeed);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("share_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Only keyboard_id is attached, and it is left out when null.
     */
    public static void trackAddMyKeyboard(Context context, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("add_my_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * "" + app turns a null app into the text "null", so app_name is always present. keyboard_id,
     * by contrast, is dropped when null.
     */
    public static void trackKeyboardLaunch(Context context, String keyboardId, String app) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            properties.put("app_name", "" + app);
            SensorsDataAPI.sharedInstance(context).track("keyboard_launch", properties);
        } catch (Exception e) {
        }
    }

    /**
     * number is written under keyboard_id and from under group_from.
     */
    public static void trackSendKeyboardGroup(Context context, String number, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", number);
            properties.put("group_from", from);
            SensorsDataAPI.sharedInstance(context).track("send_keyboard_group", properties);
        } catch (Exception e) {
        }
    }

    /**
     * send_num is the caller's int, with no bounds applied.
     */
    public static void trackPickUpKeyboard(Context context, int number) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("send_num", number);
            SensorsDataAPI.sharedInstance(context).track("pick_up_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * number is the post id and is sent under post_id.
     */
    public static void trackVotePost(Context context, String number) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", number);
            SensorsDataAPI.sharedInstance(context).track("vote_post", properties);
        } catch (Exception e) {
        }
    }

    /**
     * number is the comment id and is sent under comment_id.
     */
    public static void trackGodCommentDigg(Context context, String number) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("comment_id", number);
            SensorsDataAPI.sharedInstance(context).track("god_comment_digg", properties);
        } catch (Exception e) {
        }
    }

    /**
     * number is the post id of the deleted publication and is sent under post_id.
     */
    public static void trackDeletePublish(Context context, String number) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", number);
            SensorsDataAPI.sharedInstance(context).track("delete_publish", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends "pv_publish" with page_from. trackPublishView sends the same event name with no
     * properties, so both feed one event and only this one carries a page.
     */
    public static void trackPublishViewFrom(Context context, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", from);
            SensorsDataAPI.sharedInstance(context).track("pv_publish", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends no properties; trackPublishViewFrom is the variant that adds page_from.
     */
    public static void trackPublishView(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_publish");
        } catch (Exception e) {
        }
    }

    /**
     * type goes under post_type and index under post_id. Callers can pass the publish-type
     * constants VIDEO, PIC, VOICE, TEXT or IMAGE as type.
     */
    public static void trackPublishSubmit(Context context, String type, String index) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_type", type);
            properties.put("post_id", index);
            SensorsDataAPI.sharedInstance(context).track("publish_submit", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackNewsView(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_news");
        } catch (Exception e) {
        }
    }

    /**
     * send_type is the caller's string as given.
     */
    public static void trackSendNews(Context context, String type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("send_type", type);
            SensorsDataAPI.sharedInstance(context).track("send_news", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackNewsInfoView(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_news_info");
        } catch (Exception e) {
        }
    }

    /**
     * The blocked user's id goes under viewed_user_id.
     */
    public static void trackAddBlacklist(Context context, String userId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("viewed_user_id", userId);
            SensorsDataAPI.sharedInstance(context).track("add_blacklist", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors trackAddBlacklist: number is the user id under the same viewed_user_id key, so add
     * and remove events can be matched by user.
     */
    public static void trackRemoveBlacklist(Context context, String number) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("viewed_user_id", number);
            SensorsDataAPI.sharedInstance(context).track("remove_blacklist", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackFriendsList(Context context, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", from);
            SensorsDataAPI.sharedInstance(context).track("friends_list", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackTogetherView(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_together");
        } catch (Exception e) {
        }
    }

    /**
     * Gated like trackRefresh but on GlobalState.getSecondString instead of getLastString. One
     * method can therefore skip while the other sends, and the gate value also becomes page_from.
     */
    public static void trackTogetherRefresh(Context context, String refreshMode) {
        try {
            String lastFragment = GlobalState.getSecondString();
            if (!TextUtils.isEmpty(lastFragment)) {
                JSONObject properties = new JSONObject();
                properties.put("refresh_mode", refreshMode);
                properties.put("page_from", lastFragment);
                SensorsDataAPI.sharedInstance(context).track("together_refresh", properties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the "together_feed_list" timer, which is separate from "feed_list", so the two named
     * timers run independently. This one is wrapped in try, unlike beginFeedListTimer.
     */
    public static void beginTogetherFeedTimer(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).trackTimerBegin("together_feed_list");
        } catch (Exception e) {
        }
    }

    /**
     * Ends the "together_feed_list" timer with page_from from GlobalState.getSecondString, with no
     * emptiness check. An empty value is sent, and a null one drops the key.
     */
    public static void endTogetherFeedTimer(Context context) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", GlobalState.getSecondString());
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("together_feed_list", properties);
        } catch (Exception e) {
        }
    }

    /**
     * The set is flattened to one string by its toString; for the standard collections that gives
     * "[a, b]" in the set's iteration order, which for a HashSet need not match insertion order. A
     * null set throws inside the try and nothing is sent.
     */
    public static void trackPlayerFilter(Context context, Set<String> condition) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("filter_condition", condition.toString());
            SensorsDataAPI.sharedInstance(context).track("player_filter", properties);
        } catch (Exception e) {
        }
    }

    /**
     * mode is written under end_mode.
     */
    public static void trackFinishPersonal(Context context, String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("end_mode", mode);
            SensorsDataAPI.sharedInstance(context).track("finish_personal", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackEditPersonal(Context context, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("edit_personal", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackMyProfileView(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_my_profile");
        } catch (Exception e) {
        }
    }

    /**
     * is_change is sent as a JSON boolean.
     */
    public static void trackBgiChange(Context context, boolean isChange) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_change", isChange);
            SensorsDataAPI.sharedInstance(context).track("bgi_change", properties);
        } catch (Exception e) {
        }
    }

    /**
     * from is written under page_from.
     */
    public static void trackAddHuangyeInfo(Context context, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", from);
            SensorsDataAPI.sharedInstance(context).track("add_huangyexingdong_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackFinishHuangyeGame(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("finish_huangyexingdong_game");
        } catch (Exception e) {
        }
    }

    /**
     * Same shape as trackAddHuangyeInfo under a different event name.
     */
    public static void trackAddWangzheInfo(Context context, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", from);
            SensorsDataAPI.sharedInstance(context).track("add_wangzherongyao_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * This method and the next four each send one fixed event name with no properties; they differ
     * only in that name.
     */
    public static void trackAddWangzheVersion(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("add_wangzherongyao_version");
        } catch (Exception e) {
        }
    }

    public static void trackAddWangzheNickname(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("add_wangzherongyao_nickname");
        } catch (Exception e) {
        }
    }

    public static void trackAddWangzheImg1(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("add_wangzherongyao_img1");
        } catch (Exception e) {
        }
    }

    public static void trackAddWangzheImg2(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("add_wangzherongyao_img2");
        } catch (Exception e) {
        }
    }

    public static void trackFinishWangzheGame(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("finish_wangzherongyao_game");
        } catch (Exception e) {
        }
    }

    /**
     * Sends game_name only.
     */
    public static void trackRefreshGameInfo(Context context, String gameName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("game_name", gameName);
            SensorsDataAPI.sharedInstance(context).track("refresh_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same key as trackRefreshGameInfo under a different event name.
     */
    public static void trackUnboundGameInfo(Context context, String gameName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("game_name", gameName);
            SensorsDataAPI.sharedInstance(context).track("unbound_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends game_name only.
     */
    public static void trackEnterGameDetail(Context context, String gameName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("game_name", gameName);
            SensorsDataAPI.sharedInstance(context).track("enter_game_detail", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Takes no Context and looks up the instance through GameApp.getInstance(), like every method
     * from trackPvInform onward, so it can be called without a Context at hand.
     */
    public static void trackAddPlayedGame(String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", from);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("add_playedgame", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends "remove_playedgame" with no properties. trackRemovePlayedGameMode sends the same event
     * name with page_from.
     */
    public static void trackRemovePlayedGame(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("remove_playedgame");
        } catch (Exception e) {
        }
    }

    /**
     * Carries both the viewed user and the page the view came from.
     */
    public static void trackPvOtherProfile(Context context, String userId, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("viewed_user_id", userId);
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("pv_other_profile", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same keys as trackPvOtherProfile under the "follow" event.
     */
    public static void trackFollow(Context context, String userId, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("viewed_user_id", userId);
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("follow", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Counterpart of trackFollow with identical keys, so follow and unfollow events can be matched
     * by user and page.
     */
    public static void trackRemoveFollow(Context context, String userId, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("viewed_user_id", userId);
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("remove_follow", properties);
        } catch (Exception e) {
        }
    }

    /**
     * userId is stored under page_from, not under viewed_user_id.
     */
    public static void trackReport(Context context, String userId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", userId);
            SensorsDataAPI.sharedInstance(context).track("report", properties);
        } catch (Exception e) {
        }
    }

    /**
     * from is written under page_from.
     */
    public static void trackClickMsg(Context context, String from) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", from);
            SensorsDataAPI.sharedInstance(context).track("click_msg", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackEnterOtherPost(Context context, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("enter_other_post", properties);
        } catch (Exception e) {
        }
    }

    /**
     * The caller's name is written under the key "name".
     */
    public static void trackClickActivity(Context context, String name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("name", name);
            SensorsDataAPI.sharedInstance(context).track("click_activity", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same key as trackClickActivity, so click and enter events for one name line up.
     */
    public static void trackEnterActivity(Context context, String name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("name", name);
            SensorsDataAPI.sharedInstance(context).track("enter_activity", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackGameDetailShare(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("game_detail_share");
        } catch (Exception e) {
        }
    }

    public static void trackGameDetailFindCp(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("game_detail_findcp");
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackPvKeyboard(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_keyboard");
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackSayHi(Context context, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("say_hi", properties);
        } catch (Exception e) {
        }
    }

    /**
     * is_allowed is sent as a JSON boolean.
     */
    public static void trackIsAllowedPush(Context context, boolean isAllowed) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_allowed", isAllowed);
            SensorsDataAPI.sharedInstance(context).track("is_allowed_push", properties);
        } catch (Exception e) {
        }
    }

    /**
     * This method and the following eight each send one fixed event name with no properties.
     */
    public static void trackSkipBindPhone(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("skip_bind_phone");
        } catch (Exception e) {
        }
    }

    public static void trackClickForgetPassword(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("click_forget_password");
        } catch (Exception e) {
        }
    }

    public static void trackClickModifyPassword(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("click_modify_password");
        } catch (Exception e) {
        }
    }

    public static void trackBindedPhone(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("binded_phone");
        } catch (Exception e) {
        }
    }

    public static void trackClickPublish(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("click_publish");
        } catch (Exception e) {
        }
    }

    public static void trackPvAddLabel(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_add_label");
        } catch (Exception e) {
        }
    }

    public static void trackAddLabel(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("add_label");
        } catch (Exception e) {
        }
    }

    public static void trackRemoveLabel(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("remove_label");
        } catch (Exception e) {
        }
    }

    public static void trackCustomLabel(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("custom_label");
        } catch (Exception e) {
        }
    }

    /**
     * mode is written under the key "mode".
     */
    public static void trackFinishLabel(Context context, String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", mode);
            SensorsDataAPI.sharedInstance(context).track("finish_label", properties);
        } catch (Exception e) {
        }
    }

    /**
     * mode is written under the key "mode".
     */
    public static void trackClickPublishButton(Context context, String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", mode);
            SensorsDataAPI.sharedInstance(context).track("click_publish_button", properties);
        } catch (Exception e) {
        }
    }

    /**
     * The gate reads GlobalState.getLastString, but page_from is the caller's category, not that
     * value. The GlobalState read only decides whether anything is sent.
     */
    public static void trackPvTogetherTopbar(Context context, String category) {
        try {
            String sourceFrom = GlobalState.getLastString();
            if (!TextUtils.isEmpty(sourceFrom)) {
                JSONObject properties = new JSONObject();
                properties.put("page_from", category);
                SensorsDataAPI.sharedInstance(context).track("pv_together_topbar", properties);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends post_id only.
     */
    public static void trackClickPic(Context context, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("click_pic", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackRetryPublish(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("retry_publish");
        } catch (Exception e) {
        }
    }

    /**
     * mode is written under the key "mode".
     */
    public static void trackCancelPublish(Context context, String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", mode);
            SensorsDataAPI.sharedInstance(context).track("cancel_publish", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackPvFriendsList(Context context) {
        try {
            SensorsDataAPI.sharedInstance(context).track("pv_friends_list");
        } catch (Exception e) {
        }
    }

    /**
     * From here to the end of the class, methods take no Context and use GameApp.getInstance() for
     * the SDK lookup.
     */
    public static void trackPvInform() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_inform");
        } catch (Exception e) {
        }
    }

    public static void trackClickTogetherButton() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_together_button");
        } catch (Exception e) {
        }
    }

    /**
     * game_name and viewed_user_id are the properties written into this event.
     */
    public static void trackPvGameInfo(String gameName, String mode, String viewedUserId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("game_name", gameName);
            properties.put("viewed_user_id", viewedUserId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends game_name only.
     */
    public static void trackFinishGameInfo(String gameName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("game_name", gameName);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("finish_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackPvRecentlyVisited() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_recently_visited");
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackPvFootprint() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_footprint");
        } catch (Exception e) {
        }
    }

    /**
     * mode is written under the key "mode".
     */
    public static void trackCleanFootprint(String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", mode);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("clean_footprint", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackEnterMyPost(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("enter_my_post", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackPvAddPlayedGame(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_add_playedgame", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same event name, "remove_playedgame", as trackRemovePlayedGame, but this variant
     * adds page_from.
     */
    public static void trackRemovePlayedGameMode(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("remove_playedgame", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from and game_name together.
     */
    public static void trackPvAddGameInfo(String pageFrom, String gameName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            properties.put("game_name", gameName);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_add_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom goes under mode, not page_from.
     */
    public static void trackClickGameInfo(String gameInfo, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("game_name", gameInfo);
            properties.put("mode", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * This method and the next four each send one fixed event name with no properties.
     */
    public static void trackPvFeedback() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_feedback");
        } catch (Exception e) {
        }
    }

    public static void trackPvMyProfilePage() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_my_profile_page");
        } catch (Exception e) {
        }
    }

    public static void trackUploadBgiChange() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("upload_bgi_change");
        } catch (Exception e) {
        }
    }

    public static void trackPvAudioRecord() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_audio_record");
        } catch (Exception e) {
        }
    }

    public static void trackFinishAudioRecord() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("finish_audio_record");
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackPlayAudioRecord(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("play_audio_record", properties);
        } catch (Exception e) {
        }
    }

    /**
     * mode is written under the key "mode".
     */
    public static void trackManageGameInfo(String mode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", mode);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("manage_game_info", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackChangeInputMethod() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("change_input_method");
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackClickShortcut() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_shortcut");
        } catch (Exception e) {
        }
    }

    /**
     * Sends "click_globe" with no properties. trackClickGlobeEmpty sends the same name with an
     * empty JSONObject.
     */
    public static void trackClickGlobe() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_globe");
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under keyboard_id.
     */
    public static void trackChangeKeyboard(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("change_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends banner_id only.
     */
    public static void trackClickBanner(String bannerId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_id", bannerId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_banner", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackClickSearch(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_search", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A page-view event with no properties.
     */
    public static void trackPvBlacklist() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_blacklist");
        } catch (Exception e) {
        }
    }

    /**
     * Sends keyboard_id only.
     */
    public static void trackContributeSentence(String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("contribute_sentence", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same key as trackContributeSentence under a different event name.
     */
    public static void trackCollectSentence(String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("collect_sentence", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same key again, under the group variant of the event name.
     */
    public static void trackGroupCollectSentence(String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("group_collect_sentence", properties);
        } catch (Exception e) {
        }
    }

    /**
     * keyboard_num is the caller's int; for example, a size of 3 sends keyboard_num 3.
     */
    public static void trackPvMyKeyboard(int keyboardSize) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_num", keyboardSize);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("pv_my_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackClickAddMyKeyboard(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_add_my_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under theme_name.
     */
    public static void trackNewKeyboardSelectTheme(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("theme_name", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("new_keyboard_select_theme", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackSaveMyNewKeyboard() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("save_my_new_keyboard");
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackSearchTopbar(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("search_topbar", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under mode.
     */
    public static void trackKeyboardSort(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("keyboard_sort", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackKeyboardTopbar(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("keyboard_topbar", properties);
        } catch (Exception e) {
        }
    }

    /**
     * isOn is sent as a JSON boolean under bool_mode.
     */
    public static void trackClickContinuous(boolean isOn) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bool_mode", isOn);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_continuous", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same bool_mode key as trackClickContinuous under a different event name.
     */
    public static void trackClickSentencePack(boolean isOn) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bool_mode", isOn);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_sentence_pack", properties);
        } catch (Exception e) {
        }
    }

    /**
     * option goes under share_to and pageFrom under keyboard_id.
     */
    public static void trackShareKeyboardTo(String option, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("share_to", option);
            properties.put("keyboard_id", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("share_keyboard_to", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under keyboard_id.
     */
    public static void trackBackpageEnterKeyboard(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("backpage_enter_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the toggle state under bool_mode together with keyboard_id.
     */
    public static void trackClickPrivacyKeyboard(boolean isOn, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bool_mode", isOn);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_privacy_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * keyboardName is sent under mode, alongside keyboard_id.
     */
    public static void trackShowSpecialKeyboard(String keyboardName, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", keyboardName);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("show_special_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends keyboard_id only.
     */
    public static void trackClickRecommendKeyboard(String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_recommend_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under mode.
     */
    public static void trackKeyboardMode(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("mode", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("keyboard_mode", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Passes an empty JSONObject, so the event carries no custom properties.
     */
    public static void trackClickMoreSentence() {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_more_sentence", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends page_from only.
     */
    public static void trackClickSkinSection(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_skin_section", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Passes an empty JSONObject, so the event carries no custom properties.
     */
    public static void trackClickSkinCreate() {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_skin_create", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Passes an empty JSONObject, so the event carries no custom properties.
     */
    public static void trackSaveSkin() {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("save_skin", properties);
        } catch (Exception e) {
        }
    }

    /**
     * This method and the next three each send page_from only, under different event names;
     * EMOTICON, OFFICIAL and PERSONAL are among the constants callers can pass.
     */
    public static void trackSendEmoticon(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("send_emoticon", properties);
        } catch (Exception e) {
        }
    }

    public static void trackManageEmoticon(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("manage_emoticon", properties);
        } catch (Exception e) {
        }
    }

    public static void trackEmoticonSection(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("emoticon_section", properties);
        } catch (Exception e) {
        }
    }

    public static void trackAddEmoticon(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("add_emoticon", properties);
        } catch (Exception e) {
        }
    }

    /**
     * A fixed event with no properties.
     */
    public static void trackClickSkin() {
        try {
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_skin");
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under keyboard_id.
     */
    public static void trackClickUseKeyboard(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_use_keyboard", properties);
        } catch (Exception e) {
        }
    }

    /**
     * pageFrom is sent under ad_title.
     */
    public static void trackShowAd(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_title", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("show_ad", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Same ad_title key as trackShowAd, so show and click events for one ad line up.
     */
    public static void trackClickAd(String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_title", pageFrom);
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_ad", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same event name as trackClickGlobe but passes an empty JSONObject.
     */
    public static void trackClickGlobeEmpty() {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(GameApp.getInstance()).track("click_globe", properties);
        } catch (Exception e) {
        }
    }

    public static final String IMG = "img";

    public static final String BLOCK_LIST = "block_list";
    public static final String SEARCH = "search";
    public static final String OTHER_PROFILE = "other_profile";
    public static final String FOLLOW_LIST = "follow_list";
    public static final String FANS_LIST = "fans_list";

    public static final String NOTICE = "notice";
    public static final String CONVERSATION = "conversation";
    public static final String PROFILE = "profile";

    public static final String ACCOUNT = "account";
    public static final String FRIENDS_LIST = "friends_list";
    public static final String MY_KEYBOARD = "my_keyboard";
    public static final String USER = "user";
    public static final String LAUNCH = "launch";
    public static final String PUSH = "push";
    public static final String KEYBOARD = "keyboard";
    public static final String CP = "cp";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String PHONE = "phone";
    public static final String QQ = "qq";
    public static final String WEIXIN = "weixin";
    public static final String WEIBO = "weibo";
    public static final String PHOTO = "photo";
    public static final String SHOOT = "shoot";
    public static final String CLEAN = "clean";
    public static final String GAME_DETAIL_EDIT = "game_detail_edit";
    public static final String RANK = "rank";
    public static final String FEATURE = "feature";
    public static final String PULLDOWN = "pulldown";
    public static final String TOPBAR = "topbar";
    public static final String BOTTOM = "bottom";
    public static final String AUTO_REFRESH = "auto_refresh";
    public static final String LOADMORE = "loadmore";

    public static final String RECOMMEND_TOPBAR = "recommend_topbar";
    public static final String FOLLOWED_TOPBAR = "followed_topbar";
    public static final String CHIJI_TOPBAR = "chiji_topbar";
    public static final String NONGYAO_TOPBAR = "nongyao_topbar";
    public static final String DETAIL = "detail";
    public static final String FEED = "feed";
    public static final String KEYBOARD_DESCRIBE = "keyboard.describe";

    public static final String OPERATIONS = "operations";
    public static final String VIDEO_OVER = "video_over";
    public static final String WEIXIN_POP = "weixin_pop";
    public static final String QZONE = "qzone";
    public static final String FEED_COMMENT = "feed_comment";

    /**
     * These four fields are static but not final, so any code can reassign them, and later reads
     * see the new value. They are also not compile-time constants, so callers read the current
     * value at run time.
     */
    public static String CANCEL_ACTION = "cancel";
    public static String DELETE_ACTION = "delete";
    public static String HIGH_RISK = "high.risk";
    public static String PRIVACY = "privacy";
    public static final String MY_PROFILE_PAGE = "my_profile_page";

}
