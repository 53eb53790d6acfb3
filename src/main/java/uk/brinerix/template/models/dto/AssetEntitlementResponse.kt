package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AssetEntitlementResponse(
    @SerializedName("data")
    var data: MutableList<Data>? = null
) {
    data class Data(
        @SerializedName("entitled")
        var isEntitled: Boolean = false
    )

    /**
     * True when the answer entitles the user to the asset (its first entry).
     */
    val isEntitled: Boolean
        get() = data?.firstOrNull()?.isEntitled ?: false
}
