/*
 * Represents a time span in milliseconds whose start and end both count as inside it, and turns
 * either end into a UTC Calendar or a formatted time string. The companion builds one day of
 * back-to-back slots starting at zero. When formatted in UTC, those offsets from zero read as
 * times of day.
 */
package se.melravel.tvepg.epg.domain

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import se.melravel.tvepg.epgUtils.DateUtils

class EPGTimeSlot(val start: Long, val end: Long) {

    val startCalendar: Calendar
        get() = getCalendarTime(start)

    val endCalendar: Calendar
        get() = getCalendarTime(end)

    val startInStringFormat: String
        get() = getTimeInStringFormat(start, false)

    val startInStringFormatInUTC: String
        get() = getTimeInStringFormat(start, true)

    val endInStringFormat: String
        get() = getTimeInStringFormat(end, false)

    val timeZone: TimeZone
        get() = TimeZone.getTimeZone("UTC")

    val duration: Long
        get() = end - start

    fun getCalendarTime(time: Long): Calendar {
        val calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = time
        return calendar
    }

    /**
     * Without the UTC flag, the formatter keeps whatever time zone DateUtils gave it.
     */
    fun getTimeInStringFormat(time: Long, useUtcTimeZone: Boolean): String {
        val sdf = DateUtils.getDeviceTimeFormat()
        if (useUtcTimeZone) {
            sdf.timeZone = timeZone
        }

        return sdf.format(getCalendarTime(time).time).toString()


    }

    /**
     * Both bounds are inclusive, so a time equal to end still matches.
     */
    fun isInsideTimeInterval(time: Long): Boolean {
        return start <= time && end >= time
    }

    companion object {

        fun createTimeSlotElements(timeSlotItemDuration: Long): List<EPGTimeSlot> {
            val oneDay = TimeUnit.DAYS.toMillis(1)
            val timeSlotList = ArrayList<EPGTimeSlot>()
            // With a duration of 1,800,000 ms this yields 48 slots, the first being 0..1,799,999.
            // Each end is one below the next start, so slots never overlap. A duration of zero
            // makes the step invalid and throws.
            for (i in 0 until oneDay step timeSlotItemDuration) {
                timeSlotList.add(EPGTimeSlot(i, i + timeSlotItemDuration - 1))
            }
            return timeSlotList
        }
    }
}
