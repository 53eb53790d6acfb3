package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AssetResponse(
    @SerializedName("data")
    var data: Data
) {
    data class Data(
        @SerializedName("asset")
        var asset: Contents,
        @SerializedName("screen")
        var screen: Screen?
    )

    /**
     * The asset itself.
     */
    val dataAsset: Contents
        get() = data.asset

    /**
     * The layout's conditional buttons that the entitlement leaves (set by
     * setupFilteredConditionalButtons).
     */
    val filteredConditionalButtons: List<AssetLayout.ConditionalButton>
        get() = filteredButtons ?: emptyList()

    @Transient
    private var filteredButtons: List<AssetLayout.ConditionalButton>? = null

    /**
     * Keeps the layout's conditional buttons that fit the entitlement: an entitled user is offered
     * no buy, rent or subscribe.
     */
    fun setupFilteredConditionalButtons(assetEntitlementResponse: AssetEntitlementResponse) {
        val buttons = data.screen?.layout?.buttonsPositioning?.conditionalButtons ?: emptyList()
        filteredButtons = if (assetEntitlementResponse.isEntitled) {
            buttons.filter { it.action.lowercase() !in listOf("buy", "rent", "subscribe") }
        } else {
            buttons
        }
    }
}
