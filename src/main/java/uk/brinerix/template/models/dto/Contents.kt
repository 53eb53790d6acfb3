package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams

/**
 * An asset (movie, series, episode, channel, live event...): an item of the widgets' playlists.
 */
data class Contents(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    var type: String?,
    @SerializedName("season_id")
    var seasonId: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("image")
    var image: Image,
    @SerializedName("streams")
    var streams: List<VideoInfo>,
    @SerializedName("availability_start")
    var availabilityStart: Long,
    @SerializedName("availability_end")
    var availabilityEnd: Long
) : PlaylistItemData {
    @SerializedName("description")
    var detailsDescription: String? = null

    @SerializedName("free_to_play")
    var isFreeToPlay: Boolean = false

    @SerializedName("rating")
    var rating: Int = 0

    @SerializedName("number_users_rated")
    var numberUsersRated: Int? = null

    @SerializedName("age_rating")
    var ageRating: List<AgeRating>? = null

    /** The show of an episode ("show_id"); the details screen sets it to the series it shows. */
    @SerializedName("show_id")
    var seriesId: String? = null

    /** A series' seasons, each with its id, name and image. */
    @SerializedName("seasons")
    var seasons: List<Contents>? = null

    @SerializedName("images")
    var images: List<CodedImage>? = null

    @SerializedName("video_provider")
    var videoProvider: VideoProvider? = null

    /**
     * The subscription plans that cover the asset.
     */
    @SerializedName("plan_ids")
    var planIds: List<String>? = null

    @SerializedName("store_product_ids")
    var storeProductIds: List<StoreProductIds>? = null

    /**
     * A live event's start and end, epoch seconds.
     */
    @SerializedName("event_start")
    var eventStart: Long = 0

    @SerializedName("event_end")
    var eventEnd: Long = 0

    /**
     * The text of a live event's reminder notification.
     */
    @SerializedName("notifications_description")
    var notificationsDescription: String = ""

    /**
     * True when a subscription (SVOD) covers the asset.
     */
    fun hasSvod(): Boolean = !planIds.isNullOrEmpty()

    /** The images the player and the cast show: the asset's images of these codes, else its image. */
    val castImageUrl: String?
        get() = getImageByCode("cast")

    val posterImageUrl: String?
        get() = getImageByCode("poster")

    val wideBannerImageUrl: String?
        get() = getImageByCode("wide_banner")

    /** The account's info of the asset, set by the details screen before its buttons are chosen. */
    @Transient
    var accountAssetInfoResponse: AccountAssetInfoResponse? = null

    /** The account's info of the season's episodes, set by the details screen. */
    @Transient
    var accountEpisodesInfoResponse: AccountEpisodesInfoResponse? = null

    /** An episode's download video, set by the details screen, whose state its episode list shows. */
    @Transient
    override var videoParams: VideoParams? = null

    val isEpisode: Boolean
        get() = type.equals("episodes", true)

    val isSeries: Boolean
        get() = type.equals("series", true)

    val isMovie: Boolean
        get() = type.equals("movies", true)

    /** An episode's series, as the episode names it: its show (show_id); its name isn't in the answer. */
    val series: Series
        get() = Series(seriesId?.toIntOrNull() ?: -1, null)

    data class Series(
        val id: Int,
        val name: String?
    )

    /**
     * The download video of the asset's downloadable stream (an episode kept in its series and
     * season), or null when none can be downloaded.
     */
    fun createDownloadVideoParams(series: Contents?): VideoParams? =
        streams?.firstOrNull { it.downloadable }?.createDownloadVideoParams(this, series)

    /** True when one of the asset's streams has the given type ("trailer", "hls"...). */
    fun checkStreamExisting(streamType: String): Boolean = streams?.any { it.type.equals(streamType, true) } ?: false

    /** The URL of the asset's image of the given code (e.g. "poster"); its main image without one. */
    fun getImageByCode(code: String?): String? =
        images?.firstOrNull { it.code == code }?.imageUrl ?: image?.imageUrl

    /** An image of the asset under a code of the screen's layout. */
    data class CodedImage(
        @SerializedName("code")
        var code: String?,
        @SerializedName("image_url")
        var imageUrl: String?
    )

    /** The channel or studio that provides the asset, with its logo. */
    data class VideoProvider(
        @SerializedName("name")
        var name: String?,
        @SerializedName("image_logo")
        var imageLogo: ImageLogo?
    )

    data class ImageLogo(
        @SerializedName("url")
        var url: String?
    )

    @SerializedName("playlist_id")
    var playlistId: String? = null

    @SerializedName("production_year")
    var productionYear: Int = 0

    /**
     * Seconds.
     */
    @SerializedName("duration")
    var duration: Long = 0

    /**
     * A channel's programmes.
     */
    @SerializedName("scheduling")
    var scheduling: List<Scheduling>? = null

    /** A channel's number. */
    @SerializedName("channel_number")
    var channelNumber: Int = 0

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
     * Plays the download of the asset's stream (the video its download keeps, played from the
     * device) from the seek time.
     */
    fun createPlayVideoParamsFromVideoData(seekTimeInMilliseconds: Long): PlayVideoParams? =
        getStreamFromType("stream")?.createDownloadVideoParams(this, null)?.videoData
            ?.copy(seekTime = seekTimeInMilliseconds)?.let { PlayVideoParams.createPlayVideoParams(it) }
}
