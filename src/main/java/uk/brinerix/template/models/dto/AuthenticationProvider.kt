package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A sign-in provider the app offers; an OpenID Connect one carries its endpoints.
 */
data class AuthenticationProvider(
    @SerializedName("auth_type")
    var authType: String,
    @SerializedName("provider")
    var provider: String?,
    @SerializedName("open_id_connect_settings")
    var openIdConnectSettings: OpenIdConnectSettings?
)
