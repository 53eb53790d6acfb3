package uk.brinerix.multiplayerview.data.models.videoParams

import uk.brinerix.multiplayerview.data.models.VideoData

/**
 * A video to play: found in the catalogue by its video id (with its account data), or played from
 * its stream url.
 */
class PlayVideoParams(
    videoData: VideoData
) : VideoParams(videoData) {
    companion object {
        /**
         * Null when the video data names neither a valid video nor a stream.
         */
        fun createPlayVideoParams(videoData: VideoData?): PlayVideoParams? =
            videoData?.takeIf { it.isValidVideoData() || !it.videoStreamURL.isNullOrEmpty() }?.let { PlayVideoParams(it) }
    }
}
