/*
 * Saves and reads the last episode under a caller-built key in one private SharedPreferences file.
 * The file is fetched through the App instance on each call.
 */
package uk.brinerix.template.utils

import android.content.Context

import kotlin.jvm.JvmStatic

import uk.brinerix.template.App

object SharedPreferencesUtilsKt {

    /**
     * The name is built once, when the object is first used, so a later change to the prefs name
     * doesn't switch files.
     */
    private val SHARED_PREF_FILE_NAME = "SHARED_PREF_FILE_NAME ${AppUtils.getSharePrefsName()}"

    @JvmStatic
    fun saveRecentEpisodes(tokenAndSeasonKey: String?, lastEpisode: String?) {
        val sharedPreferences = App.getInstance().applicationContext.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
        sharedPreferences.edit().apply {
            putString(tokenAndSeasonKey, lastEpisode)
            // apply() writes to disk in the background, but a read right after already sees the
            // new value.
            apply()
        }
    }

    @JvmStatic
    fun getRecentEpisode(tokenAndSeasonKey: String?): String? {
        val sharedPreferences = App.getInstance().applicationContext.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
        // A key that was never saved gives null.
        return sharedPreferences.getString(tokenAndSeasonKey, null)
    }
}
