/*
 * Lists avatars, each with a name, an image URL and a selected flag; data is null if absent.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AvatarsResponse(
    @SerializedName("data")
    var data: List<Avatar>?
) {
    data class Avatar(
        @SerializedName("name")
        var name: String?,
        @SerializedName("url")
        var url: String?,
        @SerializedName("selected")
        var isSelected: Boolean
    )
}
