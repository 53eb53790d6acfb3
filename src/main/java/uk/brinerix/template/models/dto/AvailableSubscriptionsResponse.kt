package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class AvailableSubscriptionsResponse(
    @SerializedName("data")
    var data: List<SubscriptionData?>?
) {
    data class SubscriptionData(
        @SerializedName("plan_id")
        var planId: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("payment_gateways")
        var paymentGateways: List<PaymentGateways>?
    )

    data class PaymentGateways(
        @SerializedName("gateway")
        var gateway: String?
    )
}
