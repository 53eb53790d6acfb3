/*
 * Holds the landing page's images as Gson reads them, each an address with a type string.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class LandingPage(
    @SerializedName("images")
    var images: List<Images>?
) {
    data class Images(
        @SerializedName("url")
        var url: String?,
        @SerializedName("type")
        var type: String?
    )
}
