/*
 * Builds localized display text for schedules and bonus types from resource strings. formatDays
 * groups weekdays into runs, formatTimeRange formats a validity window, and getBonusTypeName maps
 * a bonus type to its title. The methods are independent of one another, and each needs a Context
 * to read resources.
 */
package app.display;

import android.content.Context;

import com.it.swip.R;
import com.it.swip.model.SmartBannerType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleFormatter {

    /**
     * Days must be exact uppercase English names, and a null ctx yields an empty list. Each run of
     * consecutive days, Monday to Sunday with no wrap, becomes one string of localized names each
     * followed by "-", except that a run ending on Sunday has no final dash. Example: MONDAY,
     * TUESDAY, THURSDAY gives two strings: the Mon and Tue names joined, then the Thu name, each
     * ending in "-".
     */
    public static List<String> formatDays(Context ctx, List<String> days) {
        StringBuilder sb = new StringBuilder();
        List<String> result = new ArrayList<>();
        if (ctx != null) {
            if (days.contains("MONDAY")) {
                sb.append(ctx.getString(R.string.days_mon));
                sb.append("-");
            }

            if (days.contains("TUESDAY")) {
                sb.append(ctx.getString(R.string.days_tue));
                sb.append("-");
            } else {
                // A missing day closes the open run, if any, and starts a fresh builder.
                if (sb.length() > 0) {
                    result.add(sb.toString());
                    sb = new StringBuilder();
                }
            }


            if (days.contains("WEDNESDAY")) {
                sb.append(ctx.getString(R.string.days_wed));
                sb.append("-");
            } else {
                if (sb.length() > 0) {
                    result.add(sb.toString());
                    sb = new StringBuilder();
                }
            }

            if (days.contains("THURSDAY")) {
                sb.append(ctx.getString(R.string.days_thu));
                sb.append("-");
            } else {
                if (sb.length() > 0) {
                    result.add(sb.toString());
                    sb = new StringBuilder();
                }
            }

            if (days.contains("FRIDAY")) {
                sb.append(ctx.getString(R.string.days_fri));
                sb.append("-");
            } else {
                if (sb.length() > 0) {
                    result.add(sb.toString());
                    sb = new StringBuilder();
                }
            }

            if (days.contains("SATURDAY")) {
                sb.append(ctx.getString(R.string.days_sat));
                sb.append("-");
            } else {
                if (sb.length() > 0) {
                    result.add(sb.toString());
                    sb = new StringBuilder();
                }
            }

            // Sunday ends the week, so the open run is flushed here whether or not Sunday is in
            // it.
            if (days.contains("SUNDAY")) {
                sb.append(ctx.getString(R.string.days_sun));
                result.add(sb.toString());
            } else {
                if (sb.length() > 0) {
                    result.add(sb.toString());
                }

            }
        }
        return result;
    }
    private static final String TIME_PATTERN = "HH:mm";
    /**
     * Times print as HH:mm, and the date prints in the device locale; both are read in UTC.
     * Without until the result is null. With until it is the until pattern, replaced by the
     * from-until pattern only when timeFrom and timeTo are both present.
     */
    public static String formatTimeRange(Context ctx, Date timeFrom, Date timeTo, Date until)  {
        DateFormat timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", ctx.getResources().getConfiguration().locale);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String time = until != null
                ? ctx.getString(R.string.pattern_until, dateFormat.format(until))
                : null;

        if (timeFrom != null && timeTo != null && until != null) {
            time = ctx.getString(
                    R.string.pattern_from_until,
                    timeFormat.format(timeFrom),
                    timeFormat.format(timeTo),
                    dateFormat.format(until)
            );
        }

        return time;
    }

    public static String getBonusTypeName(Context ctx, SmartBannerType type) {
        if(ctx == null)
            return "";
        // A null type throws NullPointerException at this switch; types not listed fall through to
        // the empty string.
        switch (type) {
            case CASHBACK:
                return ctx.getString(R.string.cashback_title);
            case DISCOUNT:
                return ctx.getString(R.string.discount);
            case POINTS:
                return ctx.getString(R.string.points);
            case COMBO:
                return ctx.getString(R.string.combo);
        }
        return "";

    }
}
