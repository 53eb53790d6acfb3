/*
 * A static page's title and content strings, which Gson reads from under "data".
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class StaticResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("title")
        var title: String?,
        @SerializedName("content")
        var content: String?
    )
}
