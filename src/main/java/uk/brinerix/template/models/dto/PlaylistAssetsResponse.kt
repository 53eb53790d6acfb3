/*
 * One page of a playlist's contents, read from "contents", with its pagination.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class PlaylistAssetsResponse(
    @SerializedName("contents")
    var contents: List<Contents>?,
    @SerializedName("pagination")
    var pagination: Pagination?
)
