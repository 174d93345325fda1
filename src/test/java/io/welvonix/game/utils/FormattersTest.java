/*
 * Checks the static text formatters against the current clock: relative times from milliseconds
 * and from seconds, two-digit padding and blank-line collapsing, colours with a fractional alpha,
 * and star sign and age from a birthday.
 */
package io.welvonix.game.utils;

import static org.junit.Assert.assertEquals;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time, count, colour and birthday texts the feed, profiles and skins show. */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {
    /**
     * A long literal, so offsets such as 25 * MINUTE are computed in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void relativeTimeBuckets() {
        long now = System.currentTimeMillis();
        // Five minutes back falls in the "刚刚" bucket, while twenty-five minutes back is written as
        // a count of minutes.
        assertEquals("刚刚", TimeUtils.formatRelativeTime(now - 5 * MINUTE));
        assertEquals("25分钟前", TimeUtils.formatRelativeTime(now - 25 * MINUTE));
        // server times come in seconds
        assertEquals("25分钟前", TimeUtils.getShortTime((now - 25 * MINUTE) / 1000));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Only hour and minute are set, so the seconds of the current time remain; the expected
        // text shows just HH:mm.
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 5);
        // On 1 January yesterday is in the previous year, so the "昨天" check is skipped that day
        // instead of failing.
        if (yesterday.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals("昨天09:05", TimeUtils.formatRelativeTime(yesterday.getTimeInMillis()));
        }

        // forty days more than a year back, so the day of the year differs from today's
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.add(Calendar.DAY_OF_YEAR, -40);
        // The expected text comes from Android's DateFormat with the same "yyyy-MM" pattern, so it
        // tracks the local time zone.
        assertEquals(DateFormat.format("yyyy-MM", lastYear.getTime()).toString(),
                TimeUtils.formatRelativeTime(lastYear.getTimeInMillis()));
    }

    @Test
    public void countsArePaddedAndBlankLinesCollapsed() {
        assertEquals("00", CountFormatter.padTwoDigits(0));
        assertEquals("07", CountFormatter.padTwoDigits(7));
        assertEquals("15", CountFormatter.padTwoDigits(15));
        // The line holding only a space and the empty line after it collapse to one blank line:
        // "a\n \n\nb" becomes "a\n\nb".
        assertEquals("a\n\nb", CountFormatter.normalizeBlankLines("a\n \n\nb").toString());
        // Text with no blank lines comes back unchanged.
        assertEquals("a\nb", StringFormatUtils.trimEnterKey("a\nb").toString());
    }

    @Test
    public void skinColoursTakeTheirAlphaFraction() {
        // The alpha fraction 0.5 gives the top byte 0x80; a missing alpha gives 0xff, the leading
        // "#" is optional, and a null colour gives opaque black.
        assertEquals(0x80ff8800, ColorUtils.parseColor("#ff8800", "0.5"));
        assertEquals(0xffff8800, ColorUtils.parseColor("ff8800", null));
        assertEquals(0xff000000, ColorUtils.parseColor(null, "1"));
        // toHex drops the alpha byte and writes six lowercase digits.
        assertEquals("ff8800", ColorUtils.toHex(0x80ff8800));
        assertEquals(Integer.valueOf(0xff123456), ColorUtils.toColorInteger("123456"));
    }

    @Test
    public void birthdayGivesSignAndAge() {
        // The pairs pin both edges of each sign: 19 January is still 摩羯座 and 20 January is 水瓶座; 21
        // December is 射手座 and 22 December is 摩羯座 again.
        assertEquals("摩羯座", DateUtils2.getConstellation(date(2000, 1, 19)));
        assertEquals("水瓶座", DateUtils2.getConstellation(date(2000, 1, 20)));
        assertEquals("射手座", DateUtils2.getConstellation(date(2000, 12, 21)));
        assertEquals("摩羯座", DateUtils2.getConstellation(date(2000, 12, 22)));

        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        // Exactly twenty years back from today counts as 20, so the birthday itself completes the
        // year.
        assertEquals(20, DateUtils2.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_YEAR, 1);
        // the twentieth birthday is tomorrow
        assertEquals(19, DateUtils2.getAge(birthday.getTime()));
    }

    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so the date falls at local midnight, and month - 1
        // converts to Calendar's zero-based months.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
