/*
 * Reports a StringsAPI analytics event with the base URL and language code. Each getParameters
 * call returns a fresh mutable map.
 */
package uk.brinerix.template.analytics.library

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.events.CustomEvent

class StringsEvent(
    private val baseUrl: String,
    private val languageCode: String
) : CustomEvent {

    override fun getEventName(analyticsInterface: AnalyticsInterface): String = "StringsAPI"

    override fun getParameters(analyticsInterface: AnalyticsInterface): MutableMap<String, Any> {
        return mutableMapOf(
            "Base_url" to baseUrl,
            "Language" to languageCode
        )
    }
}
