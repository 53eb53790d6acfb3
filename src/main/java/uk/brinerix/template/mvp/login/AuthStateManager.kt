package uk.brinerix.template.mvp.login

import android.content.Context
import net.openid.appauth.AuthState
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
}
