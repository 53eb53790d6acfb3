/*
 * Shows the subscription plans offered by the CRM back end next to the user's own subscriptions,
 * and sends a chosen plan to a confirmation screen. onCreate reads the extras, builds the list and
 * asks the presenter for available plans. The presenter answers through
 * displayAvailableSubscriptions, which stores the response and only then requests the user's
 * subscriptions. displayUserSubscriptions then gives both lists to the adapter. The stored
 * response must be set before that step and before any plan click, since both read it. A
 * confirmation that returns RESULT_OK closes this screen too.
 */
package uk.brinerix.template.mvp.subscriptionPlans;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brightcove.inap_billing.models.PurchaseItem;
import com.stripe.android.model.Card;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.adapters.SubscriptionPlansAdapter;
import uk.brinerix.template.databinding.ActivitySubscriptionPlansBinding;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.StripeCustomerIdResponse;
import uk.brinerix.template.models.dto.Subscriptions;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsPresenter;
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsView;
import uk.brinerix.template.mvp.subscriptionPlans.confirmation.SubscriptionConfirmationActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.ImageUtils;
import uk.brinerix.template.utils.ListUtils;
import uk.brinerix.template.utils.PopupUtils;

public class SubscriptionPlansActivity extends BaseActivity implements PaymentMethodsView, SubscriptionPlansView, SubscriptionPlansAdapter.OnSubscriptionPlanClickedListener, View.OnClickListener {


    /**
     * The caller passes the action as the enum name string under ARG_SUBSCRIPTION_PLAN_ACTION, and
     * UNDEFINED is used when that extra is absent.
     */
    public enum SubscriptionPlanAction {
        MANAGE_SUBSCRIPTION,

        UNDEFINED
    }

    public static final int CANCEL_SUBSCRIPTION_REQUEST_CODE = 123;

    public static final String ARG_SUBSCRIPTION_PLAN_ACTION = "ARG_SUBSCRIPTION_PLAN_ACTION";
    public static final String ARG_ASSET = "ARG_ASSET";
    /**
     * Request code for the confirmation screen, matched in onActivityResult to decide whether to
     * finish.
     */
    public static final int REQUEST_CODE = 101;


    private ActivitySubscriptionPlansBinding binding;

    private SubscriptionPlansPresenter presenter;
    private PaymentMethodsPresenter paymentMethodsPresenter;


    private SubscriptionPlansAdapter subscriptionPlansAdapter;
    private SubscriptionPlanAction subscriptionPlanAction;

    /**
     * Set when a plan the user doesn't own is opened, so the next displayUserSubscriptions calls
     * notifyDataSetChanged once and then clears the flag.
     */
    private boolean updateView;

    private AvailableSubscriptionsResponse availableSubscriptionsResponse;
    /**
     * Cleared and refilled on each displayUserSubscriptions call, and read by
     * onSubscriptionPlanBSelected to check for an active subscription before a new plan can be
     * opened.
     */
    private List<Subscriptions> userSubscriptions = new ArrayList<>();
    private Contents content = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(App.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_plans);
        presenter = new SubscriptionPlansPresenter(this, new CrmRepositoryImpl());
        paymentMethodsPresenter = new PaymentMethodsPresenter(this, new CrmRepositoryImpl());


        Bundle args = getIntent().getExtras();
        // The asset extra is a Parceler-wrapped Contents, so it is unwrapped only when present;
        // otherwise content stays null.
        if (args != null && args.getParcelable(ARG_ASSET) != null) {
            Parcelable parcelable = args.getParcelable(ARG_ASSET);
            content = Parcels.unwrap(parcelable);
        }
        if (args != null) {
            // Enum.valueOf throws IllegalArgumentException for a name that isn't a constant of
            // SubscriptionPlanAction; with no extras at all the field is left null.
            String actionName = args.getString(ARG_SUBSCRIPTION_PLAN_ACTION, SubscriptionPlanAction.UNDEFINED.toString());
            subscriptionPlanAction = SubscriptionPlanAction.valueOf(actionName);
        }

        setupActionBar((Toolbar) binding.getRoot().findViewById(se.melravel.tvepg.R.id.toolbar));
        setToolbarContentDescription(binding.toolbar, getString(R.string.appium_manage_subscriptions_page_title), false);
        binding.setSkipLabel(presenter.loadString(getString(R.string.button_subscribe_later)));
        binding.subscriptionPlansRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is always built in MANAGE_SUBSCRIPTION mode, whatever action came in the
        // extras, and this activity receives its click callbacks.
        subscriptionPlansAdapter = new SubscriptionPlansAdapter(SubscriptionPlanAction.MANAGE_SUBSCRIPTION, this);
        binding.subscriptionPlansRv.setAdapter(subscriptionPlansAdapter);
        binding.skipButton.setOnClickListener(this);

