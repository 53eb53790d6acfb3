/*
 * Builds the four UI test identifiers for the my-stuff screen from string resources, returning
 * null when no Context is available.
 */
package uk.brinerix.template.models.appiumAccessibilityIDs

import android.content.Context
import uk.brinerix.template.R
import uk.brinerix.template.extensions.toSnakeLowerCase
import uk.brinerix.template.models.dto.Options

data class MyStuffAccessibilityIDs(
    val titlePage: String = "",
    val recentlyWatched: String = "",
    val favourites: String = "",
    val assetTitle: String = ""

) {
    companion object {

        fun createAccessibilityIDs(
            context: Context?,
            options: Options?
        ): MyStuffAccessibilityIDs? {
            if (context != null) {
                // options may be null; toSnakeLowerCase is then called on a null originalName and
                // its result is passed as the format argument.
                val titlePage =
                    context.getString(R.string.appium_mystuff_page_title, options?.originalName.toSnakeLowerCase())
                val recentlyWatched =
                    context.getString(R.string.appium_mystuff_recently_watched)
                val favorites =
                    context.getString(R.string.appium_mystuff_favorites)
                val assetTitle =
                    context.getString(R.string.appium_mystuff_asset_title)

                // Arguments are positional and must match the constructor order titlePage,
                // recentlyWatched, favourites, assetTitle.
                return MyStuffAccessibilityIDs(
                    titlePage,
                    recentlyWatched,
                    favorites,
                    assetTitle
                )
            }

            return null
        }


    }
}
