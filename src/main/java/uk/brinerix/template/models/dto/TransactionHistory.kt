/*
 * One past transaction as Gson reads it: a numeric timestamp, the amount and currency as strings,
 * the gateway and a description.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class TransactionHistory(
    @SerializedName("timestamp")
    var timestamp: Long,
    @SerializedName("currency")
    var currency: String?,
    @SerializedName("amount")
    var amount: String?,
    @SerializedName("gateway")
    var gateway: String?,
    @SerializedName("description")
    var description: String?
)
