/*
 * Holds OpenID Connect endpoint settings that Gson reads from snake_case JSON keys, and derives
 * ready-to-use values once at construction. Full URLs are built by putting the base URL in front
 * of an endpoint path.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class OpenIdConnectSettings(
        @SerializedName("base_url")
        val baseUrl: String?,
        @SerializedName("user_info_url")
        val userInfoUrl: String?,
        @SerializedName("refresh_token_url")
        val refreshTokenUrl:String?,
        @SerializedName("revoke_refresh_token_url")
        val revokeRefreshTokenUrl:String?,
        @SerializedName("access_token_url")
        val accessTokenUrl:String?,
       @SerializedName("authorization_url")
        val authorizationUrl:String?,
        @SerializedName("pairing_codes_url")
        val pairingCodesUrl:String?,
        @SerializedName("logout_url")
        val logoutUrl:String?,
        val scopes:List<String>?,
        @SerializedName("has_audience")
        val hasAudience:String?,
) {
    /**
     * Empty counts as missing here, but the URL values below check only for null, so an empty base
     * URL still yields the bare path, e.g. "" + "/auth" gives "/auth".
     */
    val hasBaseUrl: Boolean = !baseUrl.isNullOrEmpty()
    /**
     * Joins with spaces, e.g. openid and profile give "openid profile"; an empty list gives an
     * empty string.
     */
    val scopesToString: String?= scopes?.joinToString(" ")
    val authenticationUrl:String? = if (baseUrl != null && authorizationUrl != null) baseUrl + authorizationUrl else null
    val refreshUrl:String? = if (baseUrl != null && refreshTokenUrl != null) baseUrl + refreshTokenUrl else null
}
