/*
 * Holds the screen read from "screen", declared non-null here.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class PlaylistResponse(
    @SerializedName("screen")
    var screen: Screen
)
