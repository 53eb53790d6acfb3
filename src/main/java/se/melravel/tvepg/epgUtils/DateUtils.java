/*
 * Turns timestamps into day labels, server request values, device-styled time and date strings,
 * and airing-state checks. Most comparisons first truncate times to midnight with the private
 * helper, so that day counts follow calendar days rather than elapsed 24-hour spans. Output text
 * depends on Constants.LANG and the label and pattern fields in Constants, and the device formats
 * need EPGManager.AppContext to be set.
 */
package se.melravel.tvepg.epgUtils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.model.ScheduleData;

public class DateUtils {

    public static String getFormattedDate(Context ctx, LocalDateTime localDateTime) {
        return getFormattedDate(ctx, localDateTime, true);
    }

    /**
     * Both dates are truncated to midnight before counting days. For example, with now at 23:00
     * and an input of 09:00 the next day, the count is 1 and TOMORROW is returned. When
     * shouldUseToday is false, or the gap is outside -1..1, the date is formatted with
     * EPG_DAYS_DATE_FORMAT in the LANG locale.
     */
    public static String getFormattedDate(Context ctx, LocalDateTime inputTimeStamp, boolean shouldUseToday) {
        LocalDateTime localCurrentDate = localDateTime(LocalDateTime.now());
        LocalDateTime localDateTime = localDateTime(inputTimeStamp);
        if(shouldUseToday) {
            if(Days.daysBetween(localCurrentDate, localDateTime).getDays() == 1)
                return Constants.TOMORROW;
            else if (Days.daysBetween(localCurrentDate, localDateTime).getDays() == -1)
                return Constants.YESTERDAY;
            else if(Days.daysBetween(localCurrentDate, localDateTime).getDays() == 0)
                return Constants.TODAY;
        }

        // A LANG of "br" in any letter case is mapped to the "pt" locale language.
        String lang = Constants.LANG.equalsIgnoreCase("br") ? "pt": Constants.LANG;    //Consider Brazillian as Portuguese
        DateTimeFormatter formatter = DateTimeFormat.forPattern(Constants.EPG_DAYS_DATE_FORMAT);
        return formatter.withLocale(new Locale(lang)).print(localDateTime);
    }

    /**
     * Zeroing every time field is what makes daysBetween count calendar days. Without it, 23:00 to
     * 01:00 the next day would be less than a full day and would count as 0.
     */
    private static LocalDateTime localDateTime(LocalDateTime inputTimeStamp) {
        return inputTimeStamp.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    /**
     * The local value is placed in the default time zone, moved to midnight of the same day, and
     * returned as epoch seconds in a string. For example, in UTC any time on the second day after
     * the epoch gives "86400".
     */
    public static String getServerTimeStamp(LocalDateTime localDateTime) {
        DateTime dateTime = localDateTime.toDateTime();
        dateTime = dateTime.withYear(localDateTime.getYear());
        dateTime = dateTime.withMonthOfYear(localDateTime.getMonthOfYear());
        dateTime = dateTime.withDayOfMonth(localDateTime.getDayOfMonth());
        dateTime = dateTime.withHourOfDay(0);
        dateTime = dateTime.withMinuteOfHour(0);
        dateTime = dateTime.withSecondOfMinute(0);
        dateTime = dateTime.withMillisOfSecond(0);
        // The result is in seconds, the same unit as the ScheduleData start and end times that
        // other methods multiply by 1000.
        return String.valueOf(dateTime.getMillis()/1000);
    }

    /**
     * Check if the schedule is running right now.
     *
     * @param scheduleData schedule data to check
     * @return true if the schedule has started and not yet ended.
     */
    public static boolean isScheduleActive(ScheduleData scheduleData) {
        // ScheduleData times are in seconds. The long literal 1000L makes the multiplication
        // produce a long.
        LocalDateTime start = new LocalDateTime(scheduleData.getStartTime() * 1000L);
        LocalDateTime end = new LocalDateTime(scheduleData.getEndTime() * 1000L);
        // The start is inclusive and the end is exclusive, so a show ending exactly now is no
        // longer active. Each now() call reads the clock separately.
        return (start.isEqual(LocalDateTime.now()) || start.isBefore(LocalDateTime.now()))
                && end.isAfter(LocalDateTime.now());
    }

    /**
     * EPGEvent start and end are passed straight to LocalDateTime as epoch millis, without
     * scaling.
     */
    public static boolean isScheduleActive(EPGEvent epgEvent) {
        LocalDateTime start = new LocalDateTime(epgEvent.getStart());
        LocalDateTime end = new LocalDateTime(epgEvent.getEnd());
        return (start.isEqual(LocalDateTime.now()) || start.isBefore(LocalDateTime.now()))
                && end.isAfter(LocalDateTime.now());
    }

    /**
     * This is a strict comparison, so a schedule starting exactly now counts as active rather than
     * future.
     */
    public static boolean isFutureSchedule(ScheduleData scheduleData) {
        LocalDateTime currentTime = LocalDateTime.now();
        long scheduleStartTimeInMillis = scheduleData.getStartTime() * 1000L;
        LocalDateTime scheduleStartTime = new LocalDateTime(scheduleStartTimeInMillis);
        return scheduleStartTime.isAfter(currentTime);
    }

    /**
     * Only year, month and day are compared, each in its own Calendar's time zone.
     */
    public static boolean isDateSame(Calendar current, Calendar next) {
        return (current.get(Calendar.YEAR) == next.get(Calendar.YEAR) && current.get(Calendar.MONTH) == next.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) == next.get(Calendar.DAY_OF_MONTH));
    }

    /**
     *
     * @param channelEventTime time in millis
     * @return time in local time zone.
     */
    public static String getTimeFormated(long channelEventTime) {
        // The millis are formatted with the device's time pattern in the app language.
        SimpleDateFormat sdf = getDeviceTimeFormat();
        Date channelTime = new Date(channelEventTime);
        return sdf.format(channelTime);
    }

    /**
     * The device time pattern (12- or 24-hour) is read from EPGManager.AppContext and rebuilt with
     * the LANG locale, so locale-dependent text follows the app language.
     */
    public static SimpleDateFormat getDeviceTimeFormat() {
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getTimeFormat(EPGManager.AppContext);
        String pattern = sdf.toLocalizedPattern();
        return new SimpleDateFormat(pattern, new Locale(Constants.LANG));
    }

    /**
     * This works like getDeviceTimeFormat, but for the device's short date pattern.
     */
    public static SimpleDateFormat getDeviceDateFormat() {
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateFormat(EPGManager.AppContext);
        String pattern = sdf.toLocalizedPattern();
        return new SimpleDateFormat(pattern, new Locale(Constants.LANG));
    }

    /**
     * Returns true for any two times on the same calendar day, whatever the hours.
     */
    public static boolean isSameDate(LocalDateTime selectedDate, LocalDateTime dateTimeToCompare) {
        selectedDate = localDateTime(selectedDate);
        dateTimeToCompare = localDateTime(dateTimeToCompare);
        return Days.daysBetween(selectedDate, dateTimeToCompare).getDays() == 0;
    }
}
