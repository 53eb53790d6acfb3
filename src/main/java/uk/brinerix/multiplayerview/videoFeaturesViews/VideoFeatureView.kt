package uk.brinerix.multiplayerview.videoFeaturesViews

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.utils.extensions.observeMapUntilKeyIsAvailable
import uk.brinerix.multiplayerview.utils.extensions.observeUntilValueChanges
import uk.brinerix.multiplayerview.utils.networkConnectionHandler.NetworkConnectionListener
import uk.brinerix.multiplayerview.videoFeaturesViews.viewLifecycleHandler.VideoFeatureHandler
import uk.brinerix.multiplayerview.videoFeaturesViews.viewModels.VideoFeaturesViewModel

interface VideoFeatureView: LifecycleOwner {
    val viewContext: Context
    val viewActivity: FragmentActivity?
    val lifecycleRegistry: LifecycleRegistry
    val videoFeaturesViewModel: VideoFeaturesViewModel
    var isViewResumed: Boolean

    fun addNetworkConnectionListener(networkConnectionListener: NetworkConnectionListener)

    fun addVideoFeatureHandlerLifecycleObserver(vararg observers: VideoFeatureHandler<*, *>?){
        observers.forEach {
            // Null handlers are skipped. Each remaining handler follows this view's
            // lifecycleRegistry, so it only gets the events this view dispatches.
            it?.let { handler -> lifecycleRegistry.addObserver(handler) }
        }
    }

    fun refreshVideoFeatureView()

    fun removeNetworkConnectionListener(networkConnectionListener: NetworkConnectionListener)

