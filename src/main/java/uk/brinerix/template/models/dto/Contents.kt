package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams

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
    var image: Image?,
    @SerializedName("streams")
    var streams: List<VideoInfo>?,
    @SerializedName("availability_start")
    var availabilityStart: Long,
    @SerializedName("availability_end")
    var availabilityEnd: Long
) {
    @SerializedName("description")
    var detailsDescription: String? = null

    @SerializedName("playlist_id")
    var playlistId: String? = null

    @SerializedName("production_year")
    var productionYear: Int = 0

    /**
     * Seconds.
     */
    @SerializedName("duration")
    var duration: Long = 0

    @SerializedName("age_rating")
    var ageRating: List<AgeRating>? = null

    @SerializedName("free_to_play")
    var isFreeToPlay: Boolean = false

    /**
     * A channel's programmes.
     */
    @SerializedName("scheduling")
    var scheduling: List<Scheduling>? = null

    /**
     * The first of the asset's streams of this type ("stream", "trailer", "live"), or null.
     */
    fun getStreamFromType(type: String): VideoInfo? = streams?.firstOrNull { type.equals(it.type, ignoreCase = true) }

    /**
     * The info line under the title: production year (when set), the subtitle and, if asked,
     * the running time in minutes.
     */
    fun getFormattedMultipleInfoFields(withDuration: Boolean): String {
        val fields = ArrayList<String>()
        if (productionYear > 0) fields.add(productionYear.toString())
        subtitle?.takeIf { it.isNotEmpty() }?.let { fields.add(it) }
        if (withDuration && duration > 0) fields.add("${duration / 60} min")
        return fields.joinToString(" · ")
    }

    fun getPlayerDescription(): String? = detailsDescription

    /**
     * Plays the asset's stream (an offline item keeps its stream url) from the seek time.
     */
    fun createPlayVideoParamsFromVideoData(seekTimeInMilliseconds: Long): PlayVideoParams? =
        getStreamFromType("stream")?.createPlayVideoParams(seekTimeInMilliseconds, this)
}
