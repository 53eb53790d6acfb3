/*
 * The customer id string that Gson reads from data.customer_id, where data may be null.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class StripeCustomerIdResponse(
    @SerializedName("data")
    var data: Data?
) {
    data class Data(
        @SerializedName("customer_id")
        var customerId: String?
    )
}
