package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class EpisodesResponse(
    @SerializedName("data")
    var data: List<Contents>?,
    @SerializedName("pagination")
    var pagination: Pagination?
) {
    /** The episode with that id, else the first, or null for no episodes. */
    fun getEpisodeByIdOrFirst(episodeId: Int): Contents? =
        data?.firstOrNull { it.id == episodeId } ?: data?.firstOrNull()
}
