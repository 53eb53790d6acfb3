package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * One menu option with its screen.
 */
data class MenuOptionResponse(
    @SerializedName("data")
    var data: Options?
)
