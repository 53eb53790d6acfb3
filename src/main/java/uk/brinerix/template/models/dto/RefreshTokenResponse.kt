package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A new auth token for the same session.
 */
data class RefreshTokenResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("auth_token")
        var authToken: String?
    )
}
