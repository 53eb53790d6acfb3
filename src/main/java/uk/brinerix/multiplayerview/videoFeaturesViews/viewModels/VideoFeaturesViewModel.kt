package uk.brinerix.multiplayerview.videoFeaturesViews.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.repositories.VideoDataRepository

/**
 * This class represents the view model of a video feature view.
 *
 * @see ViewModel
 */
class VideoFeaturesViewModel(
    private val videoDataRepository: VideoDataRepository
) : ViewModel() {

    // Scope for API fetch tasks, cancelled when the view model is cleared
    private val apiScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // For count
    private val _onCountAllVideoDataListFromLocalStorage: MutableLiveData<Int?> = MutableLiveData(-1)
    /**
     * -1 means no count has been requested yet, and null means a count is in progress.
     */
    val onCountAllVideoDataListFromLocalStorage: LiveData<Int?>
        get() = _onCountAllVideoDataListFromLocalStorage

    // For fetch local and remote tasks
    private val _onFetchVideoDataFromLocalStorage: MutableLiveData<MutableMap<Any, VideoData?>> = MutableLiveData(mutableMapOf())
    /**
     * One map serves every caller. Each observer reads its own resultKey, and null means that
     * key's task is pending.
     */
    val onFetchVideoDataFromLocalStorage: LiveData<MutableMap<Any, VideoData?>>
        get() = _onFetchVideoDataFromLocalStorage

    /**
     * Values are non-null and the key is not cleared before a new request, so an earlier result
     * for the key stays visible until the new one or the timeout replaces it.
     */
    private val _onFetchVideoDataFromApi: MutableLiveData<MutableMap<Any, VideoData>> = MutableLiveData(mutableMapOf())
    val onFetchVideoDataFromApi: LiveData<MutableMap<Any, VideoData>>
        get() = _onFetchVideoDataFromApi

    // For save and remove local tasks
    private val _onSavePlayVideoParams: MutableLiveData<MutableMap<Any, Long?>> = MutableLiveData(mutableMapOf())
    /**
     * Keyed by resultKey. null means pending, -1 means the repository returned null, and any other
     * value is the inserted id.
     */
    val onSavePlayVideoParams: LiveData<MutableMap<Any, Long?>>
        get() = _onSavePlayVideoParams

    private val _onRemovePlayVideoParams: MutableLiveData<MutableMap<Any, Long?>> = MutableLiveData(mutableMapOf())
    val onRemovePlayVideoParams: LiveData<MutableMap<Any, Long?>>
        get() = _onRemovePlayVideoParams

    // For fetch all local tasks
    private val _onFetchAllVideoDataFromLocalStorage: MutableLiveData<List<VideoData>?> = MutableLiveData(mutableListOf())
    /**
     * null means a fetch is in progress, and the initial empty list means none has run yet.
     */
    val onFetchAllVideoDataFromLocalStorage: LiveData<List<VideoData>?>
        get() = _onFetchAllVideoDataFromLocalStorage

    private val _onFetchAllPendingDownloadVideoData: MutableLiveData<List<VideoData>> = MutableLiveData(mutableListOf())
    val onFetchAllPendingDownloadVideoData: LiveData<List<VideoData>>
        get() = _onFetchAllPendingDownloadVideoData

    /**
     * Fetch all pending download video data.
     * @return Boolean returned.
     */
    fun fetchAllPendingDownloadVideoData() : Boolean {
        GlobalScope.launch {
            _onFetchAllPendingDownloadVideoData.postValue(videoDataRepository.getAllPendingDownloadVideoData())
        }
        // Always true. The list arrives only through onFetchAllPendingDownloadVideoData.
        return true
    }

    /**
     * Save all video data missing images.
     */
    fun saveAllVideoDataMissingImages() {
        GlobalScope.launch {
            videoDataRepository.saveAllVideoDataMissingImages()
        }
    }

    /**
     * Save the images of the given video data.
     * @param videoData Data whose images are saved.
     * @return Boolean returned.
     */
    fun saveVideoDataImages(videoData: VideoData?) : Boolean {
        if (videoData != null) {
            GlobalScope.launch {
                videoDataRepository.saveVideoDataImages(videoData)
            }
            // True only means the task was started. It says nothing about whether the images were
            // saved.
            return true
        }
        return false
    }

    /**
     * Save video data on local storage.
     * @param resultKey Key associated with task.
     * @param videoData Data to save
     * @return Boolean returned.
     */
    fun saveVideoDataOnLocalStorage(resultKey: Any, videoData: VideoData?) : Boolean {
        // Null or invalid data returns false without starting a task or touching any LiveData.
        if (videoData != null && videoData.isValidVideoData()) {

            // Clear the previous result for this key while the task runs
            _onSavePlayVideoParams.value?.let { synchronized(it) { it[resultKey] = null } }

            GlobalScope.launch {

                // A null id from the repository is stored as -1.
                val taskId : Long = videoDataRepository.insertVideoData(videoData) ?: -1L

                // Reads the current map instance. Entries for other keys written in the meantime
                // are kept.
                _onSavePlayVideoParams.postValue(
                    _onSavePlayVideoParams.value?.also {
                        // The map is changed before it is posted.
                        synchronized(it) { it[resultKey] = taskId }
                    })

                // Save video data images for future consumption
                saveVideoDataImages(videoData)
            }

            return true
        }
        return false
    }

    /**
     * Remove video data on local storage.
     * @param resultKey Key associated with removing data.
     * @param videoData Data to remove
     * @return Boolean returned.
     */
    fun removeVideoDataOnLocalStorage(resultKey: Any, videoData: VideoData?) : Boolean {
        if (videoData != null && videoData.isValidVideoData()) {

            // Clear the previous result for this key while the task runs
            _onRemovePlayVideoParams.value?.let { synchronized(it) { it[resultKey] = null } }

            GlobalScope.launch {

                // A null repository result is stored as -1, in the same way as a failed insert.
                val operationResult : Long = videoDataRepository.removeVideoData(videoData) ?: -1L

                _onRemovePlayVideoParams.postValue(
                    _onRemovePlayVideoParams.value?.also {
                        synchronized(it) { it[resultKey] = operationResult }
                    })

                // Save video data images for future consumption
                saveVideoDataImages(videoData)
            }

            return true
        }
        return false
    }

    /**
     * Count all video data list from local storage.
     * @return Boolean returned.
     */
    fun countAllVideoDataListFromLocalStorage() : Boolean {

        // Clear the previous value while the task runs
        _onCountAllVideoDataListFromLocalStorage.value = null

        GlobalScope.launch {
            val result : Int = videoDataRepository.countAllVideoDataListFromLocalStorage()
            // The value is set directly above, and LiveData.setValue must run on the main thread,
            // so this method has to be called from it.
            _onCountAllVideoDataListFromLocalStorage.postValue(result)
        }

        return true
    }

    /**
     * Fetch all video data from local storage.
     * @return Boolean returned.
     */
    fun fetchAllVideoDataFromLocalStorage() : Boolean {

        // Clear the previous value while the task runs
        _onFetchAllVideoDataFromLocalStorage.value = null

        GlobalScope.launch {
            val resultList : List<VideoData> = videoDataRepository.getAllVideoDataListFromLocalStorage()
            _onFetchAllVideoDataFromLocalStorage.postValue(resultList)
        }

        return true
    }

    /**
     * Fetch video data from local storage.
     * @param resultKey Key associated with the result.
     * @param videoData Data to query local storage for.
     * @return Boolean returned.
     */
    fun fetchVideoDataFromLocalStorage(resultKey: Any, videoData: VideoData?) : Boolean {
        if (videoData != null && videoData.isValidVideoData()) {

            // Clear the previous result for this key while the task runs
            _onFetchVideoDataFromLocalStorage.value?.let { synchronized(it) { it[resultKey] = null } }

            GlobalScope.launch {

                val operationResult : VideoData? =
                    videoDataRepository.getVideoDataFromLocalStorage(videoData)

                _onFetchVideoDataFromLocalStorage.postValue(
                    _onFetchVideoDataFromLocalStorage.value?.also {
                        // The default instance means "not found". A null entry means the task is
                        // still running.
                        synchronized(it) {
                            it[resultKey] =
                                if (operationResult == null) {

                                    // Return an invalidated version (i.e., default)
                                    VideoData.defaultInstance
                                }
                                else {

                                    // Return valid video data
                                    operationResult
                                }
                        }
                    })
            }

            return true
        }
        return false
    }

    /**
     * Fetch video data from API.
     * This method uses coroutines to observe task timeout, i.e. TIME OUT IF TASK EXECUTION HANGS
     * OVER 30 SECONDS.
     *
     * @param resultKey Key associated with the result.
     * @param videoData Data to query API for.
     * @return Boolean returned.
     */
    fun fetchVideoDataFromApi(resultKey: Any, videoData: VideoData?) : Boolean {
        if (videoData != null && videoData.isValidVideoData()) {

            apiScope.launch {

                // Declared before the request so the request can cancel the timer. It stays null
                // until the timer is started below.
                var timeoutJob: Deferred<Unit>? = null

                // Fetch video data from API asynchronously
                val requestJob: Deferred<MutableMap<Any, VideoData>?> = async(start = CoroutineStart.LAZY) {

                    // A non-null result stops the timer and is stored under resultKey. A null
                    // result leaves the timer running, so the key gets the default instance once
                    // the 30 seconds pass.
                    val result: VideoData? = videoDataRepository.getVideoDataFromApi(videoData)
                    if (result != null) {

                        // Stop the timer
                        timeoutJob?.cancel()

                        // Notify success
                        _onFetchVideoDataFromApi.value?.also {
                            synchronized(it) { it[resultKey] = result }
                            _onFetchVideoDataFromApi.postValue(it)
                        }
                    } else {
                        // The value of this async block is never awaited. Callers learn the
                        // outcome only through onFetchVideoDataFromApi.
                        null
                    }
                }

                // Start task timer for 30 seconds
                timeoutJob = async {

                    // Wait 30 seconds
                    delay(30_000L)

                    // Cancel the request
                    requestJob.cancel()

                    // Notify time out
                    _onFetchVideoDataFromApi.postValue(
                        _onFetchVideoDataFromApi.value?.also {
                            // The default instance marks a timed-out request. It is the same value
                            // the local fetch uses for "not found".
                            synchronized(it) { it[resultKey] = VideoData.defaultInstance }
                        })
                }

                // Start the request once the timer is set
                requestJob.start()
            }

            return true
        }
        return false
    }

    override fun onCleared() {
        apiScope.cancel()
        super.onCleared()
    }

}
