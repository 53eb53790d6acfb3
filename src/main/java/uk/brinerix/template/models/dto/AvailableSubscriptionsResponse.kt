package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

data class AvailableSubscriptionsResponse(
    @SerializedName("data")
    var data: List<SubscriptionData?>?
) {
    /**
     * A plan the CRM offers; its plan id is also its product id in the store.
     */
    @Parcel
    data class SubscriptionData(
        @SerializedName("plan_id")
        override var planId: String?,
        @SerializedName("name")
        override var name: String?,
        @SerializedName("payment_gateways")
        var paymentGateways: List<PaymentGateways> = emptyList(),
        @SerializedName("price")
        var price: String? = null,
        @SerializedName("currency")
        var currency: String? = null,
        @SerializedName("period")
        var period: String? = null
    ) : GenericSubscription {
        /**
         * For the Parcelable reader, which builds with this constructor and then fills the fields in.
         */
        constructor() : this(null, null)
    }

    data class PaymentGateways(
        @SerializedName("gateway")
        var gateway: String?
    )
}
