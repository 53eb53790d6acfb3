package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AssetResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("asset")
        var asset: Contents?,
        @SerializedName("screen")
        var screen: Screen?
    )
}
