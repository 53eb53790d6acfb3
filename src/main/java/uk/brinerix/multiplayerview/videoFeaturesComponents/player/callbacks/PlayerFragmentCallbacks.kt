/*
 * Callbacks a player fragment uses to signal readiness and report its new size.
 */
package uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks

interface PlayerFragmentCallbacks {
    fun onFragmentReady()
    fun onFragmentResize(width: Int, height: Int)
}
