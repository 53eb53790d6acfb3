/*
 * Wraps the list of AgeRating under the answer's data key.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AgeRatingsResponse(
    @SerializedName("data")
    var data: List<AgeRating>?
)
