package uk.brinerix.template.analytics.player

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.events.CustomEvent

/**
 * What the player view reports to Firebase each time a video starts playing: the player type
 * (live or VOD) and the parameters of the item playing, read anew on each use so that later
 * assets are reported.
 */
class PlayerFirebaseAnalyticsData(
    val playerType: String,
    private val parameters: () -> Map<String, Any>
) : CustomEvent {

    override fun shouldBeTracked(manager: String): Boolean = manager == FIREBASE_MANAGER

    override fun getEventName(analyticsInterface: AnalyticsInterface): String = "Player_$playerType"

    override fun getParameters(analyticsInterface: AnalyticsInterface): MutableMap<String, Any> = getParameters().toMutableMap()

    fun getParameters(): Map<String, Any> = parameters()

    companion object {
        private const val FIREBASE_MANAGER = "firebase"
    }
}
