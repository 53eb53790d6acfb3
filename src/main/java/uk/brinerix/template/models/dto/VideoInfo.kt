package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A stream of an asset.
 */
data class VideoInfo(
    @SerializedName("id")
    var id: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("url")
    var url: String?
) {
    @SerializedName("downloadable")
    var downloadable: Boolean = false
}
