package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AccountEpisodesInfoResponse(
    @SerializedName("data")
    var data: List<AccountAssetInfoResponse.Data>?
) {
    /** The account's info of the episode, or null. */
    fun findAccountEpisodeInfo(episode: Contents?): AccountAssetInfoResponse.Data? =
        if (episode == null) null else data?.firstOrNull { it.assetId == episode.id }
}
