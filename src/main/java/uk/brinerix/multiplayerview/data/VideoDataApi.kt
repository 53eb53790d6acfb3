package uk.brinerix.multiplayerview.data

import uk.brinerix.multiplayerview.data.models.VideoData

/**
 * Implemented by the host app: fetches fresh video data for a stored item from its backend.
 */
interface VideoDataApi {
    suspend fun fetchVideoDataFromApi(videoData: VideoData): VideoData?
}
