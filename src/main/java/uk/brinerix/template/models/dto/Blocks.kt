package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A screen block: its id, its type (for example "episodes") and its widgets, in order.
 */
data class Blocks(
    @SerializedName("id")
    var id: Int,
    @SerializedName("type")
    var type: String?,
    @SerializedName("content")
    var content: List<Widgets>
)
