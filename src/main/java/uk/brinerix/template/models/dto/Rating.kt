/*
 * Rating of an asset, parsed by Gson and made parcelable by Parceler.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

@Parcel
data class Rating(
    @SerializedName("asset_id") var assetId: Int,
    @SerializedName("rating") var rating: Int
) {
    /**
     * -1 marks unset fields; the parcel reader needs this empty instance.
     */
    constructor () : this(-1,-1)
}
