/*
 * Accept and cancel callbacks for a player settings screen.
 */
package uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks

interface PlayerSettingsCallbacks {
    fun onAccept()
    fun onCancel()
}
