/*
 * Tests plans and purchases against the backend after signing in as one of its accounts. The plan
 * screens are checked for which plans they list, their names and prices, their skip and back
 * results, and the gateway filter applied to a response built in the test. Purchase attempts go
 * through the confirmation screen and through PaymentMethodsPresenter with a purchase token the
 * store never issued, and both must leave the account with no active subscription. The details
 * popup must report its outcome to its callback exactly once, including when a failure arrives
 * after its host stopped. Recording views capture presenter callbacks for await to watch, and
 * activeSubscriptions reads the account's plans straight from the backend.
 */
package uk.brinerix.template.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.brightcove.inap_billing.models.PurchaseItem;
import com.stripe.android.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.StripeCustomerIdResponse;
import uk.brinerix.template.models.dto.Subscriptions;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.SubscriptionsDialogFragment;
import uk.brinerix.template.mvp.main.MainPresenter;
import uk.brinerix.template.mvp.main.MainView;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsActivity;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsPresenter;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsView;
import uk.brinerix.template.mvp.register.SelectSubscriptionPlansActivity;
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity;
import uk.brinerix.template.mvp.subscriptionPlans.confirmation.SubscriptionConfirmationActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plans after sign-in, a purchase attempt, managing the plans and the expired ones, on the
 * stand-in's plans and accounts; the store is not here, so the served billing client answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest extends AccountTestBase {

    @Test
    public void plansAfterSignInListTheGooglePlayPlansWithPricesAndAnswerSkipAndBack() {
        signIn("bob@example.com", "bob-pass-2");
        SelectSubscriptionPlansActivity plans = Robolectric.buildActivity(SelectSubscriptionPlansActivity.class).setup().get();
        RecyclerView rows = plans.findViewById(R.id.subscription_plans_recycler);
        // Rows arrive asynchronously, so at least one must be laid out before the adapter and
        // first row are read.
        await(() -> rows.getChildCount() > 0);

        // The web-only plan is left out: only plans sold through Google Play are offered.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Basic", text(rows.getChildAt(0), R.id.subscription_plan_name_tv));
        // The price reads as currency code, amount and billing period, for example "GBP 4.99 /
        // month".
        assertEquals("GBP 4.99 / month", text(rows.getChildAt(0), R.id.subscription_plan_price_tv));

        plans.findViewById(R.id.skip_button).performClick();
        // Skip ends with RESULT_OK and a true SKIPPED_KEY extra, while back ends with
        // RESULT_CANCELED, so a caller can tell skipping from leaving.
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        assertTrue(shadowOf(plans).getResultIntent().getBooleanExtra(SelectSubscriptionPlansActivity.SKIPPED_KEY, false));

        // A fresh instance, so the back press is checked apart from the result the first screen
        // already set.
        SelectSubscriptionPlansActivity again = Robolectric.buildActivity(SelectSubscriptionPlansActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void choosingAPlanReachesTheStoreWhichAnswersUnpaidAndNothingIsGranted() {
        signIn("bob@example.com", "bob-pass-2");
        SelectSubscriptionPlansActivity plans = Robolectric.buildActivity(SelectSubscriptionPlansActivity.class).setup().get();
        RecyclerView rows = plans.findViewById(R.id.subscription_plans_recycler);
        await(() -> rows.getChildCount() > 0);
        // Chooses the first row, which the previous test showed to be Basic.
        rows.getChildAt(0).findViewById(R.id.subscription_plan_bt).performClick();

        // The row starts the confirmation screen for result, and that intent carries the chosen
        // plan shown as "Basic" below.
        Intent confirmation = shadowOf(plans).getNextStartedActivityForResult().intent;
        SubscriptionConfirmationActivity confirm = Robolectric.buildActivity(SubscriptionConfirmationActivity.class, confirmation).setup().get();
        assertEquals("Basic", ((TextView) confirm.findViewById(R.id.subscription_plan_name_tv)).getText().toString());
        confirm.findViewById(R.id.subscription_confirmation_bt).performClick();

        TextView message = confirm.findViewById(R.id.subscription_confirmation_message_tv);
        // The message view becomes visible once the purchase attempt has ended, so it serves as
        // the signal to wait on.
        await(() -> message.getVisibility() == View.VISIBLE);
        assertTrue(message.getText().toString().startsWith("The payment was not completed"));
        // An unpaid answer leaves the screen open with RESULT_CANCELED, and the backend must list
        // no active plan for the account.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        assertFalse(confirm.isFinishing());
        assertTrue(activeSubscriptions().isEmpty());
    }

    @Test
    public void aPurchaseTokenTheStoreNeverIssuedIsRefusedAndGrantsNothing() throws Exception {
        signIn("bob@example.com", "bob-pass-2");
        RecordingPaymentView view = new RecordingPaymentView();
        AvailableSubscriptionsResponse.SubscriptionData basic = new AvailableSubscriptionsResponse.SubscriptionData();
        basic.setPlanId("basic");
        // A Purchase parsed from hand-written JSON for product basic with a token the backend has
        // never seen; the presenter submits it as if the store had returned it.
        Purchase madeUp = new Purchase("{\"productId\":\"basic\",\"purchaseToken\":\"made-up-token\",\"purchaseState\":1,\"acknowledged\":false}", "signature");
        new PaymentMethodsPresenter(view, new CrmRepositoryImpl()).performPurchase(basic, new PurchaseItem(madeUp));
        // Waits on either callback, so a wrongly granted purchase also ends the wait and then
        // fails on the assertions instead of timing out.
        await(() -> view.error != null || view.success != null);

        assertNull(view.success);
        assertEquals("The store has no such purchase", view.error.getDescription());
        assertTrue(activeSubscriptions().isEmpty());
    }

    @Test
    public void aPaymentMadeFromTheDetailsPopupIsReportedOnceAsSubscribed() {
        signIn("bob@example.com", "bob-pass-2");
        // A plain FragmentActivity is enough to host the dialog fragment and to record the payment
        // screen it starts.
        FragmentActivity details = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubscriptionsDialogFragment popup = SubscriptionsDialogFragment.newInstance(null);
        List<Boolean> reported = new ArrayList<>();
        // Every report is appended, so the list shows both the reported value and how many times
        // it came.
        popup.setOnSubscriptionCallback(reported::add);
        popup.show(details.getSupportFragmentManager(), "plans");
        // The popup's view exists only after its fragment transaction runs, and its rows only
        // after the plans load, so both conditions are waited for.
        await(() -> popup.getView() != null && ((RecyclerView) popup.requireView().findViewById(R.id.subscribe_popup_rv)).getChildCount() > 0);

        RecyclerView rows = popup.requireView().findViewById(R.id.subscribe_popup_rv);
        rows.getChildAt(0).findViewById(R.id.subscription_plan_bt).performClick();
        Intent payment = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(PaymentMethodsActivity.class.getName(), payment.getComponent().getClassName());
        // Delivering RESULT_OK for the payment request to the host must reach the popup, which
        // then reports true exactly once.
        shadowOf(details).receiveResult(payment, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(true), reported);
    }

    @Test
    public void plansWithGooglePlayAmongTheirGatewaysAreOfferedAndPlansWithoutGatewaysAreNot() {
        signIn("bob@example.com", "bob-pass-2");
        // Two plans built in the test: "family" lists two gateways, one of them the store's, and
        // "voucher" lists none; only "family" should be shown.
        AvailableSubscriptionsResponse offered = new AvailableSubscriptionsResponse(Arrays.asList(
                plan("family", "stripe", "google play"), plan("voucher")));

        SelectSubscriptionPlansActivity plans = Robolectric.buildActivity(SelectSubscriptionPlansActivity.class).setup().get();
        RecyclerView rows = plans.findViewById(R.id.subscription_plans_recycler);
        await(() -> rows.getChildCount() > 0);
        // Called after the first load has shown rows, so the count below reflects this response
        // rather than the backend's.
        plans.displayAvailableSubscriptions(offered);
        assertEquals(1, rows.getAdapter().getItemCount());

        FragmentActivity details = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubscriptionsDialogFragment popup = SubscriptionsDialogFragment.newInstance(null);
        popup.show(details.getSupportFragmentManager(), "plans");
        await(() -> popup.getView() != null && ((RecyclerView) popup.requireView().findViewById(R.id.subscribe_popup_rv)).getChildCount() > 0);
        // The popup is expected to apply the same filter and keep only one plan.
        popup.displayAvailableSubscriptions(offered);
        assertEquals(1, ((RecyclerView) popup.requireView().findViewById(R.id.subscribe_popup_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aFailureArrivingAfterTheScreenStoppedClosesThePlansPopupAsNotSubscribed() {
        signIn("bob@example.com", "bob-pass-2");
        ActivityController<FragmentActivity> details = Robolectric.buildActivity(FragmentActivity.class).setup();
        SubscriptionsDialogFragment popup = SubscriptionsDialogFragment.newInstance(null);
        List<Boolean> reported = new ArrayList<>();
        popup.setOnSubscriptionCallback(reported::add);
        popup.show(details.get().getSupportFragmentManager(), "plans");
        await(() -> popup.getView() != null && ((RecyclerView) popup.requireView().findViewById(R.id.subscribe_popup_rv)).getChildCount() > 0);

        // Saving state before stop puts the fragment manager into its state-saved condition, in
        // which a plain fragment commit throws IllegalStateException; the error below arrives in
        // that state.
        details.pause().saveInstanceState(new Bundle()).stop();
        popup.onError(new Error("The plans could not be loaded"));
        // Runs whatever the error handler posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Even with the host stopped, the popup reports false exactly once and is removed from the
        // fragment manager.
        assertEquals(Collections.singletonList(false), reported);
        assertNull(details.get().getSupportFragmentManager().findFragmentByTag("plans"));
    }

    @Test
    public void manageSubscriptionsListsTheActivePlanAndItsDeletionRemovesItOnTheStandIn() {
        signIn("alice@example.com", "alice-pass-1");
        SubscriptionPlansActivity manage = Robolectric.buildActivity(SubscriptionPlansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionPlansActivity.class).putExtra(
                        SubscriptionPlansActivity.ARG_SUBSCRIPTION_PLAN_ACTION, "MANAGE_SUBSCRIPTION")).setup().get();
        RecyclerView rows = manage.findViewById(R.id.subscription_plans_rv);
        // The active plan is the second row, so more than one row must be laid out; row 0 is not
        // checked.
        await(() -> rows.getChildCount() > 1);

        View premium = rows.getChildAt(1);
        assertEquals("Premium", text(premium, R.id.subscription_plan_name_tv));
        assertEquals("Active", text(premium, R.id.subscription_plan_status_tv));
        premium.findViewById(R.id.subscription_plan_bt).performClick();
        // The plan's button opens a dialog rather than a cancel flow, and its text is read from
        // android.R.id.message, the standard alert message view.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("This plan is managed in Google Play's subscriptions", text(popup.findViewById(android.R.id.message)));

        // The housekeeping deletes a plan the store no longer holds.
        RecordingMainView main = new RecordingMainView();
        // Calls the presenter directly with plan id "premium", then reads the account's plans to
        // confirm the deletion reached the backend.
        new MainPresenter(main, new CrmRepositoryImpl()).deleteSubscription("premium");
        // Either outcome ends the wait, and the error is then required to be null.
        await(() -> main.deleted || main.error != null);
        assertNull(main.error);
        assertTrue(activeSubscriptions().isEmpty());
    }

    @Test
    public void aUserWithAnExpiredPlanIsToldAtTheStart() {
        signIn("bob@example.com", "bob-pass-2");
        // Started only for its startup checks; the expired-plan notice is expected as the latest
        // dialog shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Your plan has expired: Basic", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    /**
     * Builds a plan whose id and name are both the given id, with one PaymentGateways entry per
     * gateway name; with no names, the list is empty rather than null.
     */
    private static AvailableSubscriptionsResponse.SubscriptionData plan(String id, String... gateways) {
        AvailableSubscriptionsResponse.SubscriptionData plan = new AvailableSubscriptionsResponse.SubscriptionData();
        plan.setPlanId(id);
        plan.setName(id);
        List<AvailableSubscriptionsResponse.PaymentGateways> listed = new ArrayList<>();
        for (String gateway : gateways) listed.add(new AvailableSubscriptionsResponse.PaymentGateways(gateway));
        plan.setPaymentGateways(listed);
        return plan;
    }

    /**
     * Reads the signed-in account's subscriptions from the backend with blockingGet, using the
     * tokens the shared presenter holds after signIn; it blocks the test thread until the response
     * arrives.
     */
    private static List<Subscriptions> activeSubscriptions() {
        BasePresenter presenter = BasePresenter.getInstance();
        return new CrmRepositoryImpl().getUserSubscriptions(presenter.getAuthToken(), "en", "android", presenter.getAccountToken())
                .blockingGet().getData();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /**
     * Asserts the view exists before the cast, so a missing id fails as an assertion rather than a
     * NullPointerException; a view that is not a TextView throws ClassCastException.
     */
    private static String text(View view) {
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    /**
     * Keeps the last success and error the presenter reports, for await to watch; the other
     * callbacks do nothing.
     */
    static class RecordingPaymentView implements PaymentMethodsView {
        SuccessResponse success;
        Error error;

        @Override public void onStripeCustomerId(StripeCustomerIdResponse response, Card card) { }
        @Override public void onSubscriptionSuccess(SuccessResponse successResponse, PurchaseItem purchaseItem) { success = successResponse; }
        @Override public void displayLoading(boolean isLoading) { }
        @Override public void onError(Error error) { this.error = error; }
    }

    /**
     * Marks a completed deletion or keeps the error, so the deletion check can wait on either
     * outcome; the other callbacks do nothing.
     */
    static class RecordingMainView implements MainView {
        boolean deleted;
        Error error;

        @Override public void displayUserSubscriptionsApi(List<Subscriptions> subscriptions) { }
        @Override public void onExpiredSubscriptions(List<Subscriptions> subscriptions) { }
        @Override public void displayLoading(boolean isLoading) { }
        @Override public void onError(Error error) { this.error = error; }
        @Override public void onRenewSuccess() { }
        @Override public void onDeleteSubscription() { deleted = true; }
    }
}
