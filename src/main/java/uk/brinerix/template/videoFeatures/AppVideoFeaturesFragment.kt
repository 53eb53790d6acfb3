/*
 * Gives fragments a VideoFeaturesView bound to the fragment's own lifecycle. The view model, the
 * permission requests and the cast handler all belong to the fragment, not to the hosting
 * activity. onCreate fills the cast and download settings from the library defaults unless a
 * subclass set them first, then creates the cast handler with the fragment's context. Cast events
 * are forwarded to open hooks for subclasses to override. onDestroy releases the handler, while
 * isViewResumed follows onResume and onPause.
 */
package uk.brinerix.template.videoFeatures

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import uk.brinerix.multiplayerview.settings.CastSettings
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings
import uk.brinerix.multiplayerview.videoFeaturesComponents.cast.CastHandler
import uk.brinerix.multiplayerview.videoFeaturesComponents.download.DownloadHandler
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.multiplayerview.videoFeaturesViews.adapters.VideoFeaturesAdapterListener
import uk.brinerix.multiplayerview.videoFeaturesViews.viewModels.VideoFeaturesViewModel
import uk.brinerix.multiplayerview.videoFeaturesViews.viewModels.ViewModelFactory

/**
 * The base of the fragments that show videos (menu options, view all, details): a video features
 * view (local store, cast, downloads) with the fragment's lifecycle. Downloads are set up with
 * [setupDownloadView].
 */
open class AppVideoFeaturesFragment : Fragment(), VideoFeaturesView {

    override val viewContext: Context
        get() = requireContext()
    override val viewActivity: FragmentActivity?
        get() = activity
    override val lifecycleRegistry: LifecycleRegistry
        get() = lifecycle as LifecycleRegistry
    override val videoFeaturesViewModel: VideoFeaturesViewModel by lazy {
        // The view model is scoped to this fragment, so it is not shared with the activity or with
        // sibling fragments.
        ViewModelProvider(this, ViewModelFactory.createViewModelFactory(this)).get(VideoFeaturesViewModel::class.java)
    }
    override var isViewResumed = false

    override var castHandler: CastHandler? = null
    override lateinit var castSettings: CastSettings
    override var mediaRouteButton: View? = null

    override lateinit var downloadSettings: DownloadSettings
    override var downloadHandler: DownloadHandler? = null
    override val videoFeaturesAdapters: MutableList<VideoFeaturesAdapterListener> = mutableListOf()

    private val castEvents = object : CastHandler.CastEvents {
        override fun onCastSessionStarted() = this@AppVideoFeaturesFragment.onCastSessionStarted()
        override fun onCastSessionEnded() = this@AppVideoFeaturesFragment.onCastSessionEnded()
        override fun showTapToCast() = this@AppVideoFeaturesFragment.showTapToCast()
        override fun onCastStreamLoading() = this@AppVideoFeaturesFragment.onCastStreamLoading()
        override fun onCastStreamLoaded() = this@AppVideoFeaturesFragment.onCastStreamLoaded()
        override fun onCastError() = this@AppVideoFeaturesFragment.onCastError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass may set either setting before super.onCreate; only unset settings take the
        // library-wide defaults.
        if (!this::castSettings.isInitialized) castSettings = MultiPlayerViewSettings.castSettings
        if (!this::downloadSettings.isInitialized) downloadSettings = MultiPlayerViewSettings.downloadSettings
        // The handler exists from onCreate to onDestroy, not just while the view exists, so it
        // survives the view being destroyed on the back stack.
        castHandler = CastHandler.createCastHandler(requireContext(), castSettings, castEvents)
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
        // The handler is released and then cleared, so showExpandedController becomes a no-op
        // afterwards.
        castHandler?.release()
        castHandler = null
    }

    override fun refreshVideoFeatureView() {}

    override fun requestVideoFeaturePermissions(permissions: Array<String>, requestCode: Int) {
        // Requesting through the fragment routes the result to this fragment's
        // onRequestPermissionsResult rather than the activity's.
        requestPermissions(permissions, requestCode)
    }

    // Cast hooks: the screens that show the cast state override them
    override fun onCastSessionStarted() {}
    override fun onCastSessionEnded() {}
    override fun showTapToCast() {}
    override fun onCastStreamLoading() {}
    override fun onCastStreamLoaded() {}
    override fun onCastError() {}

    override fun showExpandedController() {
        castHandler?.showExpandedController()
    }
}
