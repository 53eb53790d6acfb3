/*
 * Holds a SuccessResponse nested under "data", read into successResponse.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class SuccessResponseWithData(
    @SerializedName("data")
    var successResponse: SuccessResponse?
)
