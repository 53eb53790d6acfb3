/*
 * Persists three boolean flags about the full-screen live player in a private SharedPreferences
 * file named EPG_PREF. Any key never written reads as false, and clear removes every key in that
 * file. Instances made by getInstance or the constructor all read and write the same file, so they
 * see the same values.
 */
package se.melravel.tvepg.epgUtils;

import android.content.Context;

public class SharedPref {
    private static final String SHARED_PREF_FILE_NAME = "EPG_PREF";
    private Context context;
    private static SharedPref sharedPRef;

    private static final String LIVE_PLAYER_RETURN_KEY = "LIVE_PLAYER_RETURN_KEY";
    private static final String LIVE_PLAYER_RETURN_TAB_SELECTION_KEY = "LIVE_PLAYER_RETURN_TAB_SELECTION_KEY";
    private static final String LIVE_PLAYER_SHOWING = "LIVE_PLAYER_SHOWING";

    /**
     * The first caller's context is kept, and later calls return that same instance, ignoring
     * their own context.
     */
    public static SharedPref getInstance(Context context) {
        if(sharedPRef == null) {
            sharedPRef = new SharedPref(context);
        }
        return sharedPRef;
    }

    /**
     * Building an instance directly skips the shared one, but it still uses the same preferences
     * file.
     */
    public SharedPref(Context context) {
        this.context = context;
    }

    public void setReturningFromFullScreenPlayer(boolean isReturning) {
        saveBoolean(LIVE_PLAYER_RETURN_KEY, isReturning);
    }

    public boolean isReturningFromFullScreenPlayer() {
        return getBoolean(LIVE_PLAYER_RETURN_KEY);
    }

    public void setIsLivePlayerShowing(boolean isShowing) {
        saveBoolean(LIVE_PLAYER_SHOWING, isShowing);
    }

    public boolean isLivePlayerShowing() {
        return getBoolean(LIVE_PLAYER_SHOWING);
    }

    public void setReturningFromFullScreenTabSelectionNeeded(boolean isNeeded) {
        saveBoolean(LIVE_PLAYER_RETURN_TAB_SELECTION_KEY, isNeeded);
    }

    /**
     * Returns a boxed value autoboxed from the primitive lookup, so it is never null.
     */
    public Boolean isReturningFromFullScreenTabSelectionNeeded() {
        return getBoolean(LIVE_PLAYER_RETURN_TAB_SELECTION_KEY);
    }

    private void saveBoolean(String key, boolean value) {
        // apply saves in the background, and reads in the same process see the new value at once.
        context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean(String key) {
        return context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * This removes every key in EPG_PREF, not only these three flags. It does not touch the file
     * named by Constants.SHARED_PREF_NAME.
     */
    public void clear() {
        context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
