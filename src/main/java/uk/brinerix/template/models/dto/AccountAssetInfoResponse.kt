package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AccountAssetInfoResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("asset_id")
        var assetId: Int,
        @SerializedName("bookmark")
        var bookmark: Long,
        @SerializedName("favourite")
        var favourite: Int,
        @SerializedName("rating")
        var rating: Int
    )
}
