package se.melravel.tvepg.epgUtils

import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import se.melravel.tvepg.epg.domain.EPGEvent

class EpgTabletRefreshUtils {

    private var TAG = "EpgTabletRefreshUtils"
    private var nxtPgmIndex = 0

    private var timerSubscription: Disposable? = null
    private val epgRefreshDataStore = EpgRefreshDataStore()

    /**
     * Triggers a timer that will wait untill the next on now program has started.
     * On onNext from timer the callback onRefresh is called filling in channel index and channel event index. Used to scroll into view and set selected item.
     * Timer will then be canceled upon onRefresh call.
     * @param channelIndex is channel index in adapterlist
     * @param channelEventList is the list of EPGEvents
     * @param refreshEpg is the referance to the callback to refresh the screen
     */
    fun findOnNowProgramToFocus(channelIndex: Int, channelEventList: List<EPGEvent>, refreshEpg: RefreshContents) {
        // Only one timer runs at a time. When no next program is found, none runs after this call.
        cancelTimer() // Cancel any active timers
        nxtPgmIndex = 0 // Always reset index to 0
        val nextOnNowPgm = findNextOnNowPgm(channelEventList) // First find next on-now program
        nextOnNowPgm?.let { // Get startTime of next on now program
            val startTime = it.start
            timerSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loopCount ->
                        val time: Long = LocalTime.now().toDateTimeToday().millis //Get local date time
                        Log.d(TAG, "findOnNowProgramToFocus loop count $loopCount") //run looper and check if it has passed start time
                        // The current time is today's local wall-clock time in milliseconds.
                        if (startTime <= time) {
                            Log.d(TAG, "findOnNowProgramToFocus Timer checking nextProgram index: $nxtPgmIndex")
                            // The index is looked up again when the timer fires. If the event is
                            // no longer in the list, no callback is made, but the timer is still
                            // canceled.
                            val selectedIndex = channelEventList.indexOf(nextOnNowPgm) //Select next on now program
                            if (selectedIndex != -1) {
                                refreshEpg.onRefresh(channelIndex, selectedIndex)
                            }
                            // The timer fires once; it does not reschedule for the program after
                            // this one.
                            cancelTimer() //Cancel active timer
                        }
                    }
        }
    }

    /**
     * When Time comes to current time | Re focus recyclerview
     * @param channelEventList the channel events; nothing is done when it is null
     * @param refreshEpg is the callback interface
     */
    fun focusOnCurrentlyPlayingPgm(channelEventList: List<EPGEvent>?, refreshEpg: RefreshContents) {
        if (channelEventList == null) return
        // The callback fires only when the two stored indices differ, so nothing happens while
        // both are still -1.
        if (epgRefreshDataStore.previousChEventIndex != epgRefreshDataStore.selectedChEventIndex) {
            cancelTimer()
            refreshEpg.onRefresh(epgRefreshDataStore.previousChEventIndex, epgRefreshDataStore.selectedChEventIndex)
        }
    }

    /**
     * Use the schedule list from the epg and find the program following the currently playing one
     * @param list The schedule list from the epg
     * @return EPGEvent The next program after the currently playing one
     */
    private fun findNextOnNowPgm(list: List<EPGEvent>?): EPGEvent? {
        if (list == null) return null
        val selectedScheduleItem = list.firstOrNull { DateUtils.isScheduleActive(it) } ?: return null
        // If the active item is at index 2, item 3 is returned; if the active item is last, the
        // result is null.
        val index = list.indexOf(selectedScheduleItem) +1 //Index of schedule item plus 1 to get index of next item
        return if (index < list.size) {
            list[index] //Returns the next program if previous program is still playing
        } else null
    }

    /**
     * Checks if a date is today
     * @param selectedDate The selected date
     * @return boolean
     */
    fun isToday(selectedDate: LocalDateTime): Boolean {
        return (selectedDate.dayOfMonth == LocalDate.now().dayOfMonth
                && selectedDate.year == LocalDate.now().year &&
                selectedDate.monthOfYear == LocalDate.now().monthOfYear)
    }

    /**
     * Setter for the last seen channel | this one is used for comparison with the selected channel
     * @param index index for channel list
     */
    fun saveLastSelectedChannelIndex(index: Int) {
        // This is compared with selectedChEventIndex in focusOnCurrentlyPlayingPgm.
        epgRefreshDataStore.previousChEventIndex = index
    }

    /**
     * Setter for selected channel event index | This is the channel event column for the channel
     * @param index is the slected channel event index
     */
    fun saveSelectedChannelEventIndex(index: Int) {
        epgRefreshDataStore.selectedChEventIndex = index
    }

    /**
     * Getter for the selected channel event index
     * @return int selected channel event index
     */
    fun getSelectedChannelEventIndex(): Int {
        return epgRefreshDataStore.selectedChEventIndex
    }

    /**
     * Cancel any active timers. Used to unsubscribe from timer.
     */
    private fun cancelTimer() {
        timerSubscription?.dispose()
    }

    /**
     * Cancel any active timers. Used to kill timer
     */
    fun onDetach() {
        // The stored indices are kept; only the timer is stopped.
        cancelTimer()
    }

    /**
     * Callback to be implement in activity to trigger
     */
    interface RefreshContents {
        fun onRefresh(channelIndex: Int, channelEventIndex: Int)
    }
}
