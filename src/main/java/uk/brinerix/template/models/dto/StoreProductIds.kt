package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

/**
 * A store product that sells an asset, with the payment gateways that offer it.
 */
data class StoreProductIds(
    @SerializedName("product_id")
    var productId: String?,
    @SerializedName("payment_gateways")
    var paymentGateways: List<AvailableSubscriptionsResponse.PaymentGateways>
)
