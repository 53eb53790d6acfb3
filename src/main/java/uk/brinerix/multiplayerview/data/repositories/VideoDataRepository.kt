/*
 * Stores and looks up VideoData entries through a local DAO, and fetches them from a remote API.
 * Each lookup or delete goes by local id when the entry has offline data, otherwise by asset id
 * and video id when the entry is valid. Saving images caches every image of each contained video
 * and stamps the entry only when all of them were cached. Inserts reuse the stored id of an
 * existing offline entry so that it is replaced. The companion hands out one shared instance.
 */
package uk.brinerix.multiplayerview.data.repositories

import android.content.Context
import android.graphics.Bitmap
import java.util.Date
import uk.brinerix.multiplayerview.data.AppDatabase
import uk.brinerix.multiplayerview.data.VideoDataApi
import uk.brinerix.multiplayerview.data.dao.VideoDataDao
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import uk.brinerix.multiplayerview.utils.ImageProperties

class VideoDataRepository private constructor(
    private val videoDataDao: VideoDataDao,
    private val videoDataApi: VideoDataApi
) {

    suspend fun countAllVideoDataListFromLocalStorage() = videoDataDao.countVideoData()

    suspend fun getAllVideoDataListFromLocalStorage() = videoDataDao.getVideoDataList()

    suspend fun getAllVideoDataListFromLocalStorageWithMissingImages() = videoDataDao.getVideoDataWithMissingImages()

    /**
     * The local id takes precedence; with neither an offline id nor a valid asset and video pair,
     * there is no key to search by and null is returned.
     */
    suspend fun getVideoDataFromLocalStorage(videoData: VideoData): VideoData? {
        return if(videoData.hasOfflineData){
            videoDataDao.getVideoData(videoData.id)
        }
        else if(videoData.isValidVideoData()){
            videoDataDao.getVideoData(videoData.assetId, videoData.videoId)
        }
        else{
            null
        }
    }

    suspend fun getAllPendingDownloadVideoData(): List<VideoData> {
        return videoDataDao.getAllPendingDownloadVideoData()
    }

    suspend fun saveAllVideoDataMissingImages(){
        val videoDataList = getAllVideoDataListFromLocalStorageWithMissingImages() ?: return
        videoDataList.forEach { videoData ->
            saveVideoDataImages(videoData)
        }
    }

    /**
     * Every container with video params adds three entries, one per image. A missing image also
     * adds null through the safe call. For example, one container with no portrait image yields a
     * list holding null, so nothing is stamped or stored.
     */
    suspend fun saveVideoDataImages(videoData: VideoData) {
        val cachedImageList = mutableListOf<Bitmap?>()
        videoData.assetContainerList.forEach { assetContainer ->
            val videoParams = assetContainer.assetObject as VideoParams? ?: return@forEach
            val cachedVideoParams = videoParams.videoData ?: return@forEach
            cachedImageList.add(cachedVideoParams.customCastImage?.saveImageUrlOnCacheIfMissing(true))
            cachedImageList.add(cachedVideoParams.portraitImage?.saveImageUrlOnCacheIfMissing(true))
            cachedImageList.add(cachedVideoParams.landscapeImage?.saveImageUrlOnCacheIfMissing(true))
        }
//Only stamp and store the images when the stored entry has offline data and every image was cached
        val existingVideoData = getVideoDataFromLocalStorage(videoData) ?: return
        if(existingVideoData.hasOfflineData && !cachedImageList.contains(null)){
            videoData.imagesTimestamp = Date()
            insertVideoData(videoData)
        }
    }

    /**
     * Returns the DAO's insert result, or -1 when the entry is skipped.
     */
    suspend fun insertVideoData(videoData: VideoData): Long {
        val existingVideoData = getVideoDataFromLocalStorage(videoData)
//Don't insert error or deleted data that isn't already stored locally
        if(existingVideoData == null && (videoData.isDeleted || videoData.isError)){
            return -1
        }
//If offline data available, update current local storage data
        val localDataBank = if(existingVideoData?.hasOfflineData == true){
            videoData.copy(id = existingVideoData.id)//Reuse the stored id so the existing entry is replaced
        }
        else{
            videoData
        }
        return videoDataDao.insert(localDataBank)
    }

    /**
     * Cached bitmaps are removed before the key check, so they are dropped even when no row is
     * deleted. The result is the DAO's delete count as a Long, or null when there is no key.
     */
    suspend fun removeVideoData(videoData: VideoData): Long? {
        videoData.customCastImage?.removeBitmapOnCache(true)
        videoData.portraitImage?.removeBitmapOnCache(true)
        videoData.landscapeImage?.removeBitmapOnCache(true)
        return if(videoData.hasOfflineData) {
            videoDataDao.delete(videoData.id).toLong()
        }
        else if(videoData.isValidVideoData()){
            videoDataDao.delete(videoData.assetId, videoData.videoId).toLong()
        }
        else{
            null
        }
    }

    suspend fun getVideoDataFromApi(videoData: VideoData): VideoData? {
        return videoDataApi.fetchVideoDataFromApi(videoData)
    }

    companion object {

        /**
         * Volatile makes an instance assigned on one thread visible to the unlocked read on
         * others.
         */
        @Volatile
        private var instance: VideoDataRepository? = null

        fun getVideoDataRepository(context: Context): VideoDataRepository {
            return getInstance(
                AppDatabase.getInstance(context).videoDataDao(),
                MultiPlayerViewSettings.videoDataApi
            )
        }

        /**
         * Double-checked locking. Once an instance exists, the given DAO and API are ignored and
         * the first instance is returned.
         */
        fun getInstance(
            videoDataDao: VideoDataDao,
            videoDataApi: VideoDataApi
        ) = instance ?: synchronized(this) {
            instance ?: VideoDataRepository(videoDataDao, videoDataApi).also { instance = it }
        }
    }
}
