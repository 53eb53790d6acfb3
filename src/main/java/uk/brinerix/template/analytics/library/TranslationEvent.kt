/*
 * Reports a Missing_Translation analytics event naming the language, the key that was looked up
 * and the base URL.
 */
package uk.brinerix.template.analytics.library

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.events.CustomEvent
import uk.brinerix.template.extensions.hasUppercaseFormatOrIncludesUnderscore

class TranslationEvent(
    private val languageCode: String,
    private val languageKey: String,
    private val baseUrl: String
) : CustomEvent {

    override fun getEventName(analyticsInterface: AnalyticsInterface): String = "Missing_Translation"

    /**
     * The event is tracked only when hasUppercaseFormatOrIncludesUnderscore returns true for
     * languageKey; any other key is dropped before sending.
     */
    override fun shouldBeTracked(manager: String): Boolean {
        return languageKey.hasUppercaseFormatOrIncludesUnderscore()
    }

    override fun getParameters(analyticsInterface: AnalyticsInterface): MutableMap<String, Any> {
        return mutableMapOf(
            "Language" to languageCode,
            "Key" to languageKey,
            "Base_url" to baseUrl,
        )
    }
}
