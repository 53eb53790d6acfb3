package uk.brinerix.multiplayerview.data.models

import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams

/**
 * An item of a playlist shown by the video features views. Items with a video give its params.
 */
interface PlaylistItemData {
    val videoParams: VideoParams?
        get() = null

    companion object {
        fun createPlaylistItemData(videoData: VideoData): PlaylistItemData = VideoParams(videoData)
    }
}
