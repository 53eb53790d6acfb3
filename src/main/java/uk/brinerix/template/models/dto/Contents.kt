package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * An asset (movie, series, episode, channel, live event...).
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
    var image: Image?,
    @SerializedName("streams")
    var streams: List<VideoInfo>,
    @SerializedName("availability_start")
    var availabilityStart: Long,
    @SerializedName("availability_end")
    var availabilityEnd: Long
) {
    @SerializedName("description")
    var description: String? = null

    @SerializedName("free_to_play")
    var isFreeToPlay: Boolean = false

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
}
