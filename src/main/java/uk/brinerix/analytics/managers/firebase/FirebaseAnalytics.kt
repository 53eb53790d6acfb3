package uk.brinerix.analytics.managers.firebase

import uk.brinerix.analytics.AnalyticsInterface

/**
 * The Firebase backend's handle, handed to events (not Google's FirebaseAnalytics, which
 * FirebaseManager names in full).
 */
class FirebaseAnalytics private constructor() : AnalyticsInterface {

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(): FirebaseAnalytics = instance
    }
}
