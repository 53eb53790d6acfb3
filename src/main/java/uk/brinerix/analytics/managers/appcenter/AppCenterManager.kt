/*
 * Sends events to App Center. initManager starts the SDK with the stored key, then the track
 * methods pass content views and custom events to Analytics.trackEvent. Event names and properties
 * are resolved through the interface from AppCenterAnalytics.getInstance(), cast to
 * AnalyticsInterface.
 */
package uk.brinerix.analytics.managers.appcenter

import android.app.Application

import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.AnalyticsManager
import uk.brinerix.analytics.AnalyticsSettings
import uk.brinerix.analytics.events.ContentViewEvent
import uk.brinerix.analytics.events.CustomEvent
import uk.brinerix.analytics.events.Event
import uk.brinerix.analytics.extensions.getAppCenterProperties

class AppCenterManager(
    private val application: Application,
    override val init: Boolean,
    private val key: String
): AnalyticsManager {
    override fun getAnalyticsInterface(): AnalyticsInterface = AppCenterAnalytics.getInstance() as AnalyticsInterface

    override fun initManager(settings: AnalyticsSettings) {
        // Registers both the Analytics and Crashes services in a single start call, so crash
        // reporting comes up together with event tracking.
        AppCenter.start(application,
        key,
        Analytics::class.java,
        Crashes::class.java)
        AppCenter.setEnabled(true)
    }

    override fun getManagerName(): String = "app_center"

    override fun track(event: Event) {
        super.track(event)
    }

    override fun trackContentView(contentView: ContentViewEvent) {
        // Content views carry no properties, so a view named home is sent as contentView_home.
        Analytics.trackEvent("contentView_${contentView.getViewName(getAnalyticsInterface())}")
    }

    override fun trackCustomEvent(event: CustomEvent) {
        // Properties come from getAppCenterProperties, which omits parameters of unsupported
        // types.
        Analytics.trackEvent(event.getEventName(getAnalyticsInterface()) , event.getAppCenterProperties(getAnalyticsInterface()))
    }

}