    fun requestVideoFeaturePermissions(permissions: Array<String>, requestCode: Int)

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun countAllVideoDataListFromLocalStorage(onResult: (dataCount: Int?)-> Unit): Boolean {
        if (videoFeaturesViewModel.countAllVideoDataListFromLocalStorage()){
            // The observer is attached only when the view model reports a new task. When this
            // returns false, onResult is never called, so callers must check the return value.
            // Observation is bound to this view's lifecycle.
            videoFeaturesViewModel.onCountAllVideoDataListFromLocalStorage.observeUntilValueChanges(this, onChanged = {
                onResult(it)
            })
            return true
        }
        return false
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun fetchAllPlayVideoParamsFromLocalStorage(onResult: (playVideoParamsList: List<PlayVideoParams>?)-> Unit): Boolean {
        // Entries that createPlayVideoParams cannot turn into params are dropped by mapNotNull. A
        // null list from storage is still passed on as null.
        return fetchAllVideoDataFromLocalStorage { onResult(it?.mapNotNull { videoPlayerParams -> PlayVideoParams.createPlayVideoParams(videoPlayerParams) }) }
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun fetchAllPlaylistItemDataFromLocalStorage(onResult: (playlistItemData: PlaylistData<PlaylistItemData>)-> Unit): Boolean {
        // A null list from storage becomes an empty playlist, so onResult always receives a
        // PlaylistData.
        return fetchAllVideoDataFromLocalStorage { videoDataList ->
            onResult(PlaylistData.createPlaylistData(videoDataList?.map { PlaylistItemData.createPlaylistItemData(it) } ?: mutableListOf()))
        }
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun fetchAllVideoDataFromLocalStorage(onResult: (dataList: List<VideoData>?)-> Unit): Boolean {
        if (videoFeaturesViewModel.fetchAllVideoDataFromLocalStorage()){
            videoFeaturesViewModel.onFetchAllVideoDataFromLocalStorage.observeUntilValueChanges(this, onChanged = {
                onResult(it)
            })
            return true
        }
        return false
    }

    /**
     * The return value indicates whether a new task was created or not.
     * The [onResult] callback´s parameter is a [PlaylistItemData] created from
     * the [VideoData] stored locally for the given [assetId].
     */
    fun fetchPlaylistItemDataFromLocalStorage(assetId: Long, onResult: (playlistItemData: PlaylistItemData)-> Unit): Boolean {
        // Only assetId is taken from the lookup key. Every other field comes from
        // VideoData.defaultInstance, and the stored record is what reaches onResult.
        return fetchVideoDataFromLocalStorage(VideoData.defaultInstance.copy(assetId = assetId)) { videoData ->
            onResult(PlaylistItemData.createPlaylistItemData(videoData))
        }
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun fetchVideoDataFromApi(videoData: VideoData?, onResult: (videoData: VideoData?)-> Unit): Boolean {
        // A null videoData or assetId becomes key 0, and the API result is matched to the observer
        // through this key.
        val videoDataId = videoData?.assetId ?: 0
        if (videoFeaturesViewModel.fetchVideoDataFromApi(videoDataId, videoData)){
            videoFeaturesViewModel.onFetchVideoDataFromApi.observeMapUntilKeyIsAvailable(
                this,
                videoDataId,
                onChanged = {
                    onResult(it)
                }
            )
            return true
        }
        return false
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun fetchVideoDataFromLocalStorage(videoData: VideoData?, onResult: (videoData: VideoData?)-> Unit): Boolean {
        val videoDataId = videoData?.assetId ?: 0
        if (videoFeaturesViewModel.fetchVideoDataFromLocalStorage(videoDataId, videoData)){
            videoFeaturesViewModel.onFetchVideoDataFromLocalStorage.observeMapUntilKeyIsAvailable(
                this,
                videoDataId,
                onChanged = {
                    onResult(it)
                }
            )
            return true
        }
        return false
    }

    /**
     * Returns all saved videos whose download is pending.
     *
     * The return value indicates whether a new task was created or not.
     */
    fun getAllPendingDownloadVideosVideoData(onResult: (videoDataList: List<VideoData>?)-> Unit): Boolean {
        if (videoFeaturesViewModel.fetchAllPendingDownloadVideoData()){
            videoFeaturesViewModel.onFetchAllPendingDownloadVideoData.observeUntilValueChanges(this, onChanged = {
                onResult(it)
            })
            return true
        }
        return false
    }

    /**
     * Returns all saved videos whose download is pending, as playlist items.
     *
     * The return value indicates whether a new task was created or not.
     */
    fun getAllPendingPlaylistItemDataVideos(onResult: (plylistData: PlaylistData<PlaylistItemData>)-> Unit): Boolean {
        // As with the stored list, a null result becomes an empty playlist rather than null.
        return getAllPendingDownloadVideosVideoData { videoList ->
            onResult(PlaylistData.createPlaylistData(videoList?.map { PlaylistItemData.createPlaylistItemData(it) } ?: mutableListOf()))
        }
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun removeVideoDataOnLocalStorage(videoData: VideoData?, onResult: (dataList: Long?)-> Unit): Boolean {
        // A null videoData or a null assetId both become key 0. Every such request then waits on
        // the same map entry.
        val videoDataId = videoData?.assetId ?: 0
        if (videoFeaturesViewModel.removeVideoDataOnLocalStorage(videoDataId, videoData)){
            videoFeaturesViewModel.onRemovePlayVideoParams.observeMapUntilKeyIsAvailable(
                this,
                videoDataId,
                onChanged = {
                    onResult(it)
                }
            )
            return true
        }
        // Unlike the other fetch and save helpers, this one still answers when no task was
        // created. The caller gets null here, so a null result can mean either "not started" or a
        // null value from the removal.
        onResult(null)
        return false
    }

    /**
     * The return value indicates whether a new task was created or not.
     */
    fun saveVideoDataOnLocalStorage(videoData: VideoData?, onResult: (playerDataId: Long?)-> Unit): Boolean {
        val videoDataId = videoData?.assetId ?: 0
        if (videoFeaturesViewModel.saveVideoDataOnLocalStorage(videoDataId, videoData)){
            // The observer is keyed by videoDataId, so it only reacts to the result for this
            // asset. The returned id is written back into the caller's videoData before onResult
            // runs, so the callback already sees the stored id.
            videoFeaturesViewModel.onSavePlayVideoParams.observeMapUntilKeyIsAvailable(
                this,
                videoDataId,
                onChanged = {
                    videoData?.id = it
                    onResult(it)
                }
            )
            return true
        }
        return false
    }

    fun removePlaylist(playlist: PlaylistData<PlaylistItemData>)
    fun removePlaylistItem(playlistItemData: PlaylistItemData)
    fun updatePlaylist(playlist: PlaylistData<PlaylistItemData>)
    fun updatePlaylistItem(playlistItemData: PlaylistItemData)

    fun saveAllVideoDataMissingImages() {
        videoFeaturesViewModel.saveAllVideoDataMissingImages()
    }

    fun saveVideoDataImages(videoData: VideoData) {
        videoFeaturesViewModel.saveVideoDataImages(videoData)
    }
}
