/*
 * Checks two DateUtils helpers: formatTime with a "kk" hour pattern, and hoursBetween, which the
 * assertions show drops partial hours and keeps the sign when the second time is earlier.
 */
package com.syvavan.vlive.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time rules of the cross-day refresh (VLService) and of the pay hint (PlayerView). */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void crossDayTickFormatsHalfPastMidnightAsVLServiceExpects() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.JANUARY, 2, 0, 30, 0);
        // Half past midnight must print its hour as 00, so a result of 24 fails here; noon then
        // checks the upper half of the day.
        assertEquals("00:30:00", DateUtils.formatTime(c.getTimeInMillis(), "kk:mm:ss"));
        c.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals("12:30:00", DateUtils.formatTime(c.getTimeInMillis(), "kk:mm:ss"));
    }

    @Test
    public void hoursBetweenCountsWholeHoursForThePayHintLimit() {
        long hour = 60 * 60 * 1000L;
        long now = 1_700_000_000_000L;
        // 72 hours and 59 minutes still counts as 72, so a limit tested against this value is
        // reached only on the full hour.
        assertEquals(72, DateUtils.hoursBetween(now, now + 72 * hour + 59 * 60 * 1000L));
        assertEquals(73, DateUtils.hoursBetween(now, now + 73 * hour));
        // An end before the start gives a negative count, here -2 hours.
        assertEquals(-2, DateUtils.hoursBetween(now, now - 2 * hour));
    }
}
