/*
 * Builds display text for notifications, user signatures and usage or follow counts, mostly as
 * colored spans that Html.fromHtml parses from inline HTML markup. The static helpers are
 * independent and share no state.
 */
package io.welvonix.game.utils;

import android.text.Html;
import android.text.TextUtils;

import io.welvonix.game.R;
import io.welvonix.game.app.MyApp;
import io.welvonix.game.model.entity.NotificationContainer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {

    /**
     * Returns a fixed literal and ignores the container, as does the overload below.
     */
    public static CharSequence getNotificationDes(NotificationContainer notificationContainer) {
        return "消息";
    }

    public static CharSequence notification(NotificationContainer container) {
        return "消息";
    }

    public static CharSequence notification(String name, String notification, long created) {
        // Joins the name, the message text and a short time from TimeUtils.getShortTime, with
        // &ensp; spaces between them and the time in small text.
        return Html.fromHtml(
            "<font color=\"#AAACB1\">" + name + "&ensp;</font><font color=\"#333333\">" + notification
                + "&ensp;</font><font color=\"#a2a5aa\"><small>" + TimeUtils.getShortTime(created)
                + "</small></font>");
    }

    public static CharSequence userDes(String sign) {
        // Empty or whitespace-only signatures fall back to the string resource, and others are
        // trimmed, so "  hi " becomes "hi".
        return TextUtils.isEmpty(sign) || TextUtils.isEmpty(sign.trim()) ? MyApp.getInstances().getString(R.string.mine_sign) : sign.trim();
    }

    public static CharSequence follow(int follows) {
        return Html.fromHtml(
            "<font color=\"#c9c9c9\">已关注</font><font color=\"#3c77ff\">&ensp;<larger>" + follows
                + "</larger>&ensp;</font><font color=\"#c9c9c9\">人</larger></font>");
    }

    public static CharSequence dealKeyBoardUserDes(int times) {
        return Html.fromHtml("<font color=\"#ffffff\">已被</font>"
            + "<font color=\"#ffd100\">&ensp;" + times
            + "&ensp;</font><font color=\"#ffffff\">人使用</font>");
    }

    public static CharSequence dealKeyBoardUserDesBlcak(int times) {
        return Html.fromHtml("<font color=\"#d3d3d3\">已被</font>"
                + "<font color=\"#ffd100\">&ensp;" + times
                + "&ensp;</font><font color=\"#d3d3d3\">人使用</font>");
    }

    public static CharSequence trimEnterKey(String des) {
        if(!TextUtils.isEmpty(des)) {
            // Collapses two or more line breaks, including any whitespace-only lines between them,
            // into one blank line: "a\n \r\n\nb" becomes "a\n\nb", while a single "\n" is left
            // alone. Null or empty input is returned unchanged.
            Pattern p = Pattern.compile("(\r?\n(\\s*\r?\n)+)");
            Matcher m = p.matcher(des);
            des = m.replaceAll("\n\n");
        }
        return des;
    }
}
