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
    var orientation: String?,
    @SerializedName("buttons_positioning")
    var buttonsPositioning: AssetLayout? = null
)
