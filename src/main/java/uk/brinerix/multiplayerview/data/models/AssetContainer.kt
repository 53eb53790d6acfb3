package uk.brinerix.multiplayerview.data.models

/**
 * Holds an asset stored over a video data (e.g. the videos of a playlist kept with it).
 */
data class AssetContainer(
    val assetObject: PlaylistItemData?
)
