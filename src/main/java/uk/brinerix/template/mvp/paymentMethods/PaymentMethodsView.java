package uk.brinerix.template.mvp.paymentMethods;

import com.brightcove.inap_billing.models.PurchaseItem;
import com.stripe.android.model.Card;

import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.StripeCustomerIdResponse;
import uk.brinerix.template.models.dto.SuccessResponse;

/**
 * The payment of a plan: the backend's answer to a purchase, and the account's Stripe customer.
 */
public interface PaymentMethodsView {

    void onStripeCustomerId(StripeCustomerIdResponse stripeCustomerIdResponse, Card card);

    void onSubscriptionSuccess(SuccessResponse successResponse, PurchaseItem purchaseItem);

    void displayLoading(boolean isLoading);

    void onError(Error error);
}
