/*
 * Shows the subscription plans that can be bought through Google Play and reports back to the
 * launching screen whether the user subscribed, skipped or cancelled. onCreate builds the views
 * and two presenters, then asks the subscription presenter for the available plans, and the
 * SubscriptionPlansView methods below render loading, the plan list or an error. Tapping a plan
 * opens the confirmation screen under PAYMENT_REQUEST_CODE, and an OK result from it is handled as
 * a completed subscription. Subscribing finishes with SKIPPED_KEY false, skipping finishes with
 * true, and Back finishes with RESULT_CANCELED. The companion flag isInvoked is set before launch
 * and cleared in onDestroy.
 */
package uk.brinerix.template.mvp.register

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brightcove.inap_billing.models.PurchaseItem
import com.stripe.android.model.Card

import uk.brinerix.template.App
import uk.brinerix.template.R
import uk.brinerix.template.adapters.SelectSubscriptionPlansAdapter
import uk.brinerix.template.databinding.ActivitySelectSubscriptionPlansActivityBinding
import uk.brinerix.template.extensions.loadString
import uk.brinerix.template.extensions.setVisible
import uk.brinerix.template.extensions.showToast
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.StripeCustomerIdResponse
import uk.brinerix.template.models.dto.Subscriptions
import uk.brinerix.template.models.dto.SuccessResponse
import uk.brinerix.template.mvp.base.BaseActivity
import uk.brinerix.template.mvp.login.LoginActivity
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsPresenter
import uk.brinerix.template.mvp.paymentMethods.PaymentMethodsView
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansPresenter
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansView
import uk.brinerix.template.mvp.subscriptionPlans.confirmation.SubscriptionConfirmationActivity
import uk.brinerix.template.repositories.CrmRepositoryImpl
import uk.brinerix.template.utils.AppUtils

class SelectSubscriptionPlansActivity : BaseActivity(), SubscriptionPlansView, PaymentMethodsView {

    companion object {

        /**
         * Callers of startActivityForResult get this code in their onActivityResult, while
         * PAYMENT_REQUEST_CODE tags the confirmation screen launched from here and is checked in
         * this activity's own onActivityResult.
         */
        const val REQUEST_CODE = 9102
        const val PAYMENT_REQUEST_CODE = 8102

        /**
         * Set to true only by the companion startActivityForResult and reset in onDestroy, so it
         * stays true while an instance launched that way is alive. Launching the activity any
         * other way leaves it false.
         */
        var isInvoked: Boolean = false

        /**
         * Boolean extra in every RESULT_OK intent: true when the user chose to subscribe later,
         * false after a subscription was confirmed.
         */
        const val SKIPPED_KEY = "SKIPPED_KEY"

        /**
         * Launches under REQUEST_CODE and, when finishParent is true, finishes the parent right
         * after the launch.
         */
        fun startActivityForResult(parentActivity: FragmentActivity, finishParent: Boolean) {
            val intent = Intent(parentActivity, SelectSubscriptionPlansActivity::class.java)
            isInvoked = true
            parentActivity.startActivityForResult(intent, REQUEST_CODE)

            // A finished parent can no longer receive the result, so login and register screens
            // are kept alive even when finishParent is true. Any other parent is closed.
            if (finishParent && parentActivity !is LoginActivity && parentActivity !is RegisterActivity) {
                parentActivity.finish()
            }
        }
    }

    lateinit var subscriptionPresenter: SubscriptionPlansPresenter
    lateinit var paymentsPresenter: PaymentMethodsPresenter
    lateinit var subscriptionsRecycler: androidx.recyclerview.widget.RecyclerView

