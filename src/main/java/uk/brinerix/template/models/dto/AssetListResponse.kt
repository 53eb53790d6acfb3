/*
 * One page of assets under data, with its pagination info; both may be null.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AssetListResponse(
    @SerializedName("data")
    var data: List<Contents>?,
    @SerializedName("pagination")
    var pagination: Pagination?
)
