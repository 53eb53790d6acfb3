package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Layout(
    @SerializedName("id")
    var id: Int,
    @SerializedName("columns")
    var columns: Float,
    @SerializedName("rows")
    var rows: Float,
    @SerializedName("orientation")
    var orientation: String?,
    /**
     * 1 shows each item's description in the player's related list.
     */
    @SerializedName("show_asset_description")
    var showAssetDescription: Int = 0,
    /**
     * Text size (sp) of those descriptions.
     */
    @SerializedName("asset_description_size")
    var assetDescriptionSize: Float = 0f
)
