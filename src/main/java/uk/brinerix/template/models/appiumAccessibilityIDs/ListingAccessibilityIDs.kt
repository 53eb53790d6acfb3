/*
 * Builds the set of UI test identifiers for a listing screen from string resources. An optional
 * AutoPlayAccessibilityIDs can supply the four values shared through HomeAccessibilityIDs, while
 * the two featured-playlist values always come from resources. The @Parcel data class travels
 * between Android components inside the ListingAccessibilityIDs$$Parcelable wrapper.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import org.parceler.Parcel
import uk.brinerix.template.R
import uk.brinerix.template.extensions.toSnakeLowerCase
import uk.brinerix.template.models.dto.Options

@Parcel
data class ListingAccessibilityIDs(
    override val titlePage: String = "",
    override val regularPlaylistTitle: String = "",
    override val regularPlaylistViewAll: String = "",
    override val regularPlaylistAssetTitle: String = "",

    val featuredPlaylistTitle: String = "",
    val featuredPlaylistAssetTitle: String = ""
) : HomeAccessibilityIDs {

    companion object {
        @JvmOverloads
        fun createAccessibilityIDs(
            context: Context?,
            option: Options?,
            autoPlayAccessibilityIDs: AutoPlayAccessibilityIDs? = null
        ): ListingAccessibilityIDs? {
            // Without a Context no resources can be read, so the factory returns null rather than
            // a partly filled object.
            if (context != null) {
                // The title is taken from autoPlay's titlePage if present, otherwise from the
                // resource formatted with the option's originalName in snake lower case, otherwise
                // an empty string. With both optional arguments null the title is empty, but the
                // other five fields still hold resource strings.
                val titlePage =
                    autoPlayAccessibilityIDs?.titlePage ?: if (option != null) context.getString(
                        R.string.appium_home_listing_page_title, option.originalName.toSnakeLowerCase()
                    ) else ""

                val featuredPlaylistTitle =
                    context.getString(R.string.appium_home_listing_carousel_playlist_title)

                val featuredPlaylistAssetTitle =
                    context.getString(R.string.appium_home_listing_carousel_asset_title)

                val regularPlaylistTitle = autoPlayAccessibilityIDs?.regularPlaylistTitle
                    ?: context.getString(R.string.appium_home_listing_playlist_title)

                val regularPlaylistViewAll = autoPlayAccessibilityIDs?.regularPlaylistViewAll
                    ?: context.getString(R.string.appium_home_listing_playlist_view_all)

                val regularPlaylistAssetTitle = autoPlayAccessibilityIDs?.regularPlaylistAssetTitle
                    ?: context.getString(R.string.appium_home_listing_playlist_asset_title)

                return ListingAccessibilityIDs(
                    titlePage,
                    regularPlaylistTitle,
                    regularPlaylistViewAll,
                    regularPlaylistAssetTitle,
                    featuredPlaylistTitle,
                    featuredPlaylistAssetTitle
                )
            }

            return null
        }


    }

}
