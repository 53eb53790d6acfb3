/*
 * Sends events to Firebase Analytics through a client that initManager creates. Until initManager
 * runs, the nullable field turns every logEvent call into a no-op. Names and parameters are
 * resolved through FirebaseAnalytics.getInstance(), which resolves to a class in this package,
 * unlike the Google class written with its full name. The companion switches Crashlytics
 * collection on or off without needing a manager instance.
 */
package uk.brinerix.analytics.managers.firebase

import android.content.Context
import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.AnalyticsManager
import uk.brinerix.analytics.AnalyticsSettings
import uk.brinerix.analytics.events.ContentViewEvent
import uk.brinerix.analytics.events.CustomEvent
import uk.brinerix.analytics.events.Event
import uk.brinerix.analytics.extensions.getBundle

class FirebaseManager(
    private val context: Context,
    override val init: Boolean
): AnalyticsManager {

    private var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics? = null

    override fun getAnalyticsInterface(): AnalyticsInterface = FirebaseAnalytics.getInstance() as AnalyticsInterface

    override fun initManager(settings: AnalyticsSettings) {
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
    }

    override fun getManagerName(): String = FIREBASE_MANAGER_NAME

    override fun track(event: Event) {
        super.track(event)
    }

    override fun trackContentView(contentView: ContentViewEvent) {
        // Content views are logged with an empty bundle, so a view named home becomes the event
        // contentView_home.
        firebaseAnalytics?.logEvent("contentView_${contentView.getViewName(getAnalyticsInterface())}", Bundle.EMPTY)
    }

    override fun trackCustomEvent(event: CustomEvent) {
        // getBundle builds the parameters and drops any value whose type it does not support.
        firebaseAnalytics?.logEvent(event.getEventName(getAnalyticsInterface()), event.getBundle(getAnalyticsInterface()))
    }

    companion object {

        const val FIREBASE_MANAGER_NAME:String = "firebase"

        fun setCrashlyticsEnabled(enabled: Boolean) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
        }
    }
}
