package se.melravel.tvepg.epgUtils;

import android.content.SharedPreferences;

/**
 * The guide's preferences (EPG_PREFS); holds the token sent on requests marked "Auth: true".
 */
public class EpgSharedPref {

    private static final String AUTH_TOKEN = "auth_token";

    private final SharedPreferences sharedPreferences;

    public EpgSharedPref(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String getAuthToken() {
        return sharedPreferences.getString(AUTH_TOKEN, null);
    }
}
