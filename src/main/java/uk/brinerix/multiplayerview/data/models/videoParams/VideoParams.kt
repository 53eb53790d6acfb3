package uk.brinerix.multiplayerview.data.models.videoParams

import com.brightcove.player.network.DownloadStatus
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData

/**
 * A video as the video features views handle it (download status, offline play).
 */
open class VideoParams(
    val videoData: VideoData?
) : PlaylistItemData {
    override val videoParams: VideoParams?
        get() = this

    // The video's download state, kept up to date by the video features views
    @Transient
    override var downloadStatus: DownloadStatus? = null
}
