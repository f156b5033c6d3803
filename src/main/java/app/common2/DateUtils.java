/*
 * Tells whether two epoch-millisecond times fall on different calendar days in the default time
 * zone and locale.
 */
package app.common2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy ", Locale.US);

    public static boolean isDifferentDay(long date, long otherDate) {
        // A gap of a full day or more always counts as different; under a day, the weekday
        // decides, so 23:00 on one day and 01:00 the next differ, while 01:00 and 23:00 on the
        // same day match.
        if (Math.abs(otherDate - date) >= 86400000L) {
            return true;
        }

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date(date));
        int day1 = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.setTime(new Date(otherDate));
        int day2 = calendar.get(Calendar.DAY_OF_WEEK);

        return day1 != day2;
    }
}