        binding.setAction(subscriptionPlanAction);
        // Starts the loading chain with the localized interval and currency strings; the result
        // returns through displayAvailableSubscriptions.
        presenter.getAvailableSubscriptions(this, presenter.loadString(getString(R.string.subscription_plan_interval)), presenter.loadString(getString(R.string.subscription_currency_text)));


        // The background is either an image or a solid colour from the presenter; tablets take the
        // vertical image URL and phones the horizontal one, and the colour string is parsed with
        // Color.parseColor.
        if (presenter.isBackgroundImage()) {
            if (App.isTablet) {
                ImageUtils.setImage(binding.backgroundLayout.backgroundIv, presenter.getBackground().getVerticalImage().getUrlVertical(), false);
            } else {
                ImageUtils.setImage(binding.backgroundLayout.backgroundIv, presenter.getBackground().getHorizontalImage().getUrlHorizontal(), false);
            }
        } else {
            binding.subscriptionPlansRl.setBackgroundColor(Color.parseColor(presenter.getBackground().getBackgroundColor()));
        }


    }


    @Override
    public void displayLoading(boolean visibility) {
        binding.loadingContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Error error) {
        showGenericError();
    }

    @Override
    public void onStripeCustomerId(StripeCustomerIdResponse stripeCustomerIdResponse, Card card) {

    }

    @Override
    public void onSubscriptionSuccess(SuccessResponse successResponse, PurchaseItem purchaseItem) {

    }


    @Override
    public void displayAvailableSubscriptions(AvailableSubscriptionsResponse availableSubscriptionsResponse) {
        this.availableSubscriptionsResponse = availableSubscriptionsResponse;
        // The user's subscriptions are fetched only after the available plans arrive, so both
        // lists exist when the adapter is filled.
        presenter.getUserSubscriptions();

    }

    @Override
    public void displayUserSubscriptions(List<Subscriptions> subscriptions) {
        // The empty state is hidden first and shown again below only if the adapter ends up with
        // no items.
        showNoAvailableSubscriptions(false);

        userSubscriptions.clear();
        userSubscriptions.addAll(subscriptions);

        subscriptionPlansAdapter.setItems(availableSubscriptionsResponse.getData(), subscriptions);
        if (updateView) {
            updateView = false;
            subscriptionPlansAdapter.notifyDataSetChanged();
        }

        // For example, zero items in MANAGE_SUBSCRIPTION mode shows the "not available" label,
        // while zero items in UNDEFINED mode leaves the list empty with no label.
        if (subscriptionPlansAdapter.getItemCount() == 0 && subscriptionPlanAction == SubscriptionPlanAction.MANAGE_SUBSCRIPTION) {
            showNoAvailableSubscriptions(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        String title;
        // The title is picked from the action on every resume, and any value other than
        // MANAGE_SUBSCRIPTION gets the plans title.
        switch (subscriptionPlanAction) {
            case MANAGE_SUBSCRIPTION:
                title = presenter.loadString(getString(R.string.manage_subscription_key));
                break;
            case UNDEFINED:
            default:
                title = presenter.loadString(getString(R.string.subscription_plans_title));
        }
        setTitle(title);

    }


    @Override
    public void onSubscriptionPlanSelected(int position) {
        // The position indexes straight into the stored available plans, so adapter positions must
        // line up with that list.
        SubscriptionConfirmationActivity.startActivityForResult(SubscriptionPlansActivity.this, availableSubscriptionsResponse.getData().get(position), REQUEST_CODE);
    }

    @Override
    public void onSubscriptionPlanBSelected(boolean isUserPlan, int position, String paymentMethod) {
        // There are three outcomes: an owned plan opens the manage popup with its payment method;
        // an unowned plan while any subscription is active opens the active-subscription popup;
        // otherwise the view is flagged for refresh and the confirmation screen opens.
        if (!isUserPlan) {
            final boolean hasActiveSubscription = ListUtils.hasElement(userSubscriptions, subscription -> subscription.isSubscriptionActive());
            if (hasActiveSubscription) {
                PopupUtils.showPopupActiveSubscription(this, presenter);
            } else {
                updateView = true;
                onSubscriptionPlanSelected(position);
            }
        } else {
            PopupUtils.showPopupManageSubscriptions(this, presenter, paymentMethod);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_CODE closes the screen; a cancelled confirmation leaves the
        // plan list open.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


    /**
     * This shares its label and container with showGenericError, so each sets the text before
     * toggling visibility.
     */
    private void showNoAvailableSubscriptions(boolean resultStatus) {

        binding.noSubscriptionsLabel.setText(presenter.loadString(getString(R.string.subscription_not_aviable)));

        binding.noAvailableSubscriptions.setVisibility(resultStatus ? View.VISIBLE : View.GONE);
    }

    private void showGenericError() {
        binding.noSubscriptionsLabel.setText(presenter.loadString(getString(R.string.generic_error_message_an_error_ocurred)));
        binding.noAvailableSubscriptions.setVisibility(View.VISIBLE);
    }
}
