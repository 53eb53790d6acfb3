package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Widgets(
    @SerializedName("id")
    var id: Int,
    @SerializedName("title")
    var title: String?,
    @SerializedName("layout")
    var layout: Layout?,
    @SerializedName("playlist")
    var playlist: Playlist
) {
    /** In the My Stuff layout: the address of the category's assets. */
    @SerializedName("url")
    var url: String? = null
}
