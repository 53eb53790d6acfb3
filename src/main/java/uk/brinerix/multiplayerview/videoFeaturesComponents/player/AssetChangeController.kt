/*
 * Decides which asset callback to fire on play: the first non-null asset recorded fires
 * onNewAsset, and any later different asset fires onAssetChanged.
 */
package uk.brinerix.multiplayerview.videoFeaturesComponents.player

import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerCallbacks

class AssetChangeController {
    private var previousAsset = ""

    fun play(asset: String?,
             callbacks: PlayerCallbacks?) {
        if (asset == null) return

        when {
            // Example: play("a") calls onNewAsset, then play("b") calls onAssetChanged, and
            // calling play("b") again fires nothing.
            previousAsset.isEmpty() && previousAsset != asset -> {
                callbacks?.onNewAsset()
                previousAsset = asset
            }
            previousAsset != asset -> {
                callbacks?.onAssetChanged()
                previousAsset = asset
            }
        }
    }
}
