/*
 * The subscriptions list read from "subscriptions", which may be null.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

data class ProfileSubscriptionsResponse(
    @SerializedName("subscriptions")
    var subscriptions: List<Subscriptions>?
)
