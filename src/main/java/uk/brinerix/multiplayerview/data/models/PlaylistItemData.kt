package uk.brinerix.multiplayerview.data.models

import com.brightcove.player.network.DownloadStatus
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams

/**
 * An item of a playlist shown by the video features views. Items with a video give its params.
 */
interface PlaylistItemData {
    val videoParams: VideoParams?
        get() = null

    /**
     * The download state of the item's video, as the video features views last learnt it.
     */
    val downloadStatus: DownloadStatus?
        get() = videoParams?.downloadStatus
    val isDownloadFinished: Boolean
        get() = downloadStatus?.code == DownloadStatus.STATUS_COMPLETE
    val isDownloading: Boolean
        get() = downloadStatus?.code == DownloadStatus.STATUS_DOWNLOADING
    val isDownloadPending: Boolean
        get() = downloadStatus?.code == DownloadStatus.STATUS_PENDING
    val isDownloadPaused: Boolean
        get() = downloadStatus?.code == DownloadStatus.STATUS_PAUSED
    val isDownloadError: Boolean
        get() = downloadStatus?.code == DownloadStatus.STATUS_ERROR || videoParams?.videoData?.isError == true
    /**
     * Paused by the user, not for want of a network.
     */
    val isUserPaused: Boolean
        get() = videoParams?.videoData?.isUserPaused == true
    /**
     * Started and not finished (pending, downloading or paused).
     */
    val isDownloadInProgress: Boolean
        get() = isDownloadPending || isDownloading || isDownloadPaused
    /**
     * Percent, 0..100.
     */
    val downloadProgress: Double
        get() = downloadStatus?.progress ?: 0.0

    companion object {
        fun createPlaylistItemData(videoData: VideoData?): PlaylistItemData = VideoParams(videoData)
    }
}
