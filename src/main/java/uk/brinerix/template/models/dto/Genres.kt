package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A genre that a playlist can be filtered by.
 */
data class Genres(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("slug")
    var slug: String?
)
