package uk.brinerix.template.models.custom

import android.content.Context
import android.net.Uri
import uk.brinerix.template.utils.LocalConfigUtils

/**
 * The app's own client credentials at the OpenID Connect provider: the client id and the redirect
 * URI whose scheme AppAuth's RedirectUriReceiverActivity is registered for in the manifest. They
 * come from the local configuration (assets/local_config.json).
 */
data class OAuthCredentials(val clientId: String, val redirectUri: Uri) {

    companion object {
        /**
         * The credentials, or null when the local configuration has no client id or redirect URI.
         */
        @JvmStatic
        fun createOAuthCredentials(context: Context): OAuthCredentials? {
            val config = LocalConfigUtils.getInstance()
            val clientId = config.oAuthClientId
            val redirectUri = config.oAuthRedirectUri
            if (clientId.isNullOrEmpty() || redirectUri.isNullOrEmpty()) return null
            return OAuthCredentials(clientId, Uri.parse(redirectUri))
        }
    }
}
