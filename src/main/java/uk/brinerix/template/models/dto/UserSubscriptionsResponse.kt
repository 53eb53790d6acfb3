/*
 * The user's subscriptions read from "data", or a null list when it is absent.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class UserSubscriptionsResponse(
    @SerializedName("data")
    var data: List<Subscriptions>?
)
