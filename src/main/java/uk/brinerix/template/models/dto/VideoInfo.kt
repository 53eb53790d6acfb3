package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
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
     * The stream a stream answer gives: the answer's data is the stream itself.
     */
    val stream: VideoInfo
        get() = this

    /**
     * The player's parameters for this stream of a live event, played from its url, with the
     * event's images for the cast and the player's placeholders.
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
    ): PlayVideoParams? = PlayVideoParams.createPlayVideoParams(VideoData(id = null, assetName = assetName,
            assetId = assetId?.toLongOrNull() ?: -1, playlistId = playlistId, videoStreamURL = url, accountData = null,
            videoDRM = null, adConfigId = adConfigId, videoExtension = null, seekTime = seekTime,
            customCastImage = ImageProperties.createImageProperties(castImageUrl), isDownloadableItem = false,
            licenseTimestamp = null, renewLicenseTimestamp = null, imagesTimestamp = null,
            portraitImage = ImageProperties.createImageProperties(portraitImageUrl),
            landscapeImage = ImageProperties.createImageProperties(landscapeImageUrl), assetContainerList = emptyList(),
            isWaitingToDownload = false, isDeleted = false, isError = false, isUserPaused = false))
}
