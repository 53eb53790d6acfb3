/*
 * Turns lifecycle resume and pause events into a single visibility callback for subclasses,
 * passing true on resume and false on pause, once the observer is registered.
 */
package uk.brinerix.multiplayerview.videoFeaturesComponents.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class PlayerFragmentVisibilityObserver: LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) fun onVisible() = onVisibilityChange(true)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) fun onHidden() = onVisibilityChange(false)

    abstract fun onVisibilityChange(isVisible: Boolean)
}
