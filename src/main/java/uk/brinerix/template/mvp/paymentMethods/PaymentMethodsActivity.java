/*
 * Builds one pay button for each Google Play gateway of the plan passed in the intent, then relays
 * the confirmation screen's success as this screen's own result. onCreate unwraps the plan, sets a
 * cancelled result before anything else, and fills the list of methods. Each button starts the
 * confirmation with one shared request code. onActivityResult matches that code and finishes with
 * RESULT_OK.
 */
package uk.brinerix.template.mvp.paymentMethods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.parceler.Parcels;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.subscriptionPlans.confirmation.SubscriptionConfirmationActivity;

/**
 * The ways to pay for a plan (ARG_DATA) chosen on a details page (ARG_ASSET): the plan's payment
 * gateways that the app can pay through, Google Play. Choosing one goes to the purchase's
 * confirmation; its RESULT_OK (the backend granted the plan) is this screen's answer.
 */
public class PaymentMethodsActivity extends BaseActivity {

    public static final String ARG_DATA = "ARG_DATA";
    public static final String ARG_ASSET = "ARG_ASSET";
    /**
     * Lets onActivityResult tell the confirmation's reply apart from any other result that reaches
     * this activity.
     */
    private static final int CONFIRMATION_REQUEST_CODE = 8103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        setupActionBar((Toolbar) findViewById(R.id.toolbar));
        BasePresenter presenter = BasePresenter.getInstance();
        // Callers must put the plan under ARG_DATA, wrapped with Parcels, because its name and
        // gateways are read right away with no null check.
        AvailableSubscriptionsResponse.SubscriptionData plan = Parcels.unwrap(getIntent().getParcelableExtra(ARG_DATA));
        // Set first, so leaving by back, or any exit before a confirmed purchase, reports
        // RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        setTitle(presenter.loadString(getString(R.string.payment_methods_title_key)));
        ((TextView) findViewById(R.id.subscription_plan_name_tv)).setText(plan.getName());

        LinearLayout methods = findViewById(R.id.payment_methods_ll);
        for (AvailableSubscriptionsResponse.PaymentGateways gateway : plan.getPaymentGateways()) {
            // Uses an exact, case-sensitive match on "google play". A plan with no such gateway
            // leaves the list empty, and a gateway listed twice gives two identical buttons.
            if (!PaymentMethodsPresenter.GATEWAY_GOOGLE_PLAY.equals(gateway.getGateway())) {
                continue;
            }
            Button method = new Button(this);
            method.setText(presenter.loadString(getString(R.string.payment_method_google_play_key)));
            // Every button sends the whole plan, not the gateway, so all buttons open the same
            // confirmation.
            method.setOnClickListener(v -> SubscriptionConfirmationActivity.startActivityForResult(this, plan, CONFIRMATION_REQUEST_CODE));
            methods.addView(method);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled or failed confirmation, keeps this screen open
        // with the cancelled result already set.
        if (requestCode == CONFIRMATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
