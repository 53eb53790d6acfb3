package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A screen of blocks, each a row of widgets.
 */
data class Screen(
    @SerializedName("id")
    var id: Int,
    @SerializedName("layout")
    var layout: Layout?,
    @SerializedName("blocks")
    var blocks: List<Blocks>
)
