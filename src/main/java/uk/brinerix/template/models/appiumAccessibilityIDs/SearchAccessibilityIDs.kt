package uk.brinerix.template.models.appiumAccessibilityIDs

import org.parceler.Parcel

/**
 * Content descriptions of the search screen's views, for UI automation.
 */
@Parcel
data class SearchAccessibilityIDs(
    val searchField: String = "",
    val filterResultsButton: String = "",
    val resultsList: String = ""
)
