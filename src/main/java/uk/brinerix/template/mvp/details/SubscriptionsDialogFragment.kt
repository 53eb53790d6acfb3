/*
 * Shows a full-screen dialog of subscription plans for the content passed to newInstance, and
 * sends a chosen plan to login or payment. onViewCreated unwraps the content, creates the
 * presenter and starts the plan request before building the adapter. The presenter answers through
 * displayAvailableSubscriptions, displayLoading and onError, which refill the plans list handed to
 * the adapter and toggle views. onSubscriptionCallback hears false from every call to the
 * overridden dismiss and from any unsuccessful activity result, and true only when payment returns
 * RESULT_OK; the presenter is detached in onDestroy.
 */
package uk.brinerix.template.mvp.details

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.parceler.Parcels
import uk.brinerix.template.R
import uk.brinerix.template.adapters.SelectSubscriptionPlansAdapter
import uk.brinerix.template.extensions.setVisible
import uk.brinerix.template.extensions.showToast
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Subscriptions
import uk.brinerix.template.mvp.login.OAuthEmptyActivity
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsActivity
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansPresenter
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansView
import uk.brinerix.template.repositories.CrmRepositoryImpl
import uk.brinerix.template.widgets.widgets.decorators.VerticalListItemDecorator

class SubscriptionsDialogFragment: DialogFragment(), SubscriptionPlansView {

    /**
     * Set in onViewCreated only after the plan request has started; displayAvailableSubscriptions
     * runs its body only once the fragment is resumed, which is later than that.
     */
    private lateinit var subscriptionPlansAdapter: SelectSubscriptionPlansAdapter
    private var content: Contents? = null
    var presenter: SubscriptionPlansPresenter? = null
    /**
     * The same list instance is given to the adapter and refilled by
     * displayAvailableSubscriptions.
     */
    private val plans = ArrayList<AvailableSubscriptionsResponse.SubscriptionData>()
    var onSubscriptionCallback: OnSubscriptionCallback? = null

    companion object {
        /**
         * Request code for the payment screen, matched in onActivityResult.
         */
        private const val SUBSCRIPTION_RESULT = 199
        const val ARG_CONTENT = "ARG_CONTENT"
        @JvmStatic
        fun newInstance(contents: Contents?): SubscriptionsDialogFragment {
            val fragment = SubscriptionsDialogFragment()
            val args = Bundle().apply {
                // The content is wrapped with Parceler so it can travel in the arguments bundle.
                putParcelable(ARG_CONTENT, Parcels.wrap(contents))
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.color.color_no_1)
        // Runs before the dialog gets its content, which requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_subscriptions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content stays null if no arguments were set.
        content = Parcels.unwrap(arguments?.getParcelable(ARG_CONTENT))

        // Starts fetching plans at once, passing the interval and currency texts through the
        // presenter's loadString.
        presenter = SubscriptionPlansPresenter(this, CrmRepositoryImpl()).apply {
            val context = this@SubscriptionsDialogFragment.getActivity()
            this.getAvailableSubscriptions(context, loadString(this@SubscriptionsDialogFragment.getString(R.string.subscription_plan_interval)), loadString(this@SubscriptionsDialogFragment.getString(R.string.subscription_currency_text)))
        }

        subscriptionPlansAdapter = SelectSubscriptionPlansAdapter(
            presenter!!,
            plans,
            SelectSubscriptionPlansAdapter.PlanType.POPUP,
            {
                // The lambda receives the chosen plan as it; anonymous users are sent to login and
                // never reach payment.
                if (presenter?.isAnonymousUser() == true) {
                    val intent = OAuthEmptyActivity.newOauthOrLoginIntent(requireContext())
                    this@SubscriptionsDialogFragment.startActivity(intent)
                }
                else {
                    // The plan and content go to the payment screen, whose result returns to
                    // onActivityResult under SUBSCRIPTION_RESULT.
                    val intent = Intent(this@SubscriptionsDialogFragment.getActivity(), PaymentMethodsActivity::class.java)
                    intent.putExtra("ARG_DATA", Parcels.wrap(it))
                    intent.putExtra("ARG_ASSET", Parcels.wrap(content))
                    startActivityForResult(intent, SUBSCRIPTION_RESULT)
                }
            }
        )

        // Goes through the overridden dismiss, so closing reports false.
        requireView().findViewById<TextView>(R.id.close_button)?.setOnClickListener {
            dismiss()
        }

        val listItemSpace = resources.getDimensionPixelSize(R.dimen.fiveDp)
        requireView().findViewById<RecyclerView>(R.id.subscribe_popup_rv)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Spacing from the fiveDp dimension, applied to a horizontal list.
            addItemDecoration(VerticalListItemDecorator(0,0, listItemSpace, listItemSpace, listItemSpace))
            adapter = subscriptionPlansAdapter
        }

        requireView().findViewById<TextView>(R.id.title_subscribe_tv)?.apply {
            text = presenter?.loadString(activity?.getString(R.string.subscription_status_subscribe))
        }

        requireView().findViewById<TextView>(R.id.no_available_subscriptions)?.apply {
            text = presenter?.loadString(activity?.getString(R.string.subscription_error))
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full screen each time the fragment starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A payment made reports true once and closes the dialog. Any other request code or result,
     * including a cancelled payment, reports false and leaves the dialog open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SUBSCRIPTION_RESULT && resultCode == Activity.RESULT_OK) {
            onSubscriptionCallback?.onSubscribed(true)
            // Calls the superclass dismiss so the overridden one does not follow true with false.
            super.dismiss()
        }
        else onSubscriptionCallback?.onSubscribed(false)
    }

    override fun displayAvailableSubscriptions(availableSubscriptionsResponse: AvailableSubscriptionsResponse?) {
        // A reply that arrives while the fragment is not resumed is dropped.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            plans.clear()
            var noSubscriptionTv = requireView().findViewById<TextView>(R.id.no_available_subscriptions)
            // A null response or null data becomes an empty list, which shows the no-subscriptions
            // text.
            val data = availableSubscriptionsResponse?.data?.filterNotNull() ?: arrayListOf()
            // Only plans sold through Google Play, among any of their gateways, are offered here
            val validPlans: List<AvailableSubscriptionsResponse.SubscriptionData> = data.filter {
                it.paymentGateways.any { gateway -> gateway.gateway == "google play" } }
            if (validPlans.isNotEmpty()) {
                plans.addAll(validPlans)
                noSubscriptionTv?.visibility = View.GONE
                subscriptionPlansAdapter.notifyDataSetChanged()
            }
            else noSubscriptionTv?.visibility = View.VISIBLE
        }
    }

    override fun displayLoading(isLoading: Boolean) {
        // The loading container is shown or hidden to match the presenter's loading state.
        requireView().findViewById<RelativeLayout>(R.id.loading_container)?.setVisible(isLoading)
    }

    /**
     * Shows the error description, then closes through dismiss, which reports false.
     */
    override fun onError(error: Error?) {
        activity?.showToast(error?.description)
        dismiss()
    }

    /**
     * User subscriptions are not shown in this dialog.
     */
    override fun displayUserSubscriptions(subscriptions: List<Subscriptions>?) {}

    /**
     * Every close through here reports false first, including the close button and errors; state
     * loss is allowed so it can run after state is saved.
     */
    override fun dismiss() {
        onSubscriptionCallback?.onSubscribed(false)
        super.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter once the fragment is destroyed.
        presenter?.detach()
    }

    /**
     * Implemented by the host to learn whether the user subscribed.
     */
    interface OnSubscriptionCallback {
        fun onSubscribed(subscribed: Boolean)
    }
}
