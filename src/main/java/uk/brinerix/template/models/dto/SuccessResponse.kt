/*
 * Whether a call succeeded, with an optional description string, as Gson reads them.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("success")
    var isSuccess: Boolean,
    @SerializedName("description")
    var description: String?
)
