package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AssetEntitlementResponse(
    @SerializedName("data")
    var data: MutableList<Data>?
) {
    data class Data(
        @SerializedName("entitled")
        var isEntitled: Boolean
    )
}
