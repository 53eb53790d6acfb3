package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * One menu with its options, in display order.
 */
data class MenuResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("id")
        var id: Int,
        @SerializedName("name")
        var name: String?,
        @SerializedName("options")
        var options: List<Options>?
    )
}
