package uk.brinerix.template.adapters

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.R
import uk.brinerix.template.extensions.inflate
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansPresenter

/**
 * The plans to choose from: each row shows the plan's name and price and a button that picks it.
 * SELECT rows fill the list's width (the plans screen after sign-in); POPUP rows are cards side
 * by side (the subscribe popup of a details page).
 */
class SelectSubscriptionPlansAdapter(
    private val presenter: SubscriptionPlansPresenter,
    private val plans: List<AvailableSubscriptionsResponse.SubscriptionData>,
    private val planType: PlanType,
    private val onPlanSelected: (AvailableSubscriptionsResponse.SubscriptionData) -> Unit
) : RecyclerView.Adapter<SelectSubscriptionPlansAdapter.ViewHolder>() {

    enum class PlanType {
        SELECT,
        POPUP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(plans[position])

    override fun getItemCount(): Int = plans.size

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.list_item_subscription_plan)) {

        fun bind(plan: AvailableSubscriptionsResponse.SubscriptionData) {
            itemView.layoutParams = itemView.layoutParams.apply {
                width = if (planType == PlanType.POPUP) itemView.resources.getDimensionPixelSize(R.dimen.subscription_popup_item_width)
                else ViewGroup.LayoutParams.MATCH_PARENT
            }
            itemView.findViewById<TextView>(R.id.subscription_plan_name_tv).text = plan.name
            itemView.findViewById<TextView>(R.id.subscription_plan_price_tv).text = presenter.getPriceText(plan)
            itemView.findViewById<TextView>(R.id.subscription_plan_status_tv).text = ""
            itemView.findViewById<Button>(R.id.subscription_plan_bt).apply {
                text = presenter.loadString(context.getString(R.string.subscription_status_subscribe))
                setOnClickListener { onPlanSelected(plan) }
            }
        }
    }
}
