/*
 * Named event whose name and parameters are built for each analytics interface; the parameters
 * default to a new, empty mutable map.
 */
package uk.brinerix.analytics.events

import uk.brinerix.analytics.AnalyticsInterface

interface CustomEvent : Event {
    fun getEventName(analyticsInterface: AnalyticsInterface): String
    fun getParameters(analyticsInterface: AnalyticsInterface): MutableMap<String, Any> = mutableMapOf()
}
