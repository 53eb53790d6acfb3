/*
 * Describes a failed API call as a General_API analytics event. Its parameters record the
 * endpoint, environment, base URL, language, HTTP method and status code.
 */
package uk.brinerix.template.analytics.library

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.events.CustomEvent

class GeneralErrorEvent(
    private val endpoint: String,
    private val environment: String,
    private val baseUrl: String,
    private val languageCode: String,
    private val httpMethod: String,
    private val statusCode: Int
) : CustomEvent {

    /**
     * These are labels for the environment argument, but the class never checks that the value
     * passed is one of them.
     */
    companion object {
        const val PROD = "PROD"
        const val QA = "QA"
        const val DEV = "DEV"
    }

    override fun getEventName(analyticsInterface: AnalyticsInterface): String = "General_API"

    // Only server errors are tracked
    override fun shouldBeTracked(manager: String): Boolean = statusCode in 500..599

    /**
     * status_code is the only parameter stored as an Int and the only key in lowercase; each call
     * builds a new map.
     */
    override fun getParameters(analyticsInterface: AnalyticsInterface): MutableMap<String, Any> {
        return mutableMapOf(
            "Endpoint" to endpoint,
            "Environment" to environment,
            "Base_url" to baseUrl,
            "Language" to languageCode,
            "HTTP_Method" to httpMethod,
            "status_code" to statusCode,
        )
    }
}
