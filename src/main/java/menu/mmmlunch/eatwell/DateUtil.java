package menu.mmmlunch.eatwell;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Calendar-day checks in a given time zone (null means the device default).
 */
public class DateUtil {

    public static boolean isToday(Date date, TimeZone tz) {
        return daysFromToday(date, tz) == 0;
    }

    // True when the date falls on today or one of the next n days
    public static boolean isDaysFromToday(Date date, int days, TimeZone tz) {
        long diff = daysFromToday(date, tz);
        return diff >= 0 && diff <= days;
    }

    private static long daysFromToday(Date date, TimeZone tz) {
        return dayNumber(date, tz) - dayNumber(new Date(), tz);
    }

    // Days since the epoch of the calendar day the date falls on in tz
    private static long dayNumber(Date date, TimeZone tz) {
        Calendar cal = (tz == null) ? Calendar.getInstance() : Calendar.getInstance(tz);
        cal.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }
}
