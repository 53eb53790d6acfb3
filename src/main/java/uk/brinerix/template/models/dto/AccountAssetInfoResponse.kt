package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AccountAssetInfoResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("asset_id")
        var assetId: Int,
        @SerializedName("bookmark")
        var bookmark: Long,
        @SerializedName("favourite")
        var favourite: Int,
        @SerializedName("rating")
        var rating: Int
    ) {
        @SerializedName("recent_episode")
        var recentEpisode: RecentEpisode? = null
    }

    /** The season id of the episode the account watched last, or -1. */
    fun getRecentEpisodeSeasonId(): Int = data?.recentEpisode?.seasonId ?: -1

    /** The id of the episode the account watched last, or -1. */
    fun getRecentEpisodeEpisodeId(): Int = data?.recentEpisode?.episodeId ?: -1

    /** Makes the episode the account's recent one, so the screen reopens on it. */
    fun updateEpisode(episode: Contents) {
        val seasonId = episode.seasonId?.toIntOrNull() ?: -1
        data?.recentEpisode = RecentEpisode(episode.id, seasonId)
    }

    /** The last episode the account watched of a series, or of a season. */
    data class RecentEpisode(
        @SerializedName("episode_id")
        var episodeId: Int,
        @SerializedName("season_id")
        var seasonId: Int
    )
}
