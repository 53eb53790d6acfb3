/*
 * Formats dates with Joda-Time and player positions as clock strings. The date helpers share one
 * locale-aware short-date formatter, so a day offset and a timestamp print in the same style.
 */
package uk.brinerix.template.utils

import java.util.Locale

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

fun getCurrentDateAfterNDays(locale: Locale, afterDays: Int): String {
    // Starts from today's date in the device time zone; a negative afterDays gives a past date.
    val currentDate: LocalDate = LocalDate.now().plusDays(afterDays)
    return getDeviceDateFormat(locale).print(currentDate)
}

fun getDeviceDateFormat(locale: Locale): DateTimeFormatter {
    return DateTimeFormat.shortDate().withLocale(locale)
}

fun getFormattedDate(locale: Locale, time: Long): String {
    val formatter = getDeviceDateFormat(locale)
    // The timestamp becomes a calendar date in the default time zone, and the time of day is
    // dropped.
    val date = LocalDate(time)
    return formatter.print(date)
}

object TimeUtils {

    /**
     * A player position written as 01:02:03 (hours, minutes, seconds) or, without hours, 62:03.
     */
    @JvmStatic
    fun convertMillisecondsToProgressFormatWith3(milliseconds: Long, withHours: Boolean): String {
        // Negative positions clamp to zero, and the division drops leftover milliseconds.
        val totalSeconds = maxOf(milliseconds, 0) / 1000
        return if (withHours) {
            // For example, 3723000 ms gives 01:02:03, and Locale.US keeps the digits ASCII.
            String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
        } else {
            // Minutes aren't wrapped here, so a position of 100 minutes or more prints three
            // minute digits.
            String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        }
    }

    /**
     * The moment (epoch milliseconds) in the device's time zone, written with the Joda pattern.
     */
    @JvmStatic
    fun formatDateTimeWithPattern(timeMillis: Long, pattern: String): String =
        DateTimeFormat.forPattern(pattern).print(timeMillis)
}
