package uk.brinerix.multiplayerview.settings

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager

import java.util.Locale

import uk.brinerix.multiplayerview.customProperties.AppProperties
import uk.brinerix.multiplayerview.data.VideoDataApi

/**
 * An object for storing the current application/library settings
 */
object MultiPlayerViewSettings {
    lateinit var app: AppProperties // all app properties (strings, media configuration, etc.)
    lateinit var playerSettings: PlayerSettings // Manage the player features settings
    lateinit var castSettings: CastSettings // Manage the cast features settings
    lateinit var downloadSettings: DownloadSettings // Manage the download features settings
    lateinit var contextWrapperBuilder: (Context) -> ContextWrapper
    lateinit var videoDataApi: VideoDataApi // Class for managing remote and local video data

    /**
     * Must run before any property here is read; an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    fun setupMultiPlayerViewSettings(
        app: AppProperties,
        videoDataApi: VideoDataApi,
        playerSettings: PlayerSettings,
        castSettings: CastSettings,
        downloadSettings: DownloadSettings,
        contextWrapperBuilder: (Context) -> ContextWrapper
    ) {
        this.app = app
        this.videoDataApi = videoDataApi
        this.playerSettings = playerSettings
        this.castSettings = castSettings
        this.downloadSettings = downloadSettings
        this.contextWrapperBuilder = contextWrapperBuilder
    }

    /**
     * Check if network is available
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context reports no network instead of throwing.
        var networkIsAvailable = false
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            networkIsAvailable =
                activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
        return networkIsAvailable
    }

    /**
     * Sets the app language configuration
     * @param context application context
     */
    fun setAppLanguageConfiguration(context: Context?, appLanguage : String? = app.appLanguage) {
        // The default reads app, so it needs setup even when a context is passed. A null language
        // or context leaves the configuration untouched.
        appLanguage ?: return
        context ?: return

        val config = context.resources.configuration
        val locale = Locale(appLanguage)
        config.setLocale(locale)
        // Mutates the shared resources of this context in place, so the locale applies to later
        // lookups through it.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /**
     * @return the Brightcove playback API base url for the current playback environment
     */
    val baseUrl: String
        get() {
            val playbackEnv: String? = playerSettings.playbackEnv
            // "production" or empty adds no host segment; any other value, such as "test", is
            // inserted as "test." before the domain.
            val env = if (playbackEnv == "production" || playbackEnv=="") "" else "$playbackEnv."
            return String.format("https://edge.api.%sbrightcove.com/playback/v1", env)
        }
}
