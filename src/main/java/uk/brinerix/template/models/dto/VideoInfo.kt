package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import uk.brinerix.multiplayerview.data.models.AssetContainer
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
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
     * The video a download of this stream of the asset keeps: the stream id is its video id, in
     * the player account the stream names (the download video info names it). An episode is kept
     * in its series and season, its first two asset containers.
     */
    fun createDownloadVideoParams(contents: Contents, series: Contents?): VideoParams {
        val account = accountId
        val policy = policyKey
        val season = series?.seasons?.firstOrNull { it.id.toString() == contents.seasonId }
        return VideoParams(VideoData.createVideoData(
            assetName = contents.name,
            assetId = contents.id.toString(),
            videoId = id,
            playlistId = contents.playlistId,
            videoStreamURL = url,
            accountData = if (!account.isNullOrEmpty() && !policy.isNullOrEmpty()) BrightcoveAccountData(account, policy) else null,
            isDownloadableItem = true,
            assetContainerList = if (contents.isEpisode && series != null) listOf(series, season).map { container ->
                AssetContainer(container?.let { VideoParams(VideoData.createVideoData(assetName = it.name, assetId = it.id.toString())) })
            } else null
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
