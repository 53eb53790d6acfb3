package uk.brinerix.template.mvp.subscriptionPlans;

import java.util.List;

import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.Subscriptions;

/**
 * The plan screens: the plans the CRM offers and the user's own subscriptions.
 */
public interface SubscriptionPlansView {

    void displayAvailableSubscriptions(AvailableSubscriptionsResponse availableSubscriptionsResponse);

    void displayUserSubscriptions(List<Subscriptions> subscriptions);

    void displayLoading(boolean isLoading);

    void onError(Error error);
}
