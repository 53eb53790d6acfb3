package uk.brinerix.multiplayerview.data.models.videoParams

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
}
