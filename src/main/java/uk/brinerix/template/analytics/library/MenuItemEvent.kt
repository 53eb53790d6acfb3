/*
 * Reports a Page_Load analytics event for one page, sending its name along with the base URL and
 * language code. The event name stays fixed, and the page is carried only in the "page" parameter.
 */
package uk.brinerix.template.analytics.library

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.events.CustomEvent

class MenuItemEvent(
    private val pageName: String,
    private val baseUrl: String,
    private val languageCode: String
) : CustomEvent {

    override fun getEventName(analyticsInterface: AnalyticsInterface): String = "Page_Load"

    override fun getParameters(analyticsInterface: AnalyticsInterface): MutableMap<String, Any> {
        return mutableMapOf(
            "page" to pageName,
            "Base_url" to baseUrl,
            "Language" to languageCode
        )
    }
}
