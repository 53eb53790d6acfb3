package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.utils.ImageProperties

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

    /**
     * The stream a stream answer gives: the answer's data is the stream itself.
     */
    val stream: VideoInfo
        get() = this

    /**
     * The player's parameters for this stream of a live event (found in the account's catalogue
     * as the other streams are, else played from its url), with the event's images for the cast
     * and the player's placeholders.
     */
    fun createPlayVideoParams(
        assetName: String?,
        assetId: String?,
        playlistId: String?,
        seekTime: Long,
        castImageUrl: String?,
        portraitImageUrl: String?,
        landscapeImageUrl: String?,
        adConfigId: String?
    ): PlayVideoParams? {
        val account = accountId
        val policy = policyKey
        val inCatalogue = !account.isNullOrEmpty() && !policy.isNullOrEmpty() && id?.toLongOrNull() != null
        return PlayVideoParams.createPlayVideoParams(VideoData.createVideoData(
            assetName = assetName,
            assetId = assetId,
            videoId = if (inCatalogue) id else null,
            playlistId = playlistId,
            videoStreamURL = url,
            accountData = if (inCatalogue) BrightcoveAccountData(account!!, policy!!) else null,
            adConfigId = adConfigId,
            seekTime = seekTime,
            customCastImageUrl = ImageProperties.createImageProperties(castImageUrl),
            portraitImage = ImageProperties.createImageProperties(portraitImageUrl),
            landscapeImage = ImageProperties.createImageProperties(landscapeImageUrl)
        ))
    }
}
