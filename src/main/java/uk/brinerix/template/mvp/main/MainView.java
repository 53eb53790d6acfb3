/*
 * Callbacks of the main screen's subscription handling: the user's subscriptions, the expired
 * ones, loading, errors, a renewal that succeeded and a deleted subscription.
 */
package uk.brinerix.template.mvp.main;

import java.util.List;

import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.Subscriptions;

/**
 * Main View interface
 */
public interface MainView {

    void displayUserSubscriptionsApi(List<Subscriptions> subscriptions);

    void onExpiredSubscriptions(List<Subscriptions> subscriptions);

    void displayLoading(boolean isLoading);

    void onError(Error error);

    void onRenewSuccess();

    void onDeleteSubscription();
}
