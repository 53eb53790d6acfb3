package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Layout(
    @SerializedName("id")
    var id: Int,
    @SerializedName("columns")
    var columns: Double?,
    @SerializedName("rows")
    var rows: Double?,
    @SerializedName("orientation")
    var orientation: String?
) {
    /** On a details screen: the template key that shows it (e.g. "details_page_G"). */
    @SerializedName("template")
    var template: String? = null

    /** On a details screen: which of the asset's images it shows, and at what ratio. */
    @SerializedName("image")
    var image: AssetLayout.Image? = null

    /** On a details screen: the buttons it offers. */
    @SerializedName("buttons_positioning")
    var buttonsPositioning: AssetLayout.ButtonsPositioning? = null
}