    var selectedSubscriptionPlan: AvailableSubscriptionsResponse.SubscriptionData? = null
    lateinit var loadingOverlay: RelativeLayout
    lateinit var noSubscriptionsText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation is locked by device class, with the sensor still choosing between the two
        // landscape or the two portrait sides.
        requestedOrientation = if (App.isTablet)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        val binding: ActivitySelectSubscriptionPlansActivityBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_select_subscription_plans_activity)
        setupActionBar(binding.toolbar)
        setToolbarContentDescription(binding.toolbar, getString(R.string.appium_subscriptions_page_title), false)

        // This activity is the view for both presenters, and each presenter gets its own
        // CrmRepositoryImpl.
        subscriptionPresenter = SubscriptionPlansPresenter(this, CrmRepositoryImpl())
        paymentsPresenter = PaymentMethodsPresenter(this, CrmRepositoryImpl())

        AppUtils.setBackground(
            binding.root as ViewGroup,
            findViewById<View>(R.id.background_layout).findViewById<ImageView>(R.id.background_iv),
            subscriptionPresenter, App.currentMenuOption
        )

        subscriptionsRecycler = binding.subscriptionPlansRecycler
        loadingOverlay = binding.loadingContainer
        noSubscriptionsText = binding.noAvailableSubscriptions

        subscriptionsRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Title, skip label and the empty-list message are all resolved through the subscription
        // presenter from resource strings.
        title = subscriptionPresenter.loadString(getString(R.string.subscriptions_plans_login_title))

        binding.skipLabel = loadString(subscriptionPresenter, R.string.button_subscribe_later)
        binding.skipButton.setOnClickListener { onSkipClicked() }
        binding.noAvailableSubscriptions.text = subscriptionPresenter.loadString(getString(R.string.subscription_error))

        // The interval and currency texts are resolved first and sent with the plan request.
        val currentInterval: String = subscriptionPresenter.loadString(getString(R.string.subscription_plan_interval))
        subscriptionPresenter.getAvailableSubscriptions(
            this,
            currentInterval,
            subscriptionPresenter.loadString(getString(R.string.subscription_currency_text))
        )
    }

    /**
     * The chosen plan goes to the confirmation screen, and its outcome returns through
     * onActivityResult under PAYMENT_REQUEST_CODE.
     */
    private fun onSubscriptionClicked(plan: AvailableSubscriptionsResponse.SubscriptionData) {
        SubscriptionConfirmationActivity.startActivityForResult(
            this,
            plan,
            PAYMENT_REQUEST_CODE
        )
    }

    /**
     * A null response, null data or null entries give an empty list, and the gateway test is an
     * exact string match. For example, plan A offered only through another gateway and plan B
     * offered through "google play" and another gateway leave only B shown. When the list is
     * empty, the existing adapter is left in place and only the message is shown.
     */
    override fun displayAvailableSubscriptions(availableSubscriptionsResponse: AvailableSubscriptionsResponse?) {
        // Only plans with Google Play among their payment gateways are offered here
        var allSubscriptions = availableSubscriptionsResponse?.data?.filterNotNull()?.filter { subscriptionData ->
            return@filter subscriptionData.paymentGateways.any { it.gateway == "google play" }
        } ?: listOf()
        if (allSubscriptions.isNotEmpty()) {
            val subscriptionAdapter = SelectSubscriptionPlansAdapter(
                subscriptionPresenter, allSubscriptions, SelectSubscriptionPlansAdapter.PlanType.SELECT, ::onSubscriptionClicked
            )
            subscriptionsRecycler.adapter = subscriptionAdapter
            // The recycler's own size does not depend on how many plans the adapter holds.
            subscriptionsRecycler.setHasFixedSize(true)
            noSubscriptionsText.visibility = View.GONE
        } else {
            noSubscriptionsText.visibility = View.VISIBLE
        }
    }

    override fun displayUserSubscriptions(subscriptions: List<Subscriptions>?) {
        // Not implemented
    }

    override fun displayLoading(isLoading: Boolean) {
        loadingOverlay.setVisible(isLoading)
    }

    /**
     * The overlay is hidden first so a failed request does not leave the screen blocked, and the
     * toast gets the error's description, which may be null.
     */
    override fun onError(error: Error?) {
        displayLoading(false)
        showToast(error?.description)
    }

    /**
     * Both arguments are ignored, which is why onActivityResult can pass nulls. The caller only
     * learns from SKIPPED_KEY that the user did not skip.
     */
    override fun onSubscriptionSuccess(successResponse: SuccessResponse?, purchaseItem: PurchaseItem?) {
        val intent = Intent()
        intent.putExtra(SKIPPED_KEY, false)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Skipping is still RESULT_OK, so callers must read SKIPPED_KEY to tell it apart from a
     * purchase.
     */
    private fun onSkipClicked() {
        val intent = Intent()
        intent.putExtra(SKIPPED_KEY, true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Back returns RESULT_CANCELED with no intent, so no SKIPPED_KEY is present.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onDestroy() {
        isInvoked = false
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the confirmation screen ends this screen, and a cancel there
        // leaves the user on the plan list.
        if (requestCode == PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onSubscriptionSuccess(null, null)
        }
    }

    override fun onStripeCustomerId(stripeCustomerIdResponse: StripeCustomerIdResponse?, card: Card?) {
        // Not implemented
    }

    /**
     * Menu selections, including the toolbar's home action, are left entirely to BaseActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }
}
