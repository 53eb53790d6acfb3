package uk.brinerix.template.analytics

import uk.brinerix.multiplayerview.MultiPlayerView
import uk.brinerix.template.analytics.player.PlayerFirebaseAnalyticsData
import uk.brinerix.template.models.dto.Contents

/**
 * Builds the analytics data the player screens hand to their player view.
 */
object FirebaseAnalyticsDataFactory {

    enum class PlayerType {
        LIVE, VOD
    }

    /**
     * @param currentContent the asset playing, read each time the data is sent
     * @param playerView the player, whose position goes with the data
     */
    fun createPlayerFirebaseAnalyticsData(
        playerType: PlayerType,
        currentContent: () -> Contents?,
        playerView: MultiPlayerView?
    ): PlayerFirebaseAnalyticsData = PlayerFirebaseAnalyticsData(playerType.name) {
        val parameters = mutableMapOf<String, Any>()
        currentContent()?.let { contents ->
            parameters["Asset_id"] = contents.id.toString()
            contents.name?.let { parameters["Asset_name"] = it }
            contents.type?.let { parameters["Asset_type"] = it }
        }
        playerView?.let { parameters["Position"] = it.getPlaybackPosition() / 1000 }
        parameters
    }
}
