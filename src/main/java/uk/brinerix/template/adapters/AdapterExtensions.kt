/*
 * Merges the listed subscriptions with a user's legacy ones into a single GenericSubscription
 * list.
 */
package uk.brinerix.template.adapters

import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse
import uk.brinerix.template.models.dto.GenericSubscription
import uk.brinerix.template.models.dto.Subscriptions

/**
 * Receiver items come first, followed by user subscriptions whose planId matches none of them;
 * plans A,B plus user B,C gives A,B,C.
 */
fun List<AvailableSubscriptionsResponse.SubscriptionData>.combineWithLegacy(userSubscriptions: List<Subscriptions>): List<GenericSubscription> =
    this + userSubscriptions.filter { subscriptions ->
        none { it.planId == subscriptions.planId }
    }
