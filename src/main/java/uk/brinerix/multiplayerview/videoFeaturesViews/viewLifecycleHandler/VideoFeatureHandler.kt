package uk.brinerix.multiplayerview.videoFeaturesViews.viewLifecycleHandler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeatureView

/**
 * A video feature (downloads...) working for a video feature view, with its settings. It follows
 * the view's lifecycle once added with [VideoFeatureView.addVideoFeatureHandlerLifecycleObserver].
 */
abstract class VideoFeatureHandler<V : VideoFeatureView, S>(
    val videoFeatureView: V,
    var settings: S
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                onDestroy()
            }
            else -> {}
        }
    }

    open fun onResume() {}
    open fun onPause() {}
    open fun onDestroy() {}
}
