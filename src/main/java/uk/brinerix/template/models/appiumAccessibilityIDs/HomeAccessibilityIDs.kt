package uk.brinerix.template.models.appiumAccessibilityIDs

/**
 * The accessibility IDs every home screen (listing, autoplay) gives its page and playlists.
 */
interface HomeAccessibilityIDs {
    val titlePage: String
    val regularPlaylistTitle: String
    val regularPlaylistViewAll: String
    val regularPlaylistAssetTitle: String
}
