/*
 * Lists subscription plans in a RecyclerView and sends a tap on a row's button to one of two
 * listener callbacks. setItems replaces both backing lists and notifies the view. Binding then
 * looks each offered plan up among the user's subscriptions by plan id, which sets its status
 * text, button label and payment gateway. The action given at construction decides, for the
 * adapter's whole life, which callback a tap reaches. Each callback gets the row position, an
 * index into the list built by the last setItems.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.GenericSubscription;
import uk.brinerix.template.models.dto.Subscriptions;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity.SubscriptionPlanAction;
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansPresenter;

/**
 * The plans next to the user's own: the plans the CRM offers, in their order (a row's position is
 * the plan's index there), then the user's subscriptions to plans no longer offered. A plan the
 * user holds is marked with its state; tapping it manages it, tapping another plan chooses it.
 */
public class SubscriptionPlansAdapter extends RecyclerView.Adapter<SubscriptionPlansAdapter.ViewHolder> {

    /**
     * Callbacks for the row button; each tap fires exactly one of them, chosen by the adapter's
     * action.
     */
    public interface OnSubscriptionPlanClickedListener {
        void onSubscriptionPlanSelected(int position);

        void onSubscriptionPlanBSelected(boolean isUserPlan, int position, String paymentMethod);
    }

    /**
     * Fixed at construction and compared with MANAGE_SUBSCRIPTION on every tap, so any other value
     * sends every row to onSubscriptionPlanSelected.
     */
    private final SubscriptionPlanAction action;
    private final OnSubscriptionPlanClickedListener listener;
    /**
     * Rows in display order; a row's adapter position is its index here, and the callbacks report
     * that index.
     */
    private final List<GenericSubscription> items = new ArrayList<>();
    /**
     * Kept beside the rows so binding can find the user's subscription for an offered plan by plan
     * id.
     */
    private final List<Subscriptions> userSubscriptions = new ArrayList<>();

    public SubscriptionPlansAdapter(SubscriptionPlanAction action, OnSubscriptionPlanClickedListener listener) {
        this.action = action;
        this.listener = listener;
    }

    /**
     * Shows the plans and the user's subscriptions, and notifies the list.
     */
    public void setItems(List<AvailableSubscriptionsResponse.SubscriptionData> availablePlans, List<Subscriptions> subscriptions) {
        // Both lists are cleared first, so each call replaces the earlier content rather than
        // adding to it.
        items.clear();
        userSubscriptions.clear();
        // A null plan list counts as empty and null entries are dropped before combining.
        List<AvailableSubscriptionsResponse.SubscriptionData> plans = new ArrayList<>();
        if (availablePlans != null) {
            for (AvailableSubscriptionsResponse.SubscriptionData plan : availablePlans) {
                if (plan != null) plans.add(plan);
            }
        }
        // Null subscriptions leave the list empty, so no offered plan is then found as held.
        if (subscriptions != null) {
            userSubscriptions.addAll(subscriptions);
        }
        // The result fixes the rows and their order, and that order is what every position handed
        // to the listener refers to.
        items.addAll(AdapterExtensionsKt.combineWithLegacy(plans, userSubscriptions));
        // The whole list is replaced, so a full refresh is signalled; it also rebinds rows whose
        // click handlers captured earlier positions.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout parameters are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subscription_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is handed to bind so the click handler can report it.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Linear search that returns the first subscription whose plan id equals planId, or null when
     * none matches or planId is null; with duplicates for one plan only the first is used.
     */
    private Subscriptions findUserSubscription(String planId) {
        for (Subscriptions subscription : userSubscriptions) {
            // The null check is on planId only; a subscription with a null plan id simply fails
            // equals.
            if (planId != null && planId.equals(subscription.getPlanId())) {
                return subscription;
            }
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

        void bind(GenericSubscription item, int position) {
            // Localized texts come from this shared presenter: each resource string is passed to
            // loadString and its result is shown.
            BasePresenter presenter = BasePresenter.getInstance();
            // A row that is itself a Subscriptions is its own user subscription; an offered plan
            // is looked up by plan id and may have none.
            Subscriptions userSubscription = item instanceof Subscriptions ? (Subscriptions) item : findUserSubscription(item.getPlanId());
            // A plan the user holds and is active, or one no longer offered, is managed; another is chosen.
            boolean isUserPlan = item instanceof Subscriptions || (userSubscription != null && userSubscription.isSubscriptionActive());

            ((TextView) itemView.findViewById(R.id.subscription_plan_name_tv)).setText(item.getName());
            TextView priceTv = itemView.findViewById(R.id.subscription_plan_price_tv);
            // Stays null when neither the plan nor the user's subscription names a gateway, and
            // the callback then receives null.
            String paymentMethod = null;
            // Only offered plans carry a price; other rows get an empty price so a recycled view
            // does not keep an earlier row's text.
            if (item instanceof AvailableSubscriptionsResponse.SubscriptionData) {
                AvailableSubscriptionsResponse.SubscriptionData plan = (AvailableSubscriptionsResponse.SubscriptionData) item;
                // The currency and interval texts are localized before formatPrice combines them
                // with the plan.
                priceTv.setText(SubscriptionPlansPresenter.formatPrice(plan,
                        presenter.loadString(itemView.getContext().getString(R.string.subscription_currency_text)),
                        presenter.loadString(itemView.getContext().getString(R.string.subscription_plan_interval))));
                // The plan's first gateway is the default; an empty list leaves paymentMethod
                // null.
                if (!plan.getPaymentGateways().isEmpty()) {
                    paymentMethod = plan.getPaymentGateways().get(0).getGateway();
                }
            } else {
                priceTv.setText("");
            }
            // The user's own gateway wins over the plan's default: a plan whose first gateway is
            // A, held through gateway B, reports B.
            if (userSubscription != null && userSubscription.getPaymentGateway() != null) {
                paymentMethod = userSubscription.getPaymentGateway();
            }

            TextView statusTv = itemView.findViewById(R.id.subscription_plan_status_tv);
            // Held plans show active or inactive from isSubscriptionActive; other rows are cleared
            // to empty for recycling.
            statusTv.setText(userSubscription != null ? presenter.loadString(itemView.getContext().getString(userSubscription.isSubscriptionActive()
                    ? R.string.subscription_status_active : R.string.subscription_status_inactive)) : "");
            Button button = itemView.findViewById(R.id.subscription_plan_bt);
            // The label follows isUserPlan, so an offered plan held but inactive still shows the
            // subscribe label.
            button.setText(presenter.loadString(itemView.getContext().getString(isUserPlan
                    ? R.string.manage_subscription_key : R.string.subscription_status_subscribe)));

            // paymentMethod is reassigned above, so the lambda cannot capture it; this final copy
            // can be captured.
            final String gateway = paymentMethod;
            // Set anew on each bind, replacing the handler of a recycled view; isUserPlan,
            // position and gateway are the values of this bind.
            button.setOnClickListener(v -> {
                // Only the manage action receives isUserPlan and the gateway; any other action
                // passes just the position.
                if (action == SubscriptionPlanAction.MANAGE_SUBSCRIPTION) {
                    listener.onSubscriptionPlanBSelected(isUserPlan, position, gateway);
                } else {
                    listener.onSubscriptionPlanSelected(position);
                }
            });
        }
    }
}
