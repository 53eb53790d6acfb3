/*
 * Event type for content views, whose view name is resolved through the given analytics interface.
 */
package uk.brinerix.analytics.events

import uk.brinerix.analytics.AnalyticsInterface

interface ContentViewEvent : Event {
    fun getViewName(analyticsInterface: AnalyticsInterface): String
}
