/*
 * Sends analytics events to the Sensors Data SDK. init configures the shared SDK instance, and
 * each track method then builds a JSONObject of properties and passes it, under a fixed event
 * name, to SensorsDataAPI.sharedInstance. Several methods take their page source from
 * GlobalState.getLastString() instead of a parameter and skip the event when that source is empty.
 * trackFeedListBegin and the two trackFeedListEnd overloads form a timed pair that shares the
 * "feed_list" name. Most methods catch and discard exceptions, so a failed event does not reach
 * the caller, and the constants at the end supply string values for the properties.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.welvonix.game.state.GlobalState;

import org.json.JSONObject;

public class SensorsUtil {

    /**
     * The SDK's debug mode that still records events; init passes SA_RELEASE_MODE rather than this
     * one.
     */
    public final static SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
    /**
     * DEBUG_OFF is the mode init passes, so the SDK runs with debugging disabled.
     */
    public final static SensorsDataAPI.DebugMode SA_RELEASE_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;

    public static void init(Context context) {
        // Creates the shared SDK instance with its data and remote-config endpoints; it should run
        // before any track method so that later sharedInstance(context) calls find a configured
        // instance.
        SensorsDataAPI.sharedInstance(
                context,
                "http://sa.example:8106/sa?project=production",
                "http://sa.example:8106/config/?project=production",
                SA_RELEASE_MODE);
    }

    /**
     * 安装激活
     */
    public static void trackInstallation(Context context) {
        // Any failure, including one while reading the channel, is caught, and the install event
        // is then not sent.
        try {
            JSONObject properties = new JSONObject();
            // The channel comes from the installed APK through Walle and is sent as the SDK's
            // reserved $utm_source property, so the install is attributed to that channel.
            String utmSource = WalleChannelReader.getChannel(context.getApplicationContext());
            properties.put("$utm_source", utmSource);
            // Unlike track, the SDK's trackInstallation records "AppInstall" only once per
            // installation, so repeated calls do not inflate install counts.
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 应用启动
     *
     * @param launchFrom 来自微信、微博、QQ、推送通知、第三方调起等
     */
    public static void trackAppLaunch(Context context, String launchFrom) {
        try {
            // JSONObject.put can throw JSONException, which is why each event is built inside a
            // try block; here and in the methods below, a failure drops the event silently.
            JSONObject properties = new JSONObject();
            properties.put("launch_from", launchFrom);
            SensorsDataAPI.sharedInstance(context).track("app_launch", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 注册
     *
     * @param signUpMode 快速注册、手机号
     */
    public static void trackSingUp(Context context, String signUpMode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("signup_mode", signUpMode);
            SensorsDataAPI.sharedInstance(context).track("signup", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 登录
     *
     * @param LoginMode qq、微信、微博、手机号
     */
    public static void trackLogin(Context context, String LoginMode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("login_mode", LoginMode);
            SensorsDataAPI.sharedInstance(context).track("login", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 刷新
     *
     * @param refreshMod 下拉刷新、自动刷新
     */
    public static void trackRefresh(Context context, String refreshMod) {
        try {
            // Events that depend on GlobalState.getLastString() are dropped silently when the key is
            // null or empty, so nothing is recorded without a page source.
            String key = GlobalState.getLastString();
            if (!TextUtils.isEmpty(key)) {
                JSONObject properties = new JSONObject();
                properties.put("refresh_mode", refreshMod);
                properties.put("page_from", key);
                SensorsDataAPI.sharedInstance(context).track("refresh", properties);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 进入AC分享升级提醒弹窗
     */
    public static void trackAcReadRemindShow(Context context) {
        try {
            // The same empty-source rule as trackRefresh applies, and the click event below sends
            // identical properties under a different event name.
            String key = GlobalState.getLastString();
            if (!TextUtils.isEmpty(key)) {
                JSONObject properties = new JSONObject();
                properties.put("page_from", key);
                SensorsDataAPI.sharedInstance(context).track("ac_read_remind_show", properties);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * AC分享升级提醒弹窗出现后，用户点击升级
     */
    public static void trackAcReadRemindClick(Context context) {
        try {
            String key = GlobalState.getLastString();
            if (!TextUtils.isEmpty(key)) {
                JSONObject properties = new JSONObject();
                properties.put("page_from", key);
                SensorsDataAPI.sharedInstance(context).track("ac_read_remind_click", properties);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 滑动视图动画开始
     */
    public static void trackFeedListBegin(Context context) {
        // Starts the SDK timer for "feed_list" without sending anything. Either trackFeedListEnd
        // overload later sends "feed_list" with the elapsed time, so this call must come first for
        // a duration to be measured. It has no try block, so exceptions from the SDK reach the
        // caller.
        SensorsDataAPI.sharedInstance(context).trackTimerBegin("feed_list");
    }

    /**
     * 滑动视图动画结束
     *
     * @param postId     视频播放整个页面时获取的第一优先级的postId
     * @param isKeyboard 滚动出后去的第一个post是否是键盘推荐
     */
    public static void trackFeedListEnd(Context context, String postId, boolean isKeyboard) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("is_keyboard", isKeyboard);
            // Closes the timer that trackFeedListBegin started and marks whether the post is a
            // keyboard recommendation; the other overload sends comment_id instead of is_keyboard.
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("feed_list", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 滑动视图动画结束--统计首页的评论推荐(推荐关于feed的comment)
     */
    public static void trackFeedListEnd(Context context, String postId, String commentId) {
        // A String third argument selects this overload, so the two "feed_list" variants differ in
        // their property sets and not in their event name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            properties.put("comment_id", commentId);
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("feed_list", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 投票
     *
     * @param pageFrom   页面来源
     * @param postId     帖子ID
     * @param isKeyboard 是否是键盘推荐
     */
    public static void trackDigg(Context context, String pageFrom, String postId, boolean isKeyboard) {
        try {
            JSONObject properties = new JSONObject();
            // The page source here is a parameter, unlike the GlobalState-based events, so an
            // empty pageFrom is still sent.
            properties.put("page_from", pageFrom);
            properties.put("post_id", postId);
            properties.put("is_keyboard", isKeyboard);
            SensorsDataAPI.sharedInstance(context).track("digg", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 进入评论
     *
     * @param postId 帖子ID
     */
    public static void trackFeedComment(Context context, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("feed_comment", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 更多操作中点击分享
     *
     * @param pageFrom   页面来源
     * @param postId     帖子ID
     * @param isKeyboard 是否是键盘推荐
     */
    public static void trackShare(Context context, String pageFrom, String postId, boolean isKeyboard) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            properties.put("post_id", postId);
            properties.put("is_keyboard", isKeyboard);
            SensorsDataAPI.sharedInstance(context).track("share", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 查看更多操作
     */
    public static void trackMoreOperations(Context context, String postId, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            // is_keyboard comes from whether a keyboard id exists: null or "" gives false, and
            // "k1" gives true.
            properties.put("is_keyboard", !TextUtils.isEmpty(keyboardId));
            SensorsDataAPI.sharedInstance(context).track("more_operations", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 分享弹窗选项点击
     */
    public static void trackShareSubmit(Context context, String shareTo, String pageFrom, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("share_to", shareTo);
            properties.put("page_from", pageFrom);
            // Derives is_keyboard the same way as trackMoreOperations, so callers pass the id and
            // not a flag.
            properties.put("is_keyboard", !TextUtils.isEmpty(keyboardId));
            SensorsDataAPI.sharedInstance(context).track("share_submit", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 视频播放
     */
    public static void dispatchAcVideoPlay(Context context, String postId) {
        // Reads the page source outside any try block and calls trackAcVideoPlay only when it is
        // non-empty; callers that already know the source call trackAcVideoPlay directly.
        String key = GlobalState.getLastString();
        if (!TextUtils.isEmpty(key)) {
            trackAcVideoPlay(context, key, postId);
        }
    }

    /**
     * 视频播放
     *
     * @param pageFrom 页面来源(首页、话题页、客户端-首页、客户端-话题页)
     */
    public static void trackAcVideoPlay(Context context, String pageFrom, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("ac_videoplay", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 首页完成率
     *
     * @param duration  播放时长
     * @param videoTime 总时长
     * @param postId    帖子ID
     */
    public static void trackPlayVideoOver(Context context, int duration, int videoTime, String postId) {
        try {
            JSONObject properties = new JSONObject();
            // Both durations are sent exactly as given and no ratio is computed; for example, 12
            // and 30 go out as 12 and 30, and the completion rate of 0.4 is left to be derived
            // from them.
            properties.put("duration", duration);
            properties.put("video_time", videoTime);
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("play_video_over", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 帖子详情入口
     *
     * @param enterMode 帖子、分享链接、消息通知
     */
    public static void trackDetailEnter(Context context, String enterMode) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("enter_mode", enterMode);
            SensorsDataAPI.sharedInstance(context).track("detail_enter", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 帖子评论
     */
    public static void trackComment(Context context, String postId, int imgCount) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            // imgCount is sent as a number, and 0 is recorded rather than left out.
            properties.put("img_count", imgCount);
            SensorsDataAPI.sharedInstance(context).track("comment", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 查看评论详情
     */
    public static void trackCommentDetail(Context context, String commentId, int imgCount) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("comment_id", commentId);
            properties.put("img_count", imgCount);
            SensorsDataAPI.sharedInstance(context).track("comment_detail", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 评论点赞
     */
    public static void trackCommentDigg(Context context, String commentId, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("comment_id", commentId);
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("comment_digg", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 点击键盘
     *
     * @param isNewKeyboard 是否点击最新键盘
     */
    public static void trackSetUpKeyboard(Context context, boolean isNewKeyboard, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            // The flag and the id are independent properties, so an event can carry
            // is_new_keyboard true with any keyboard id, including null.
            properties.put("is_new_keyboard", isNewKeyboard);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("setup_keyboard", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 分享键盘
     */
    public static void trackShareKeyboard(Context context, boolean isShareToFeed, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_share_to_feed", isShareToFeed);
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("share_keyboard", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 添加键盘到我的键盘
     */
    public static void trackAddMyKeyboard(Context context, String keyboardId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            SensorsDataAPI.sharedInstance(context).track("add_my_keyboard", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 键盘被启动
     */
    public static void trackKeyboardLaunch(Context context, String keyboardId, String appName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            // Concatenating with "" turns a null appName into the string "null", so app_name stays
            // in the JSON, whereas put with a null value would remove the key.
            properties.put("app_name", appName + "");
            SensorsDataAPI.sharedInstance(context).track("keyboard_launch", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 分享到群
     */
    public static void trackSendKeyboardGroup(Context context, String keyboardId, String groupFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyboard_id", keyboardId);
            properties.put("group_from", groupFrom);
            SensorsDataAPI.sharedInstance(context).track("send_keyboard_group", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 键盘领取-点击领取并发送到我的键盘页
     */
    public static void trackPickUpKeyboard(Context context, int sendNum) {
        try {
            JSONObject properties = new JSONObject();
            // sendNum is sent unchanged as an int, whatever its sign or size.
            properties.put("send_num", sendNum);
            SensorsDataAPI.sharedInstance(context).track("pick_up_keyboard", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 键盘推荐投票
     */
    public static void trackVotePost(Context context, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("vote_post", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 神评论点赞
     */
    public static void trackGodCommentDigg(Context context, String commentId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("comment_id", commentId);
            SensorsDataAPI.sharedInstance(context).track("god_comment_digg", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除发布帖子
     */
    public static void trackDeletePublish(Context context, String postId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_id", postId);
            SensorsDataAPI.sharedInstance(context).track("delete_publish", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 发布页
     */
    public static void trackPvPublish(Context context, String pageFrom) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_from", pageFrom);
            SensorsDataAPI.sharedInstance(context).track("pv_publish", properties);
        } catch (Exception ignored) {
        }
    }

    /**
     * 发布页提交
     */
    public static void trackPublishSubmit(Context context, String postType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("post_type", postType);
            SensorsDataAPI.sharedInstance(context).track("publish_submit", properties);
        } catch (Exception ignored) {
        }
    }


    /*-----------------------------页面来源---------------------------------------*/

    public static final String FEED = "feed";
    /**
     * Together with FEED above, these strings are sent verbatim as page_from and similar
     * properties, so changing a value changes what gets recorded.
     */
    public static final String DETAIL = "detail";
    public static final String PUSH = "push";
    public static final String AUTO_REFRESH = "auto_refresh";
    public static final String PULL_DOWN = "pulldown";
    public static final String TOP_BAR = "topbar";
    public static final String BOTTOM = "bottom";
    /**
     * These three values are Chinese words sent as they are, so property values are not limited to
     * ASCII.
     */
    public static final String CHAOFENG = "嘲讽";
    public static final String ZHANSHU = "战术";
    public static final String KUAIJIE = "快捷";
    public static final String OTHER = "other";

    /**
     * Some of these values match event names used above, such as COMMENT and FEED_COMMENT, but
     * here they serve only as property values.
     */
    public static final String VIDEO = "video";
    public static final String TEXT = "text";
    public static final String PIC = "pic";
    public static final String LAUNCH = "launch";
    public static final String OPERATIONS = "operations";
    public static final String VIDEO_OVER = "video_over";
    public static final String COMMENT = "comment";
    public static final String FEED_COMMENT = "feed_comment";
    public static final String COMMENT_DETAIL = "comment_detail";
    public static final String GOD_COMMENT = "god_comment";
    public static final String KEYBOARD = "keyboard";


    /*-----------------------------分享方式---------------------------------------*/

    public static final String WEIXIN = "weixin";
    /**
     * Share-target values. MOMENTS is recorded as "weixin_pop", so the constant's name and the
     * sent value differ.
     */
    public static final String MOMENTS = "weixin_pop";
    public static final String WEIBO = "weibo";
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";

    /*-----------------------------入口---------------------------------------*/
    public static final String CHIJI_TOP_BAR = "chiji_topbar";
    /**
     * Each entry value joins a prefix to the "topbar" suffix that TOP_BAR sends alone.
     */
    public static final String NONGYAO_TOP_BAR = "nongyao_topbar";
    public static final String RECOMMEND_TOP_BAR = "recommend_topbar";
    public static final String FOLLOWED_TOP_BAR = "followed_topbar";
}
