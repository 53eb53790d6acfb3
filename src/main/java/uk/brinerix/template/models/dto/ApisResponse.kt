package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The backends the app can be pointed at.
 */
data class ApisResponse(
    @SerializedName("data")
    var data: List<Api>?
) {
    data class Api(
        @SerializedName("name")
        var name: String?,
        @SerializedName("url")
        var url: String?
    )
}
