package uk.brinerix.analytics

import uk.brinerix.analytics.events.ContentViewEvent
import uk.brinerix.analytics.events.CustomEvent
import uk.brinerix.analytics.events.Event

/**
 * One analytics backend. The Analytics facade starts it (when init is true) and hands it every
 * tracked event.
 */
interface AnalyticsManager {
    val init: Boolean

    fun getAnalyticsInterface(): AnalyticsInterface

    fun initManager(settings: AnalyticsSettings)

    fun getManagerName(): String

    /**
     * Routes the event by its kind, unless the event declines this manager.
     */
    fun track(event: Event) {
        if (!event.shouldBeTracked(getManagerName())) return

        when (event) {
            is ContentViewEvent -> trackContentView(event)
            is CustomEvent -> trackCustomEvent(event)
        }
    }

    fun trackContentView(contentView: ContentViewEvent)

    fun trackCustomEvent(event: CustomEvent)
}
