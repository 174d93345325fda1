/*
 * Static helpers that turn counts, names, times and tags into display text. Several build HTML
 * fragments with inline font colors and pass them to Html.fromHtml. One applies styled spans at
 * fixed offsets to a formatted string resource. Others produce zero-padded "HH:mm" strings or pull
 * a division label out of a tag list. No state is shared between them.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.GameTag;
import io.welvonix.game.model.entity.HourMin;
import io.welvonix.game.model.entity.Time;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountFormatter {

    public static CharSequence formatNameTime(String name, String device, long time) {
        // Three colored segments separated by en-spaces: name, device, then the relative time in
        // smaller text.
        String info = "<font color=\"#AAACB1\">" + name + "&ensp;</font>" +    "<font color=\"#333333\">" + device + "&ensp;</font>" +
                        "<font color=\"#a2a5aa\"><small>"+TimeUtils.formatRelativeTime(time) + "</small></font>";
        return Html.fromHtml(info);
    }

    public static CharSequence getSignature(String sign) {
        // Null, empty and whitespace-only signatures all get the default string resource; anything
        // else is returned trimmed.
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(sign.trim())) {
            return GameApp.getInstance().getString(R.string.mine_sign);
        }
        return sign.trim();
    }

    public static CharSequence formatFollowCount(int count) {
        String followText = "<font color=\"#c9c9c9\">已关注</font>" + "<font color=\"#3c77ff\">&ensp;<larger>" + count +
                "</larger>&ensp;</font>" + "<font color=\"#c9c9c9\">人</larger></font>";
        return Html.fromHtml(followText);
    }

    /**
     * Matches formatUsedCount except that the surrounding text is white, not light gray.
     */
    public static CharSequence formatBannedCount(int count) {
        String text = "<font color=\"#ffffff\">已被</font>" +"<font color=\"#ffd100\">&ensp;" + count +
                "&ensp;</font>" + "<font color=\"#ffffff\">次使用</font>";
        return Html.fromHtml(text);
    }

    public static CharSequence formatUsedCount(int count) {
        String text = "<font color=\"#d3d3d3\">已被</font>" +"<font color=\"#ffd100\">&ensp;" + count +
                "&ensp;</font>" + "<font color=\"#d3d3d3\">次使用</font>";
        return Html.fromHtml(text);
    }

    public static SpannableString buildKeyboardCountText(int count, Context context) {
        String text = String.format(context.getString(R.string.keyboard_use_count),count);
        SpannableString spanString = new SpannableString(text);
        // The offsets assume a layout of the formatted resource: characters 0–3 gray, character 4
        // unstyled, then black up to the last character, which is gray. For a 9-character text the
        // spans are [0,4), [5,8) and [8,9). A formatted text shorter than 5 characters makes
        // setSpan throw.
        spanString.setSpan(new TextAppearanceSpan(context, R.style.keyboard_count_gray_style),0,4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new TextAppearanceSpan(context, R.style.keyboard_count_black_style),5,text.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new TextAppearanceSpan(context, R.style.keyboard_count_gray_style),text.length()-1,text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    public static CharSequence normalizeBlankLines(String block) {
        if (!TextUtils.isEmpty(block)) {
            // Matches a line break followed by one or more lines holding only whitespace, and
            // replaces the run with exactly one blank line. For example "a\n\n\n  \nb" becomes
            // "a\n\nb". A single "\n" is left alone, and "\r\n\r\n" becomes "\n\n".
            String regex = "(\r?\n(\\s*\r?\n)+)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(block);
            block = m.replaceAll("\n\n");
        }
        return block;
    }

    public static CharSequence formatTimeSlots(List<Time> times) {
        StringBuilder stringBuilder = new StringBuilder();
        // Only the first two slots are shown, joined by " / "; further slots are dropped, and a
        // null or empty list gives "". A slot from 9:05 to 18:30 prints as "09:05-18:30".
        if (times !=null && times.size() >0) {
            stringBuilder.append(padTwoDigits(times.get(0).start.hour) + ":" + padTwoDigits(times.get(0).start.minute) + "-"
                    + padTwoDigits(times.get(0).end.hour)+":"+ padTwoDigits(times.get(0).end.minute));
            if (times.size()>1) {
                stringBuilder.append(" / " + padTwoDigits(times.get(1).start.hour) + ":" + padTwoDigits(times.get(1).start.minute) + "-"
                        + padTwoDigits(times.get(1).end.hour)+":"+ padTwoDigits(times.get(1).end.minute));
            }
        }
        return stringBuilder.toString();
    }

    public static String formatHourMin(HourMin hourMin) {
        return padTwoDigits(hourMin.hour)+":"+padTwoDigits(hourMin.minute);
    }

    /**
     * Single digits get a leading zero and larger values are unchanged: 0→"00", 7→"07", 12→"12",
     * 123→"123". A negative such as -3 is also below 10, so it becomes "0-3".
     */
    public static String padTwoDigits(int num) {
        if (num == 0) {
            return "00";
        } else if (num < 10) {
            return "0"+num;
        } else {
            return num+"";
        }
    }

    public static String getDivision(List<GameTag> gameTags) {
        if (gameTags != null) {
            for (GameTag tag: gameTags) {
                // Only the first tag keyed "division" is used; the method returns from inside the
                // loop, so later division tags are never looked at.
                if ("division".equals(tag.key)) {
                    if (tag.option != null) {
                        // A non-blank option label wins over the raw value.
                        if (!StringUtils2.isBlank(tag.option.label)) {
                            return tag.option.label;
                        }
                    }
                    // Without a usable label, the value is cut at its first "~", so "Gold~Diamond"
                    // gives "Gold" and "Gold" stays "Gold".
                    if (tag.value.contains("~")) {
                        int end = tag.value.indexOf("~");
                        return tag.value.substring(0,end);
                    } else {
                        return tag.value;
                    }
                }
            }
        }
        return "";
    }
}
