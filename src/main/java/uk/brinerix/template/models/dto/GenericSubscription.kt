package uk.brinerix.template.models.dto

/**
 * A subscription plan as the plan lists show it: one the CRM offers (AvailableSubscriptionsResponse.SubscriptionData)
 * or one the user holds (Subscriptions), matched by their plan id.
 */
interface GenericSubscription {
    val planId: String?
    val name: String?
}
