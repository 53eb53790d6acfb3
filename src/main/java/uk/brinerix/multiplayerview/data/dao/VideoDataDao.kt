/*
 * Room queries over video_data, keyed by the row id or by the asset id and video id pair; lists
 * come sorted by asset_name, where SQLite puts NULL names first.
 */
package uk.brinerix.multiplayerview.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.brinerix.multiplayerview.data.models.VideoData

/**
 * The video data stored on the device (downloads and their metadata), table video_data.
 * Implemented by the committed [VideoDataDao_Impl].
 */
@Dao
interface VideoDataDao {
    /**
     * REPLACE conflicts only on the id key, since the table has no other unique index: a row with
     * an existing id is overwritten, while a null id always adds a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(videoData: VideoData): Long

    /**
     * Not suspending, so it blocks its caller; a null id matches no row because id = NULL is never
     * true in SQL, so 0 is returned.
     */
    @Query("DELETE FROM video_data WHERE id = :id")
    fun delete(id: Long?): Int

    /**
     * Removes every row with the pair, so the count can exceed 1.
     */
    @Query("DELETE FROM video_data WHERE asset_id = :assetId AND video_id = :videoId")
    suspend fun delete(assetId: Long, videoId: Long): Int

    @Query("SELECT COUNT(*) from video_data")
    suspend fun countVideoData(): Int

    @Query("SELECT * from video_data ORDER BY asset_name")
    suspend fun getVideoDataList(): List<VideoData>

    @Query("SELECT * from video_data WHERE images_timestamp IS NULL ORDER BY asset_name")
    suspend fun getVideoDataWithMissingImages(): List<VideoData>

    @Query("SELECT * from video_data WHERE license_timestamp IS NULL ORDER BY asset_name")
    suspend fun getAllPendingDownloadVideoData(): List<VideoData>

    @Query("SELECT * FROM video_data WHERE id = :id")
    suspend fun getVideoData(id: Long?): VideoData?

    @Query("SELECT * FROM video_data WHERE asset_id = :assetId AND video_id = :videoId")
    suspend fun getVideoData(assetId: Long, videoId: Long): VideoData?
}
