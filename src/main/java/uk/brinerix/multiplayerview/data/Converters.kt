/*
 * Turns the object fields of VideoData into TEXT columns and back for Room, using one Gson for
 * JSON and the epoch millisecond count for dates. Each pair of methods must stay inverse, since
 * Room writes rows with one and reads them with the other.
 */
package uk.brinerix.multiplayerview.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import uk.brinerix.multiplayerview.data.models.AdTargetingParameter
import uk.brinerix.multiplayerview.data.models.AssetContainer
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.VideoInfoDrm
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.utils.ImageProperties

/**
 * Room type converters of the video_data table: objects are stored as JSON text, dates as their
 * time in milliseconds. A null value is stored as NULL (the IS NULL queries rely on it).
 */
object Converters {
    /**
     * Gson is thread-safe, so one instance serves every thread the DAO runs on.
     */
    private val gson = Gson()

    @TypeConverter
    fun brightcoveAccountDataToString(value: BrightcoveAccountData?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToBrightcoveAccountData(value: String?): BrightcoveAccountData? =
        value?.let { gson.fromJson(it, BrightcoveAccountData::class.java) }

    @TypeConverter
    fun videoInfoDrmToString(value: VideoInfoDrm?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToVideoInfoDrm(value: String?): VideoInfoDrm? = value?.let { gson.fromJson(it, VideoInfoDrm::class.java) }

    @TypeConverter
    fun adTargetingParameterListToString(value: List<AdTargetingParameter>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToAdTargetingParameterList(value: String?): List<AdTargetingParameter>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<AdTargetingParameter>>() {}.type) }

    @TypeConverter
    fun imagePropertiesToString(value: ImageProperties?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToImageProperties(value: String?): ImageProperties? = value?.let { gson.fromJson(it, ImageProperties::class.java) }

    @TypeConverter
    fun dateToString(value: Date?): String? = value?.time?.toString()

    /**
     * Text that is not a whole number yields null rather than throwing: "1000" gives Date(1000),
     * "abc" gives null.
     */
    @TypeConverter
    fun stringToDate(value: String?): Date? = value?.toLongOrNull()?.let { Date(it) }

    /**
     * A container holds a video's params: its video data is stored, and read back as params.
     */
    @TypeConverter
    fun assetContainerListToString(value: List<AssetContainer>): String? =
        gson.toJson(value.map { it.assetObject?.videoParams?.videoData })

    @TypeConverter
    fun stringToAssetContainerList(value: String?): List<AssetContainer> {
        // NULL text, or the JSON text null, gives an empty list; each stored entry is read back as
        // VideoParams whatever item type was written, and a null entry as a container with no
        // asset.
        val videoDataList: List<VideoData?> = value?.let { gson.fromJson(it, object : TypeToken<List<VideoData?>>() {}.type) } ?: return emptyList()
        return videoDataList.map { AssetContainer(it?.let { videoData -> VideoParams(videoData) }) }
    }
}
