package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * An asset (movie, series, episode, channel, live event...).
 */
data class Contents(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("season_id")
    var seasonId: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("image")
    var image: Image,
    @SerializedName("streams")
    var streams: List<VideoInfo>?,
    @SerializedName("availability_start")
    var availabilityStart: Long,
    @SerializedName("availability_end")
    var availabilityEnd: Long
)
