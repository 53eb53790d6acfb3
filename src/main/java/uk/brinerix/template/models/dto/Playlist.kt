package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName
import uk.brinerix.multiplayerview.data.models.PlaylistData

/**
 * A playlist of assets: the playlist data the widgets' video features adapters show (its
 * contents, "contents" in the JSON, are the PlaylistData's).
 */
class Playlist(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("asset_type")
    var assetType: List<Int>?,
    contents: MutableList<Contents>,
    @SerializedName("pagination")
    var pagination: Pagination
) : PlaylistData<Contents>(contents) {
    /**
     * Copies the field values; the lists and the pagination refer to the same instances.
     */
    constructor(other: Playlist) : this(other.id, other.name, other.assetType, other.contents, other.pagination)
}
