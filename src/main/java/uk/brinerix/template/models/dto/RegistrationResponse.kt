/*
 * Registration returns the same token data that a login's answer holds.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("data")
    var data: LoginSuccessResponse.Data?
)
