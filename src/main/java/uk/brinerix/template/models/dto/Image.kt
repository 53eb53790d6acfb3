/*
 * Holds one image address, which Gson reads from "image_url".
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("image_url")
    var imageUrl: String?
)
