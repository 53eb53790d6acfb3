/*
 * Sells the plan passed in through the store's subscription billing, and reports the outcome to
 * the screen that opened it. The result is set to RESULT_CANCELED at the start, so every way out
 * except a granted purchase reads as cancelled. buy() gets a billing manager, watches its
 * purchases, looks up the store product matching the plan id and starts the purchase flow. A
 * purchase that comes back goes to PaymentMethodsPresenter.performPurchase, which calls back into
 * onSubscriptionSuccess or onError. Each failure, from the store or the backend, goes through
 * notPaid, which shows the message and enables the button again so the user can retry. onDestroy
 * ends the billing connection and detaches the presenter.
 */
package uk.brinerix.template.mvp.subscriptionPlans.confirmation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.brightcove.inap_billing.BillingManager;
import com.brightcove.inap_billing.extensions.ActivityKt;
import com.brightcove.inap_billing.extensions.BillingKtKt;
import com.brightcove.inap_billing.models.BillingStateResult;
import com.brightcove.inap_billing.models.PurchaseItem;
import com.brightcove.inap_billing.states.BillingState;
import com.stripe.android.model.Card;

import org.parceler.Parcels;

import java.util.Collections;

import kotlin.Unit;
import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.StripeCustomerIdResponse;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsPresenter;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsView;
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansPresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;

/**
 * Confirms the purchase of a plan (ARG_DATA) through the store: the plan's product is looked up
 * in Google Play and bought there; the store's purchase goes to the backend, which checks it
 * before it grants the plan, and only then is the purchase confirmed to the store and the screen
 * answers RESULT_OK. A store that doesn't sell (or a purchase not made) leaves the screen with
 * its message and grants nothing.
 */
public class SubscriptionConfirmationActivity extends BaseActivity implements PaymentMethodsView {

    /**
     * Carries the plan wrapped with Parcels; onCreate unwraps it again.
     */
    public static final String ARG_DATA = "ARG_DATA";

    private PaymentMethodsPresenter presenter;
    private AvailableSubscriptionsResponse.SubscriptionData plan;
    private BillingManager billingManager;
    private TextView messageTv;
    private View loadingContainer;
    private Button confirmButton;

    public static void startActivityForResult(Activity activity, AvailableSubscriptionsResponse.SubscriptionData plan, int requestCode) {
        Intent intent = new Intent(activity, SubscriptionConfirmationActivity.class);
        intent.putExtra(ARG_DATA, Parcels.wrap(plan));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_confirmation);
        setupActionBar((Toolbar) findViewById(R.id.toolbar));
        presenter = new PaymentMethodsPresenter(this, new CrmRepositoryImpl());
        // The unwrapped plan is used for the labels, the store lookup by plan id and the backend
        // call.
        plan = Parcels.unwrap(getIntent().getParcelableExtra(ARG_DATA));
        // Set before anything else, so leaving early, with the back button or after a failure,
        // reports cancellation.
        setResult(Activity.RESULT_CANCELED);

        setTitle(presenter.loadString(getString(R.string.subscription_confirmation_title_key)));
        messageTv = findViewById(R.id.subscription_confirmation_message_tv);
        loadingContainer = findViewById(R.id.loading_container);
        confirmButton = findViewById(R.id.subscription_confirmation_bt);
        ((TextView) findViewById(R.id.subscription_plan_name_tv)).setText(plan.getName());
        ((TextView) findViewById(R.id.subscription_plan_price_tv)).setText(SubscriptionPlansPresenter.formatPrice(plan,
                presenter.loadString(getString(R.string.subscription_currency_text)),
                presenter.loadString(getString(R.string.subscription_plan_interval))));
        confirmButton.setText(presenter.loadString(getString(R.string.subscription_confirm_key)));
        confirmButton.setOnClickListener(v -> buy());
    }

    /**
     * Connects to the store, then looks the plan's product up and opens the store's purchase.
     */
    private void buy() {
        // Hides the previous failure message and disables the button, so a second purchase cannot
        // start while one is running.
        messageTv.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        displayLoading(true);
        // The callback returns Unit.INSTANCE because it is a Kotlin function type called from
        // Java.
        ActivityKt.billing(this, billing -> {
            // Kept for onSubscriptionSuccess, which confirms through its client, and for
            // onDestroy, which ends the connection.
            billingManager = billing;
            // Observed with this activity as lifecycle owner, so updates stop when the screen is
            // destroyed.
            billing.getPurchases().observe(this, this::onPurchasesUpdated);
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(plan.getPlanId()))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            // Switches to the UI thread before touching any view.
            billing.getBillingClient().querySkuDetailsAsync(params, (result, skuDetails) -> runOnUiThread(() -> {
                // A failed query, a missing list and an empty list all end the attempt, showing
                // the store's debug message if it has one.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetails == null || skuDetails.isEmpty()) {
                    notPaid(result.getDebugMessage());
                    return;
                }
                // Only one product id was asked for, so the first entry is the plan's product.
                SkuDetails product = skuDetails.get(0);
                BillingResult launched = BillingKtKt.startPurchaseFlow(this, billing.getBillingClient(), product);
                // If the flow does not start, the attempt ends with the store's message when there
                // is a result, or without one when there is none.
                if (launched == null || launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    notPaid(launched != null ? launched.getDebugMessage() : null);
                }
            }));
            return Unit.INSTANCE;
        });
    }

    private void onPurchasesUpdated(BillingStateResult result) {
        if (result == null) {
            // A null value carries no purchase state and is skipped.
            return;
        }
        // A failed state, or an OK state with no purchases, counts as not paid, so the button
        // becomes usable again.
        if (result.getState() != BillingState.OK || result.getPurchases() == null || result.getPurchases().isEmpty()) {
            notPaid(null);
            return;
        }
        // Only the first purchase is sent on; the backend checks it before anything is granted.
        presenter.performPurchase(plan, result.getPurchases().get(0));
    }

    /**
     * The store took no payment: nothing is granted, the user may try again.
     */
    private void notPaid(String storeMessage) {
        displayLoading(false);
        confirmButton.setEnabled(true);
        String text = presenter.loadString(getString(R.string.subscription_not_paid_key));
        // Without a store message only the loaded text is shown; with one, the message is added in
        // brackets, as "text (message)".
        messageTv.setText(storeMessage == null || storeMessage.isEmpty() ? text : text + " (" + storeMessage + ")");
        messageTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubscriptionSuccess(SuccessResponse successResponse, PurchaseItem purchaseItem) {
        // The backend has accepted the purchase: it is confirmed to the store, which would
        // otherwise refund it.
        BillingKtKt.confirmPurchase(billingManager.getBillingClient(), purchaseItem.getPurchase(), null);
        // RESULT_OK is set only on this path, after the backend has accepted the purchase.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onStripeCustomerId(StripeCustomerIdResponse stripeCustomerIdResponse, Card card) {
    }

    @Override
    public void displayLoading(boolean isLoading) {
        loadingContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Error error) {
        // A failure reported by the backend is handled like a store failure; a null error shows
        // only the plain text.
        notPaid(error != null ? error.getDescription() : null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if buy() never ran, so there is no connection to end.
        if (billingManager != null) {
            billingManager.getBillingClient().endConnection();
        }
        // Detaching cancels the presenter's requests, including a purchase still being checked by
        // the backend.
        presenter.detach();
    }
}
