package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The search part of the app's configuration: the kind of search, and the filter fields and
 * asset types the advanced search offers.
 */
data class SearchSettings(
    @SerializedName("search_type")
    var searchType: SearchType?,
    @SerializedName("filters")
    var filters: List<String>?,
    @SerializedName("assets")
    var assets: List<String>?
) {
    enum class SearchType {
        @SerializedName("basic")
        BASIC,
        @SerializedName("advanced")
        ADVANCED
    }
}
