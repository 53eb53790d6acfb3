package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class Subscriptions(
    @SerializedName("plan_id")
    var planId: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("status")
    var status: String?
) {
    fun isSubscriptionActive(): Boolean = status == "active"
}
