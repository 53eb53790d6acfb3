/*
 * A plan the user holds, as Gson reads it, which the plan lists match with offered plans by
 * planId.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Subscriptions(
    @SerializedName("plan_id")
    override var planId: String?,
    @SerializedName("name")
    override var name: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("payment_gateway")
    var paymentGateway: String? = null
) : GenericSubscription {
    /**
     * Only the exact lowercase "active" counts, and null or any other status gives false.
     */
    fun isSubscriptionActive(): Boolean = status == "active"
}
