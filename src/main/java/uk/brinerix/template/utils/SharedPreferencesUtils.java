package uk.brinerix.template.utils;

import android.content.Context;
import android.content.SharedPreferences;

import uk.brinerix.template.App;

/**
 * The app's settings and session kept between starts: the backend in use, the tokens, the
 * language and the push token.
 */
public class SharedPreferencesUtils {

    private static final String CURRENT_API = "CURRENT_API";
    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String ACCOUNT_TOKEN = "ACCOUNT_TOKEN";
    private static final String APP_LANGUAGE = "APP_LANGUAGE";
    private static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    private static final String SELECTED_PROFILE = "SELECTED_PROFILE";
    private static final String FINGERPRINT_AUTH_PERMISSION = "FINGERPRINT_AUTH_PERMISSION";
    private static final String USER_RATING = "USER_RATING";
    private static final String PLAYER_EPISODE_SELECTED_ID = "PLAYER_EPISODE_SELECTED_ID";
    private static final String VALIDATE_AUTOPLAY_ENTITLEMENTS = "VALIDATE_AUTOPLAY_ENTITLEMENTS";

    /**
     * Whether the fingerprint was asked since the app started; kept in memory only.
     */
    private static boolean didFingerprintAuthAfterAppLaunched = false;

    private static SharedPreferences getPreferences() {
        return App.getInstance().getApplicationContext().getSharedPreferences(AppUtils.getSharePrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * The base URL of the backend, or defaultApi when none was set.
     */
    public static String getCurrentApi(String defaultApi) {
        return getPreferences().getString(CURRENT_API, defaultApi);
    }

    public static void setCurrentApi(String api) {
        getPreferences().edit().putString(CURRENT_API, api).commit();
    }

    public static String getAuthToken() {
        return getPreferences().getString(AUTH_TOKEN, null);
    }

    public static void setAuthToken(String authToken) {
        getPreferences().edit().putString(AUTH_TOKEN, authToken).commit();
    }

    public static String getAccountToken() {
        return getPreferences().getString(ACCOUNT_TOKEN, null);
    }

    public static void setAccountToken(String accountToken) {
        getPreferences().edit().putString(ACCOUNT_TOKEN, accountToken).commit();
    }

    public static String getAppLanguage() {
        return getPreferences().getString(APP_LANGUAGE, null);
    }

    public static void setAppLanguage(String language) {
        getPreferences().edit().putString(APP_LANGUAGE, language).commit();
    }

    /**
     * The Firebase Messaging token last stored, or null when none was.
     */
    public static String getFirebaseToken() {
        return getPreferences().getString(FIREBASE_TOKEN, null);
    }

    public static void setFirebaseToken(String firebaseToken) {
        getPreferences().edit().putString(FIREBASE_TOKEN, firebaseToken).apply();
    }

    /**
     * The profile the user watches as, as JSON, or null when none was picked.
     */
    public static String getSelectedProfile() {
        return getPreferences().getString(SELECTED_PROFILE, null);
    }

    public static void setSelectedProfile(String profileJson) {
        getPreferences().edit().putString(SELECTED_PROFILE, profileJson).commit();
    }

    /**
     * Whether the user allowed the fingerprint check at the app's start.
     */
    public static boolean hasUserFingerprintAuthPermission() {
        return getPreferences().getBoolean(FINGERPRINT_AUTH_PERMISSION, false);
    }

    public static void setUserFingerprintAuthPermission(boolean allowed) {
        getPreferences().edit().putBoolean(FINGERPRINT_AUTH_PERMISSION, allowed).commit();
    }

    public static boolean didUserFingerprintAuthAfterAppLaunched() {
        return didFingerprintAuthAfterAppLaunched;
    }

    public static void setDidUserFingerprintAuthAfterAppLaunched(boolean done) {
        didFingerprintAuthAfterAppLaunched = done;
    }

    /**
     * The user's rating (on the five-star scale) of the asset being rated, kept while its rating
     * bar is open; -1 when none.
     */
    public static float getUserRating() {
        return getPreferences().getFloat(USER_RATING, -1f);
    }

    public static void setUserRating(float rating) {
        getPreferences().edit().putFloat(USER_RATING, rating).commit();
    }

    /**
     * The episode the player was showing when the user left it (-1 when it had not really
     * started), for the screen it returns to.
     */
    public static void setPlayerEpisodeSelectedId(int episodeId) {
        getPreferences().edit().putInt(PLAYER_EPISODE_SELECTED_ID, episodeId).commit();
    }

    /**
     * Whether autoplay checks the entitlements (and the parental PIN) again before it plays.
     */
    public static void setValidateAutoplayEntitlements(boolean validate) {
        getPreferences().edit().putBoolean(VALIDATE_AUTOPLAY_ENTITLEMENTS, validate).apply();
    }
}
