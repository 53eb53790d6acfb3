package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Playlist(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("asset_type")
    var assetType: List<Int>?,
    @SerializedName("contents")
    var contents: MutableList<Contents>,
    @SerializedName("pagination")
    var pagination: Pagination?
) {
    /**
     * Copies the field values; the lists and the pagination refer to the same instances.
     */
    constructor(other: Playlist) : this(other.id, other.name, other.assetType, other.contents, other.pagination)
}
