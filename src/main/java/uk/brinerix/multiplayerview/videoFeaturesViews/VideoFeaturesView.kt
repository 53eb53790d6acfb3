package uk.brinerix.multiplayerview.videoFeaturesViews

import android.content.Context
import android.net.ConnectivityManager
import com.brightcove.player.network.DownloadStatus
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import uk.brinerix.multiplayerview.videoFeaturesComponents.download.DownloadHandler
import uk.brinerix.multiplayerview.videoFeaturesViews.adapters.VideoFeaturesAdapterListener

/**
 * A view (activity or fragment) with the video features: the local store, cast and downloads.
 * Downloads go through its [downloadHandler]; the adapters showing its playlists are told of each
 * change of an item's download state.
 */
interface VideoFeaturesView : CastView {
    var downloadSettings: DownloadSettings
    var downloadHandler: DownloadHandler?

    /**
     * The adapters showing this view's playlists (they add themselves while on screen).
     */
    val videoFeaturesAdapters: MutableList<VideoFeaturesAdapterListener>

    /**
     * Sets the download settings and starts the download handler, which follows the view's
     * lifecycle. With downloads disabled, existing downloads can still be shown and deleted.
     */
    fun setupDownloadView(downloadSettings: DownloadSettings) {
        this.downloadSettings = downloadSettings
        val handler = downloadHandler
        if (handler == null) {
            downloadHandler = DownloadHandler(this, downloadSettings).also { addVideoFeatureHandlerLifecycleObserver(it) }
        } else {
            handler.settings = downloadSettings
        }
    }

    /**
     * A network the download settings allow: any while downloads may use mobile data, Wi-Fi only
     * otherwise.
     */
    fun isNetworkAvailableToDownloads(): Boolean {
        if (!MultiPlayerViewSettings.isNetworkAvailable(viewContext)) return false
        if (!downloadSettings.isDownloadWifiOnly) return true
        val connectivityManager = viewContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    fun downloadVideo(playlistItemData: PlaylistItemData?) {
        downloadHandler?.downloadVideo(playlistItemData)
    }

    fun pauseVideoDownload(playlistItemData: PlaylistItemData?) {
        downloadHandler?.pauseVideoDownload(playlistItemData)
    }

    fun resumeVideoDownload(playlistItemData: PlaylistItemData?) {
        downloadHandler?.resumeVideoDownload(playlistItemData)
    }

    fun deleteVideoDownload(playlistItemData: PlaylistItemData?) {
        downloadHandler?.deleteVideoDownload(playlistItemData)
    }

    /**
     * Asks the offline catalogue for the download state of each item, which then reaches the
     * adapters.
     */
    fun fetchDownloadStatus(playlistData: PlaylistData<out PlaylistItemData>?) {
        playlistData?.contents?.forEach { downloadHandler?.fetchDownloadStatus(it) }
    }

    /**
     * A download's state changed: the adapters holding its video update the item.
     */
    fun onDownloadStateChanged(videoData: VideoData, downloadStatus: DownloadStatus) {
        videoFeaturesAdapters.toList().forEach { it.onDownloadStateChanged(this, videoData, downloadStatus) }
    }

    /**
     * Hooks of the views that select items (the downloads list).
     */
    fun onSelectItem(playlistItemData: PlaylistItemData?) {}
    fun onUnSelectItem(playlistItemData: PlaylistItemData?) {}

    /**
     * A download was deleted and its data removed from the local store.
     */
    fun onDownloadRemoveData(videoData: VideoData?) {}

    fun addVideoFeaturesAdapter(adapter: VideoFeaturesAdapterListener) {
        if (!videoFeaturesAdapters.contains(adapter)) videoFeaturesAdapters.add(adapter)
    }

    fun removeVideoFeaturesAdapter(adapter: VideoFeaturesAdapterListener) {
        videoFeaturesAdapters.remove(adapter)
    }

    override fun updatePlaylistItem(playlistItemData: PlaylistItemData) {
        videoFeaturesAdapters.toList().forEach { it.onPlaylistItemDataChanged(this, playlistItemData) }
    }

    override fun removePlaylistItem(playlistItemData: PlaylistItemData) {
        videoFeaturesAdapters.toList().forEach { it.onRemovePlaylistItemData(playlistItemData) }
    }

    override fun updatePlaylist(playlist: PlaylistData<PlaylistItemData>) {
        playlist.contents.forEach { updatePlaylistItem(it) }
    }

    override fun removePlaylist(playlist: PlaylistData<PlaylistItemData>) {
        playlist.contents.toList().forEach { removePlaylistItem(it) }
    }
}
