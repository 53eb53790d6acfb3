package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The languages the app offers; the one marked default is used until the user picks another.
 */
data class LanguagesResponse(
    @SerializedName("data")
    var data: List<Language>?
) {
    data class Language(
        @SerializedName("code")
        var code: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("default")
        var isDefault: Boolean
    )
}
