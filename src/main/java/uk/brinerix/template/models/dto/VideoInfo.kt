package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams

/**
 * A stream of an asset.
 */
data class VideoInfo(
    @SerializedName("id")
    var id: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("url")
    var url: String?
) {
    @SerializedName("downloadable")
    var downloadable: Boolean = false

    /**
     * The player account whose catalogue holds the stream (the stream id is its video id).
     */
    @SerializedName("account_id")
    var accountId: String? = null

    @SerializedName("policy_key")
    var policyKey: String? = null

    /**
     * The player's parameters for this stream of the asset: found in the account's catalogue by
     * its video id when the stream names an account, else played from its url.
     */
    fun createPlayVideoParams(seekTimeInMilliseconds: Long, contents: Contents?): PlayVideoParams? {
        val account = accountId
        val policy = policyKey
        val inCatalogue = !account.isNullOrEmpty() && !policy.isNullOrEmpty() && id?.toLongOrNull() != null
        return PlayVideoParams.createPlayVideoParams(VideoData.createVideoData(
            assetName = contents?.name,
            assetId = contents?.id?.toString(),
            videoId = if (inCatalogue) id else null,
            playlistId = contents?.playlistId,
            videoStreamURL = url,
            accountData = if (inCatalogue) BrightcoveAccountData(account!!, policy!!) else null,
            seekTime = seekTimeInMilliseconds
        ))
    }
}
