package uk.brinerix.template.mvp.login

import android.content.Context
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException
import uk.brinerix.template.App

/**
 * Keeps the OpenID Connect session (AppAuth's AuthState: authorization response, tokens, expiry)
 * in memory and on the device, so the token can be refreshed after a restart.
 */
object AuthStateManager {

    private const val PREFERENCES_NAME = "AuthState"
    private const val KEY_STATE = "state"

    private var state: AuthState? = null

    /**
     * The current state, read from the device the first time; an empty state when none was kept.
     */
    @JvmStatic
    @Synchronized
    fun getState(): AuthState {
        state?.let { return it }
        val stored = preferences().getString(KEY_STATE, null)
        val read = try {
            if (stored != null) AuthState.jsonDeserialize(stored) else AuthState()
        } catch (e: JSONException) {
            AuthState()
        }
        state = read
        return read
    }

    /**
     * Writes the current state to the device.
     */
    @JvmStatic
    @Synchronized
    fun saveState() {
        preferences().edit().putString(KEY_STATE, getState().jsonSerializeString()).commit()
    }

    private fun preferences() =
        App.getInstance().applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * AppAuth's settings for its requests to the provider: https as AppAuth requires, and plain
     * http to this machine's own provider (a loopback address), which serves no https.
     */
    @JvmStatic
    fun appAuthConfiguration(): AppAuthConfiguration = AppAuthConfiguration.Builder()
        .setConnectionBuilder { uri ->
            if (uri.scheme == "http" && isLoopback(uri.host)) {
                (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                    connectTimeout = TIMEOUT_MILLIS
                    readTimeout = TIMEOUT_MILLIS
                    instanceFollowRedirects = false
                }
            } else {
                DefaultConnectionBuilder.INSTANCE.openConnection(uri)
            }
        }
        .build()

    private const val TIMEOUT_MILLIS = 15000

    private fun isLoopback(host: String?): Boolean =
        host == "localhost" || host == "127.0.0.1" || host == "::1" || host == "[::1]"
}
