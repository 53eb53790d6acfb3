package se.melravel.tvepg.epgUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import se.melravel.tvepg.model.Content
import se.melravel.tvepg.model.ScheduleData

class EpgRefreshUtils {

    private val TAG = "EpgRefreshUtils"
    private var timerSubscription: Disposable? = null

    /**
     * When the selected date is today and the channel differs from the stored one,
     * the channel contents are stored and the check for the next program is started.
     * Otherwise the stored contents are cleared and the timer is canceled.
     */
    fun startNextProgramCheck(selectedDate: LocalDateTime, content: Content, scheduleList: List<ScheduleData>, isFromDate: Boolean, refreshEpg: RefreshContents) {
        if (isToday(selectedDate)) {
            val storedChannelContent = LastSelectedDataStore.getInstance().getChannelContents()
            // The same channel keeps its running timer, since this returns before the timer is
            // canceled.
            if (storedChannelContent?.id == content.id) {
                return
            }
            clearDataStoreContents()
            cancelTimer()
            // The list is copied and stored before the check starts, because findNextOnNowPgm and
            // startChecking read from the store.
            LastSelectedDataStore.getInstance().storeChannelContents(content, ArrayList(scheduleList), isFromDate)
            checkIntervalHasReached(refreshEpg) // Check next program
        } else {
            clearDataStoreContents()
            cancelTimer()
        }
    }

    /**
     * @param refreshEpg
     */
    private fun checkIntervalHasReached(refreshEpg: RefreshContents ) {
        // Seconds become milliseconds, e.g. 1000 s gives 1000000 ms. When there is no next
        // program, no timer is started.
        val startTime = findNextOnNowPgm()?.startTime?.times(1000)
        startTime?.let {
            startChecking(it, refreshEpg)
        }// convert start time to 13 digit milis
    }

    /**
     * Timer check that next program has started.<br></br>
     * If it has started, then it starts refresh epg and then runs [EpgRefreshUtils.checkIntervalHasReached]<br></br>
     *
     * @param nxtPgmStartTime
     */
    private fun startChecking(nxtPgmStartTime: Long, refreshEpg: RefreshContents) {
        val content = LastSelectedDataStore.getInstance().getChannelContents()
        val isFromDate = LastSelectedDataStore.getInstance().isFromDate()
        // The first tick fires immediately and then every 5 seconds, so a refresh is at most about
        // 5 seconds late. The content and the flag are read once here, when the timer starts.
        timerSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val time = LocalTime.now().toDateTimeToday()
                val millis = time.millis
                if (nxtPgmStartTime <= millis) { //check interval has reached and call refresh epg
                    if (content != null && isFromDate != null) {
                        refreshEpg.onRefresh(content, isFromDate)
                    }
                    // The timer is canceled before rescheduling, because checkIntervalHasReached
                    // replaces timerSubscription with a timer for the program after the one now
                    // active.
                    cancelTimer()
                    checkIntervalHasReached(refreshEpg)  //Rund check to start next check
                }
            }
    }

    /**
     * Finds the program following the currently active one in the stored schedule
     * @return ScheduleData
     */
    private fun findNextOnNowPgm(): ScheduleData? {
        val scheduleList = LastSelectedDataStore.getInstance().schedule ?: return null
        // The result is null when no item is active or when the active item is the last one.
        val selectedScheduleItem = scheduleList.firstOrNull { DateUtils.isScheduleActive(it) } ?: return null
        val index = scheduleList.indexOf(selectedScheduleItem) + 1
        return if (index < scheduleList.size) {
            scheduleList[index]
        } else null
    }

    /**
     * @param selectedDate
     * @return boolean
     */
    private fun isToday(selectedDate: LocalDateTime): Boolean {
        // Compares the calendar fields with today's date from the device clock.
        return selectedDate.dayOfMonth == LocalDate.now().dayOfMonth &&
                selectedDate.year == LocalDate.now().year &&
                selectedDate.monthOfYear == LocalDate.now().monthOfYear
    }

    /**
     * Cancel timer
     */
    private fun cancelTimer() {
        timerSubscription?.dispose()
    }

    /**
     * Clearing the stored channel contents
     */
    private fun clearDataStoreContents() {
        LastSelectedDataStore.getInstance().clearContents()
    }

    /**
     * Cancel timer and clear data.<br></br>
     */
    fun onDetach() {
        // Unlike the tablet version, detaching also clears the stored channel contents.
        clearDataStoreContents()
        cancelTimer()
    }

    interface RefreshContents {
        fun onRefresh(content: Content, isFromDate: Boolean)
    }
}
