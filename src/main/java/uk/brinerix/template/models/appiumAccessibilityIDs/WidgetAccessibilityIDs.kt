package uk.brinerix.template.models.appiumAccessibilityIDs

/**
 * The accessibility IDs of one widget: its playlist title, its "view all" and its assets' titles.
 */
data class WidgetAccessibilityIDs(
    val playlistTitle: String = "",
    val viewAll: String = "",
    val assetTitle: String = ""
) {
    companion object {
        /**
         * A home screen's playlist IDs for its widgets; null without them.
         */
        @JvmStatic
        fun createAccessibilityIDs(homeAccessibilityIDs: HomeAccessibilityIDs?): WidgetAccessibilityIDs? =
            homeAccessibilityIDs?.let {
                WidgetAccessibilityIDs(it.regularPlaylistTitle, it.regularPlaylistViewAll, it.regularPlaylistAssetTitle)
            }
    }
}
