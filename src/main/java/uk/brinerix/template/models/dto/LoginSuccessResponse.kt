package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A login's answer: the auth token (sent as "Bearer" on later calls) and the account token.
 */
data class LoginSuccessResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("auth_token")
        var authToken: String?,
        @SerializedName("account_token")
        var accountToken: String?,
        @SerializedName("anonymous")
        var isAnonymous: Boolean
    )
}
