package uk.brinerix.analytics.managers.appcenter

import uk.brinerix.analytics.AnalyticsInterface

/**
 * The App Center backend's handle, handed to events.
 */
class AppCenterAnalytics private constructor() : AnalyticsInterface {

    companion object {
        private val instance = AppCenterAnalytics()

        @JvmStatic
        fun getInstance(): AppCenterAnalytics = instance
    }
}
