package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The buttons a details screen places (a screen layout's buttons_positioning).
 */
data class AssetLayout(
    @SerializedName("conditional_buttons")
    var conditionalButtons: List<ConditionalButton>?
) {
    /**
     * A button shown only where its action applies to the asset and the user (play, buy, reminder...).
     */
    data class ConditionalButton(
        @SerializedName("action")
        var action: String,
        @SerializedName("label")
        var label: String?
    )
}
