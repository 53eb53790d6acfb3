package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * The account's entitlements to an asset (subscriptions or purchases covering it): none means
 * not entitled.
 */
data class AssetEntitlementResponse(
    @SerializedName("data")
    var data: MutableList<Data>?
) {
    constructor() : this(null)

    val isEntitled: Boolean
        get() = data?.isNotEmpty() == true

    data class Data(
        @SerializedName("type")
        var type: String?,
        @SerializedName("plan_id")
        var planId: String?
    ) {
        constructor() : this(null, null)
    }
}
