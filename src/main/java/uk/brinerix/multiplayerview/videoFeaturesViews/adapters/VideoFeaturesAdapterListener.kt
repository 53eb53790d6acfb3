/*
 * Three notices that a video features view sends to each registered adapter: a video's download
 * state changed, an item's data changed, or an item was removed.
 */
package uk.brinerix.multiplayerview.videoFeaturesViews.adapters

import com.brightcove.player.network.DownloadStatus
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView

/**
 * What a video features view tells the adapters showing its playlists.
 */
interface VideoFeaturesAdapterListener {
    fun onDownloadStateChanged(videoFeaturesView: VideoFeaturesView, videoData: VideoData, downloadStatus: DownloadStatus)
    fun onPlaylistItemDataChanged(videoFeaturesView: VideoFeaturesView, playlistItemData: PlaylistItemData)
    /**
     * The adapters shown here respond by taking the item out of their own playlist content.
     */
    fun onRemovePlaylistItemData(playlistItemData: PlaylistItemData)
}
