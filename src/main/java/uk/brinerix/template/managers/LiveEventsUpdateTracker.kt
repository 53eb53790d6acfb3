package uk.brinerix.template.managers

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Follows a live event's status while its screen lives. Each status set here goes at once to the
 * listeners of that status; the listeners of ALL get it [POLL_INTERVAL_MILLIS] later, which is
 * when they ask the server again, so the status is polled at that pace. Before the event's start
 * (epoch seconds) an "available" event counts as PRE_START, PRE_1HOUR or PRE_10MINUTES by the
 * time left. Stops with its lifecycle (LiveEventsUpdateTracker_LifecycleAdapter).
 *
 * @param eventEndDate the event's end (epoch seconds), 0 when not known
 */
class LiveEventsUpdateTracker(
    lifecycle: Lifecycle,
    private val eventStartDate: Long,
    private val eventEndDate: Long
) : LifecycleObserver {

    enum class EventStatus(private val value: String) {
        AVAILABLE("available"),
        CANCELLED("canceled"),
        FINISHED("finished"),
        ENDED("ended"),
        DISCONNECTED("disconnected"),
        ERROR("error"),
        PROCESSING_VOD("processing_vod"),
        ALL("all"),
        PRE_10MINUTES("pre_10minutes"),
        PRE_1HOUR("pre_1hour"),
        PRE_START("pre_start");

        /**
         * The status as the server names it.
         */
        fun getString(): String = value

        companion object {
            /**
             * The status the server names; an unknown one counts as AVAILABLE.
             */
            fun fromString(status: String?): EventStatus =
                    values().firstOrNull { it.value == status && it != ALL } ?: AVAILABLE
        }
    }

    private val listeners = HashMap<EventStatus, MutableList<(EventStatus) -> Unit>>()
    private val handler = Handler(Looper.getMainLooper())
    private var pendingPoll: Runnable? = null
    private var destroyed = false

    var currentStatus: EventStatus? = null
        private set

    init {
        lifecycle.addObserver(this)
    }

    fun addListener(status: EventStatus, listener: (EventStatus) -> Unit) {
        listeners.getOrPut(status) { ArrayList() }.add(listener)
    }

    fun setCurrentStatus(status: EventStatus) {
        if (destroyed) return
        val effectiveStatus = if (status == EventStatus.AVAILABLE) statusBeforeStart() ?: status else status
        currentStatus = effectiveStatus
        listeners[effectiveStatus]?.toList()?.forEach { it(effectiveStatus) }

        pendingPoll?.let { handler.removeCallbacks(it) }
        val poll = Runnable {
            pendingPoll = null
            listeners[EventStatus.ALL]?.toList()?.forEach { it(effectiveStatus) }
        }
        pendingPoll = poll
        handler.postDelayed(poll, POLL_INTERVAL_MILLIS)
    }

    private fun statusBeforeStart(): EventStatus? {
        val millisToStart = eventStartDate * 1000 - System.currentTimeMillis()
        return when {
            eventStartDate <= 0 || millisToStart <= 0 -> null
            millisToStart <= TEN_MINUTES_MILLIS -> EventStatus.PRE_10MINUTES
            millisToStart <= ONE_HOUR_MILLIS -> EventStatus.PRE_1HOUR
            else -> EventStatus.PRE_START
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        pendingPoll?.let { handler.removeCallbacks(it) }
        pendingPoll = null
        listeners.clear()
    }

    companion object {
        const val POLL_INTERVAL_MILLIS = 10_000L
        private const val TEN_MINUTES_MILLIS = 10 * 60 * 1000L
        private const val ONE_HOUR_MILLIS = 60 * 60 * 1000L
    }
}
