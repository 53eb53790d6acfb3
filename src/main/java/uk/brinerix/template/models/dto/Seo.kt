/*
 * A title and description pair of strings, both read by Gson.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Seo(
    @SerializedName("title")
    var title: String?,
    @SerializedName("description")
    var description: String?
)
