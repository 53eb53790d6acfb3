package uk.brinerix.analytics

import uk.brinerix.analytics.events.Event

/**
 * The facade the app and the player settings hold: starts the managers whose init is true and
 * sends each tracked event to every manager.
 */
class Analytics(
    private val settings: AnalyticsSettings,
    private val managers: List<AnalyticsManager>
) {

    init {
        for (manager in managers) {
            if (manager.init) manager.initManager(settings)
        }
    }

    fun track(event: Event) {
        for (manager in managers) {
            manager.track(event)
        }
    }
}
