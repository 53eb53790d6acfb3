package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * An asset's details: the asset and the screen that shows it. On a series' screen the first block
 * holds its seasons and the second the episodes of one season.
 */
data class AssetResponse(
    @SerializedName("data")
    var data: Data
) {
    data class Data(
        @SerializedName("asset")
        var asset: Contents,
        @SerializedName("screen")
        var screen: Screen?
    )

    /** The full buttons the asset offers now, set by setupFilteredConditionalButtons. */
    @Transient
    var filteredFullButtons: List<AssetLayout.FullButton> = emptyList()

    /** The icon buttons the asset offers now, set by setupFilteredConditionalButtons. */
    @Transient
    var filteredIconButtons: List<AssetLayout.IconButton> = emptyList()

    val dataAsset: Contents
        get() = data.asset

    /** The layout of the player the asset plays in (its screen layout's), or null. */
    fun getPlayerLayout(): Layout? = data.screen?.layout?.player

    /** The widget of the screen that lists the episodes (the "episodes" block's), or null. */
    fun getEpisodePlaylistWidget(): Widgets? =
        data.screen?.blocks?.firstOrNull { it.type == "episodes" }?.content?.firstOrNull()

    /** The episodes the screen holds, or null without an episodes widget. */
    fun getEpisodePlaylist(): MutableList<Contents>? = getEpisodePlaylistWidget()?.playlist?.contents

    /** The episode with that id, else the first, or null without episodes. */
    fun getEpisodeByIdOrFirst(episodeId: Int): Contents? =
        getEpisodePlaylist()?.let { episodes -> episodes.firstOrNull { it.id == episodeId } ?: episodes.firstOrNull() }

    fun setupFilteredConditionalButtons(entitlementResponse: AssetEntitlementResponse?) =
        setupFilteredConditionalButtons(entitlementResponse, null)

    /**
     * Picks the layout's buttons that hold for the asset, or for the episode when one is given:
     * play when it is free or the account is entitled; buy, rent and subscribe when not; trailer
     * when it has a trailer stream; download when entitled to a downloadable stream; the others
     * (favourite, rate, share...) always.
     */
    fun setupFilteredConditionalButtons(entitlementResponse: AssetEntitlementResponse?, currentEpisode: Contents?) {
        val positioning = data.screen?.layout?.buttonsPositioning
        val asset: Contents = data.asset ?: return
        val content = currentEpisode ?: asset
        val isEntitled = content.isFreeToPlay || entitlementResponse?.isEntitled == true

        fun holds(button: AssetLayout.ConditionalButton): Boolean = when (button.action.lowercase()) {
            "play" -> isEntitled
            "buy", "rent", "subscribe" -> !isEntitled
            "trailer" -> asset.checkStreamExisting("trailer") || content.checkStreamExisting("trailer")
            "download" -> isEntitled && content.streams?.any { it.downloadable } == true
            else -> true
        }

        filteredFullButtons = positioning?.fullButtons.orEmpty().filter(::holds).map { it.copy() }
        filteredIconButtons = positioning?.iconButtons.orEmpty().filter(::holds).map {
            it.copy().also { button ->
                button.content = content
                button.series = asset.takeIf { asset.isSeries }
            }
        }
    }
}
