/*
 * Callbacks of LiveEventPlayerPresenter: the polled status, the stream's video info, the event's
 * details, loading and errors, results delivered on the main thread.
 */
package uk.brinerix.template.mvp.liveEvents.player

import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.VideoInfoResponse

interface LiveEventPlayerView {
    fun onStatusUpdated(status: String)
    fun onVideoInfo(videoInfo: VideoInfoResponse)
    fun onFetchAssetDetails(assetResponse: AssetResponse)
    fun displayLoading(isLoading: Boolean)
    fun onError(error: Error?)
}
