/*
 * Gson reads the user's rating as an integer under data.rating, and data may be null.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class GetUserRatingResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("rating")
        var rating: Int
    )
}
