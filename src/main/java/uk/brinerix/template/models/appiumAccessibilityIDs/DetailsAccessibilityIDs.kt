package uk.brinerix.template.models.appiumAccessibilityIDs

import org.parceler.Parcel

/**
 * Content descriptions of the details screen's season and episode views, for UI automation.
 */
@Parcel
data class DetailsAccessibilityIDs(
    var seasonTitle: String = "",
    var seasonsListContainer: String = "",
    var episodeTitle: String = ""
)
