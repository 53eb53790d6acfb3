/*
 * Builds the accessibility ID strings for the autoplay home screen from string resources. It picks
 * a video or an image variant from the flags on the menu Options. The companion factory is the
 * only place values are filled in, and any field a variant doesn't set stays an empty string.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R
import uk.brinerix.template.extensions.toSnakeLowerCase
import uk.brinerix.template.models.dto.Options

/**
 * The four overridden fields satisfy HomeAccessibilityIDs, while fullscreenButton and optionImage
 * are set by only one variant each.
 */
data class AutoPlayAccessibilityIDs(
    override val titlePage: String = "",
    override val regularPlaylistTitle: String = "",
    override val regularPlaylistViewAll: String = "",
    override val regularPlaylistAssetTitle: String = "",
    val fullscreenButton: String = "",
    val optionImage: String = "",
    ): HomeAccessibilityIDs {
    companion object {
        /**
         * Returns null unless context is non-null and isAutoPlayOption is true. If both sub-flags
         * are true, the video variant wins because it is checked first.
         */
        fun createAccessibilityIDs(context: Context?, menuOptions: Options?): AutoPlayAccessibilityIDs? {
            if (context != null && menuOptions?.isAutoPlayOption == true) {
                if(menuOptions.isAutoPlayVideoOption){
                    // The page title puts originalName, in snake lower case, into the resource
                    // format, and optionImage is left empty.
                    return AutoPlayAccessibilityIDs(
                        titlePage = context.getString(R.string.appium_home_autoplay_page_title, menuOptions.originalName.toSnakeLowerCase()),
                        regularPlaylistTitle = context.getString(R.string.appium_home_autoplay_playlist_title),
                        regularPlaylistViewAll = context.getString(R.string.appium_home_autoplay_playlist_view_all),
                        regularPlaylistAssetTitle = context.getString(R.string.appium_home_autoplay_playlist_asset_title),
                        fullscreenButton = context.getString(R.string.appium_home_autoplay_fullscreen),
                    )
                } else if(menuOptions.isAutoPlayImageOption){
                    // Uses the heroimage resources instead, and fullscreenButton is left empty.
                    return AutoPlayAccessibilityIDs(
                        titlePage = context.getString(R.string.appium_home_heroimage_page_title, menuOptions.originalName.toSnakeLowerCase()),
                        regularPlaylistTitle = context.getString(R.string.appium_home_heroimage_playlist_title),
                        regularPlaylistViewAll = context.getString(R.string.appium_home_heroimage_playlist_view_all),
                        regularPlaylistAssetTitle = context.getString(R.string.appium_home_heroimage_playlist_asset_title),
                        optionImage = context.getString(R.string.appium_home_heroimage_image),
                    )
                }
            }
            // Also reached when autoplay is on but neither isAutoPlayVideoOption nor
            // isAutoPlayImageOption is true.
            return null
        }
    }
}
