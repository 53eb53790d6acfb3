/*
 * Gson reads the favourite value as an integer under data.favourite, and data may be null.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class GetIsFavouriteResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("favourite")
        var favourite: Int
    )
}
