package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * An age rating: a level under a country's code.
 */
data class AgeRating(
    @SerializedName("country_code")
    var countryCode: String?,
    @SerializedName("level")
    var level: Int
)
