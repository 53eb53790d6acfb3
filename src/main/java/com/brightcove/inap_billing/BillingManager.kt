package com.brightcove.inap_billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.brightcove.inap_billing.extensions.error
import com.brightcove.inap_billing.extensions.initBillingClient
import com.brightcove.inap_billing.extensions.toPurchaseState
import com.brightcove.inap_billing.models.BillingStateResult
import com.brightcove.inap_billing.models.PurchaseItem
import com.brightcove.inap_billing.states.PurchaseResult

/**
 * An activity's connection to Play Billing: the client the billing extensions call, the items for
 * sale they load (skuDetails) and the purchases the store reports (purchases).
 */
class BillingManager(activity: Activity,
                     onBillingReady: (billing: BillingManager) -> Unit) {

  val skuDetails = MutableLiveData<PurchaseResult>()

  val purchases = MutableLiveData<BillingStateResult>()

  val billingClient: BillingClient

  init {
    val listener = object : BillingClientStateListener {
      // Posted, since the client may answer within startConnection, before billingClient is set.
      override fun onBillingSetupFinished(result: BillingResult) {
        Handler(Looper.getMainLooper()).post {
          if (result.responseCode != OK) {
            skuDetails.error(result.responseCode, result.debugMessage)
          }
          onBillingReady(this@BillingManager)
        }
      }

      override fun onBillingServiceDisconnected() {
      }
    }

    // The purchase updates go to purchases only; acknowledging is left to the caller, after the
    // backend has accepted the purchase.
    billingClient = activity.initBillingClient(listener) { result, purchaseList ->
      purchases.value = BillingStateResult(purchaseList?.map { PurchaseItem(it) }, result.toPurchaseState())
    }
  }
}
