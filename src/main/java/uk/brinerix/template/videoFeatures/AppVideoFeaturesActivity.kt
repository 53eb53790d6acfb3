/*
 * Gives screens a VideoFeaturesView whose context and activity are the activity itself, and a set
 * of empty PlayerCallbacks hooks. onCreate fills the cast and download settings from the library
 * defaults unless a subclass set them first. It then creates the cast handler, whose events are
 * forwarded to the open cast hooks, and onDestroy releases that handler. Both the multiPlayerView
 * setter and onCreate pass the current handler to the player view, so a view set before or after
 * onCreate ends up with it. isViewResumed follows onResume and onPause.
 */
package uk.brinerix.template.videoFeatures

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import uk.brinerix.multiplayerview.MultiPlayerView
import uk.brinerix.multiplayerview.settings.CastSettings
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import uk.brinerix.multiplayerview.settings.VideoSettings
import uk.brinerix.multiplayerview.videoFeaturesComponents.cast.CastHandler
import uk.brinerix.multiplayerview.videoFeaturesComponents.download.DownloadHandler
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerCallbacks
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.multiplayerview.videoFeaturesViews.adapters.VideoFeaturesAdapterListener
import uk.brinerix.multiplayerview.videoFeaturesViews.viewModels.VideoFeaturesViewModel
import uk.brinerix.multiplayerview.videoFeaturesViews.viewModels.ViewModelFactory

/**
 * The base of the app's activities with the video features (local store, cast, downloads) and of
 * the player screens: the player view set with [multiPlayerView] reports to the activity's
 * [PlayerCallbacks] (empty here, the player screens override them) and casts through the
 * activity's cast handler.
 */
open class AppVideoFeaturesActivity : AppCompatActivity(), VideoFeaturesView, PlayerCallbacks {

    override val viewContext: Context
        get() = this
    override val viewActivity: FragmentActivity?
        get() = this
    override val lifecycleRegistry: LifecycleRegistry
        get() = lifecycle as LifecycleRegistry
    /**
     * The view model is created on first access. It is scoped to this activity, so the same
     * instance survives configuration changes.
     */
    override val videoFeaturesViewModel: VideoFeaturesViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory.createViewModelFactory(this)).get(VideoFeaturesViewModel::class.java)
    }
    /**
     * True only between onResume and onPause.
     */
    override var isViewResumed = false

    override var castHandler: CastHandler? = null
    /**
     * A subclass may assign this before calling super.onCreate, and then the default is skipped.
     * Reading it before onCreate throws UninitializedPropertyAccessException.
     */
    override lateinit var castSettings: CastSettings
    override var mediaRouteButton: View? = null

    override lateinit var downloadSettings: DownloadSettings
    override var downloadHandler: DownloadHandler? = null
    override val videoFeaturesAdapters: MutableList<VideoFeaturesAdapterListener> = mutableListOf()

    /**
     * The player view of the screen; it casts through this activity's cast handler.
     */
    var multiPlayerView: MultiPlayerView? = null
        set(value) {
            field = value
            // A view set before onCreate receives null here, because the handler does not exist
            // yet; onCreate hands it the handler later.
            value?.castHandler = castHandler
        }

    /**
     * Forwards the cast handler's events to this activity's open hooks, so subclasses override the
     * hooks rather than replacing this object.
     */
    private val castEvents = object : CastHandler.CastEvents {
        override fun onCastSessionStarted() = this@AppVideoFeaturesActivity.onCastSessionStarted()
        override fun onCastSessionEnded() = this@AppVideoFeaturesActivity.onCastSessionEnded()
        override fun showTapToCast() = this@AppVideoFeaturesActivity.showTapToCast()
        override fun onCastStreamLoading() = this@AppVideoFeaturesActivity.onCastStreamLoading()
        override fun onCastStreamLoaded() = this@AppVideoFeaturesActivity.onCastStreamLoaded()
        override fun onCastError() = this@AppVideoFeaturesActivity.onCastError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isInitialized checks keep values a subclass set before super.onCreate; only unset
        // settings take the library-wide defaults.
        if (!this::castSettings.isInitialized) castSettings = MultiPlayerViewSettings.castSettings
        if (!this::downloadSettings.isInitialized) downloadSettings = MultiPlayerViewSettings.downloadSettings
        // A new handler is made on each onCreate, so a recreated activity never reuses the handler
        // released by its previous instance.
        castHandler = CastHandler.createCastHandler(this, castSettings, castEvents)
        // Covers a player view that was assigned before onCreate, when the setter could only pass
        // null.
        multiPlayerView?.castHandler = castHandler
    }

    override fun onResume() {
        super.onResume()
        isViewResumed = true
    }

    override fun onPause() {
        super.onPause()
        isViewResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler is released and then cleared, so later calls such as showExpandedController
        // go through ?. and do nothing.
        castHandler?.release()
        castHandler = null
        // Detaches the player view so it keeps no reference to the released handler.
        multiPlayerView?.castHandler = null
    }

    override fun refreshVideoFeatureView() {}

    override fun requestVideoFeaturePermissions(permissions: Array<String>, requestCode: Int) {
        // The result arrives in this activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    // Cast hooks: the screens that show the cast state override them
    override fun onCastSessionStarted() {}
    override fun onCastSessionEnded() {}
    override fun showTapToCast() {}
    override fun onCastStreamLoading() {}
    override fun onCastStreamLoaded() {}
    override fun onCastError() {}

    override fun showExpandedController() {
        // Does nothing before onCreate or after onDestroy, while the handler is null.
        castHandler?.showExpandedController()
    }

    // Player callbacks: the player screens override them
    override fun onPlayerInitialized() {}
    override fun onPlayerReady(playOnReady: Boolean) {}
    override fun onServerStoppedStreamingError(message: String) {}
    override fun onPlayerError(errorCode: String) {}
    override fun onAdBreakStarted() {}
    override fun onAdBreakEnded() {}
    override fun onVideoEnded() {}
    override fun onBuffering() {}
    override fun updateOptions(subtitlesOptions: ArrayList<VideoSettings>, audioOptions: ArrayList<VideoSettings>, videoOptions: ArrayList<VideoSettings>) {}
    override fun onAdMarkerListLoaded(adMarkerTimeList: List<Long>, adMarkerPercentageList: List<Int>) {}
}
