package uk.brinerix.multiplayerview.videoFeaturesComponents.download

import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.offline.ExternalFileCreator
import com.brightcove.player.offline.MediaDownloadable
import java.util.Date
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.multiplayerview.utils.OfflineCatalogContainer
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.multiplayerview.videoFeaturesViews.viewLifecycleHandler.VideoFeatureHandler

/**
 * The downloads of a video features view, on the player SDK's offline catalogue: download, pause,
 * resume and delete an item's video, keeping its video data in the local store (the licence
 * timestamp is set once the video is downloaded and licensed), and telling the view of each change
 * of a download's state.
 */
class DownloadHandler(videoFeaturesView: VideoFeaturesView, downloadSettings: DownloadSettings) :
    VideoFeatureHandler<VideoFeaturesView, DownloadSettings>(videoFeaturesView, downloadSettings) {

    private var catalogContainer: OfflineCatalogContainer? = null

    // The video data of the videos this handler works on, by video id
    private val videoDataList = mutableMapOf<String, VideoData>()

    // The item asked about each video, which keeps the video's download state
    private val playlistItems = mutableMapOf<String, PlaylistItemData>()

    private val downloadEventListener = object : MediaDownloadable.DownloadEventListener {
        override fun onDownloadProgress(video: Video, status: DownloadStatus) = onStatus(video, status)
        override fun onDownloadPaused(video: Video, status: DownloadStatus) = onStatus(video, status)
        override fun onDownloadFailed(video: Video, status: DownloadStatus) = onStatus(video, status)
        override fun onDownloadCompleted(video: Video, status: DownloadStatus) {
            onStatus(video, status)
            val videoData = videoDataList[video.id] ?: return
            videoData.isWaitingToDownload = false
            requestLicense(video, videoData)
        }
        override fun onDownloadDeleted(video: Video) {}
    }

    private fun container(accountData: BrightcoveAccountData?): OfflineCatalogContainer =
        catalogContainer?.takeIf { it.isSameAccountData(accountData ?: BrightcoveAccountData.defaultInstance) }
            ?: OfflineCatalogContainer.createCatalogContainer(EventEmitterImpl(), accountData, ExternalFileCreator()).also {
                catalogContainer?.removeDownloadEventListener(downloadEventListener)
                it.addDownloadEventListener(downloadEventListener)
                catalogContainer = it
            }

    /**
     * Starts the download of the item's video when downloads are enabled and the network allows:
     * the video data is stored as waiting to download, then the catalogue downloads the video.
     */
    fun downloadVideo(playlistItemData: PlaylistItemData?) {
        val videoData = playlistItemData?.videoParams?.videoData ?: return
        if (!settings.isDownloadEnabled || !videoData.isValidVideoData() || !videoFeatureView.isNetworkAvailableToDownloads()) return
        val container = container(videoData.accountData)
        container.catalog.findVideoByID(videoData.videoId.toString(), object : VideoListener() {
            override fun onVideo(video: Video) {
                videoData.isWaitingToDownload = true
                videoData.isUserPaused = false
                videoData.isError = false
                videoDataList[video.id] = videoData
                playlistItems[video.id] = playlistItemData
                videoFeatureView.saveVideoDataOnLocalStorage(videoData) {
                    container.downloadVideo(video, statusCallback(video))
                }
            }

            override fun onError(error: String?) {
                videoData.isError = true
                val status = DownloadStatus(DownloadStatus.STATUS_ERROR, 0, 0)
                playlistItemData.videoParams?.downloadStatus = status
                videoFeatureView.onDownloadStateChanged(videoData, status)
            }
        })
    }

    fun pauseVideoDownload(playlistItemData: PlaylistItemData?) {
        val videoData = playlistItemData?.videoParams?.videoData ?: return
        withOfflineVideo(playlistItemData) { container, video ->
            videoData.isUserPaused = true
            videoFeatureView.saveVideoDataOnLocalStorage(videoData) {}
            container.pauseVideoDownload(video, intCallback(container, video))
        }
    }

    fun resumeVideoDownload(playlistItemData: PlaylistItemData?) {
        val videoData = playlistItemData?.videoParams?.videoData ?: return
        if (!videoFeatureView.isNetworkAvailableToDownloads()) return
        withOfflineVideo(playlistItemData) { container, video ->
            videoData.isUserPaused = false
            videoFeatureView.saveVideoDataOnLocalStorage(videoData) {}
            container.resumeVideoDownload(video, intCallback(container, video))
        }
    }

    /**
     * Deletes the downloaded video and removes its video data from the local store; the view
     * learns of it through onDownloadRemoveData.
     */
    fun deleteVideoDownload(playlistItemData: PlaylistItemData?) {
        val videoData = playlistItemData?.videoParams?.videoData ?: return
        val removeData = {
            videoFeatureView.removeVideoDataOnLocalStorage(videoData) {
                val status = DownloadStatus(DownloadStatus.STATUS_NOT_QUEUED, 0, 0)
                playlistItemData.videoParams?.downloadStatus = status
                videoFeatureView.onDownloadStateChanged(videoData, status)
                videoFeatureView.onDownloadRemoveData(videoData)
            }
        }
        val found = withOfflineVideo(playlistItemData, onMissing = { removeData() }) { container, video ->
            container.deleteVideo(video, object : OfflineCallback<Boolean> {
                override fun onSuccess(result: Boolean) { removeData() }
                override fun onFailure(throwable: Throwable) { removeData() }
            })
        }
        if (!found) removeData()
    }

    /**
     * Asks the catalogue for the item's download state; the view is told of it.
     */
    fun fetchDownloadStatus(playlistItemData: PlaylistItemData?) {
        val videoData = playlistItemData?.videoParams?.videoData ?: return
        withOfflineVideo(playlistItemData, onMissing = {
            val status = DownloadStatus(DownloadStatus.STATUS_NOT_QUEUED, 0, 0)
            playlistItemData.videoParams?.downloadStatus = status
            videoFeatureView.onDownloadStateChanged(videoData, status)
        }) { container, video ->
            container.getVideoDownloadStatus(video, statusCallback(video))
        }
    }

    /**
     * Runs the action with the video's download in the offline catalogue, if it has one. False
     * when the video data names no video.
     */
    private fun withOfflineVideo(playlistItemData: PlaylistItemData, onMissing: () -> Unit = {}, action: (OfflineCatalogContainer, Video) -> Unit): Boolean {
        val videoData = playlistItemData.videoParams?.videoData ?: return false
        if (!videoData.isValidVideoData()) return false
        val container = container(videoData.accountData)
        container.findOfflineVideoById(videoData.videoId.toString(), object : OfflineCallback<Video> {
            override fun onSuccess(result: Video) {
                videoDataList[result.id] = videoData
                playlistItems[result.id] = playlistItemData
                action(container, result)
            }

            override fun onFailure(throwable: Throwable) = onMissing()
        })
        return true
    }

    private fun statusCallback(video: Video) = object : OfflineCallback<DownloadStatus> {
        override fun onSuccess(result: DownloadStatus) = onStatus(video, result)
        override fun onFailure(throwable: Throwable) = onStatus(video, DownloadStatus(DownloadStatus.STATUS_ERROR, 0, 0))
    }

    private fun intCallback(container: OfflineCatalogContainer, video: Video) = object : OfflineCallback<Int> {
        override fun onSuccess(result: Int) = container.getVideoDownloadStatus(video, statusCallback(video))
        override fun onFailure(throwable: Throwable) {
            videoDataList[video.id]?.let {
                it.isUserPaused = !it.isUserPaused
                videoFeatureView.saveVideoDataOnLocalStorage(it) {}
            }
            container.getVideoDownloadStatus(video, statusCallback(video))
        }
    }

    private fun onStatus(video: Video, status: DownloadStatus) {
        val videoData = videoDataList[video.id] ?: return
        videoData.isError = status.code == DownloadStatus.STATUS_ERROR
        playlistItems[video.id]?.videoParams?.downloadStatus = status
        videoFeatureView.onDownloadStateChanged(videoData, status)
    }

    /**
     * A downloaded video needs its licence to play offline: once it has it, the licence timestamp
     * is stored (the video is no longer pending).
     */
    private fun requestLicense(video: Video, videoData: VideoData) {
        catalogContainer?.requestPurchaseLicense(video) {
            videoData.licenseTimestamp = Date()
            videoFeatureView.saveVideoDataOnLocalStorage(videoData) {}
        }
    }

    override fun onDestroy() {
        catalogContainer?.removeDownloadEventListener(downloadEventListener)
        catalogContainer = null
    }

}
