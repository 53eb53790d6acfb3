/*
 * Gson model of a saved position, with a second constructor that takes the asset id as text.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A playback position (seconds) of an asset for a profile.
 */
data class Bookmark(
    @SerializedName("bookmark")
    var bookmark: Long,
    @SerializedName("type")
    var type: String?,
    @SerializedName("asset_id")
    var assetId: Int,
    @SerializedName("profile_id")
    var profileId: Int,
    @SerializedName("synced")
    var isSynced: Boolean
) {
    /**
     * Parses assetId with toInt, so "42" becomes 42, while text like "12a" throws
     * NumberFormatException.
     */
    constructor(bookmark: Long, type: String?, assetId: String, profileId: Int, isSynced: Boolean) :
            this(bookmark, type, assetId.toInt(), profileId, isSynced)
}
