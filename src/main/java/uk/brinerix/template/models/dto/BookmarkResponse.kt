package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * Wraps one Bookmark under the data key; it is null when absent.
 */
data class BookmarkResponse(
    @SerializedName("data")
    var data: Bookmark?
)
