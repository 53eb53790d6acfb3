/*
 * Pagination details parsed by Gson and made parcelable by Parceler; every field is nullable, so a
 * missing key stays null.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

@Parcel
data class Pagination(
    @SerializedName("url")
    var url: Url?,
    @SerializedName("page")
    var page: Int?,
    @SerializedName("limit")
    var limit: Int?,
    @SerializedName("total_size")
    var totalSize: Int?
) {
    /**
     * The parcel reader builds this empty instance and sets its fields afterwards.
     */
    constructor() : this(null, null, null, null)

    /**
     * Shallow copy: the new instance shares the same Url object.
     */
    constructor(other: Pagination) : this(other.url, other.page, other.limit, other.totalSize)
}
