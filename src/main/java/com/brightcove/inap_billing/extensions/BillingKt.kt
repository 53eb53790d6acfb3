/*
 * Wraps the Play Billing client in extensions: an Activity builds and connects a client, SKU
 * queries post their outcome into a LiveData of PurchaseResult, and purchases are acknowledged
 * with each outcome sent to an optional BillingState callback. Results arrive asynchronously
 * through the client's listeners, so the LiveData and the callbacks are the only way they flow
 * back.
 */
package com.brightcove.inap_billing.extensions

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.brightcove.inap_billing.states.BillingState
import com.brightcove.inap_billing.states.PurchaseResult

/**
 * Purchase updates from every purchase flow on this client go unchanged to onPurchaseUpdated. The
 * client is returned right after startConnection, before the listener has reported that it is
 * ready.
 */
fun Activity.initBillingClient(listener: BillingClientStateListener,
                               onPurchaseUpdated: (BillingResult, MutableList<Purchase>?) -> Unit)
  : BillingClient {

  val client = BillingClient.newBuilder(this)
    .enablePendingPurchases()
    .setListener { billingResult: BillingResult, mutableList: MutableList<Purchase>? ->
      onPurchaseUpdated(billingResult, mutableList)
    }
    .build()

  client.startConnection(listener)

  return client
}

fun MutableLiveData<PurchaseResult>.subscribeSkuDetails(billingClient: BillingClient,
                                                        params: SkuDetailsParams) {

  val skuLiveData = this

  billingClient.querySkuDetailsAsync(params, object: SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(result: BillingResult, skuDetails: MutableList<SkuDetails>?) {

      // OK with a null or empty list gives EmptyData, OK with items gives Success, and any other
      // code gives Error with the code and debug message.
      skuLiveData.value = if (result.responseCode == OK) {
        if (skuDetails.isNullOrEmpty())
          PurchaseResult.EmptyData
        else
          PurchaseResult.Success(skuDetails.toAvailableSkuDetails())
      } else {
        PurchaseResult.Error(result.responseCode, result.debugMessage)
      }
    }

  })
}

fun Activity.startPurchaseFlow(billingClient: BillingClient?,
                               skuDetails: SkuDetails)
  : BillingResult? {

  val params = BillingFlowParams.newBuilder()
    .setSkuDetails(skuDetails)
    .build()

  // A null billingClient returns null and launches nothing; the purchase itself arrives later
  // through the client's purchase listener.
  return billingClient?.launchBillingFlow(this, params)
}

fun BillingResult.toPurchaseState()
  = BillingState.fromCode(responseCode)

fun BillingClient.confirmPurchase(purchases: List<Purchase>?,
                                  state: ((BillingState) -> Unit)? = null) {

  // A null or empty list reports ERROR once and acknowledges nothing.
  if (purchases.isNullOrEmpty()) {
    state?.invoke(BillingState.ERROR)
    return
  }

  // The callback may fire once per purchase: an already-acknowledged purchase reports ERROR at
  // once, and any other reports later from its acknowledgement, so two purchases give two states.
  for (purchase in purchases) {

    if (!purchase.isAcknowledged) {
      confirmNonConsumable(purchase.purchaseToken, state)
    } else {
      state?.invoke(BillingState.ERROR)
    }
  }

}

fun BillingClient.confirmPurchase(purchase: Purchase?,
                                  state: ((BillingState) -> Unit)? = null) {

  if (purchase == null) {
    state?.invoke(BillingState.ERROR)
    return
  }

  if (!purchase.isAcknowledged) {
    confirmNonConsumable(purchase.purchaseToken, state)
  } else {
    state?.invoke(BillingState.ERROR)
  }
}

private fun BillingClient.confirmNonConsumable(
  purchaseToken: String,
  state: ((BillingState) -> Unit)? = null) {

  val acknowledgePurchaseParams = AcknowledgePurchaseParams
    .newBuilder()
    .setPurchaseToken(purchaseToken)
    .build()

  acknowledgePurchase(acknowledgePurchaseParams,
    object : AcknowledgePurchaseResponseListener {
      override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Uses the same code mapping as toPurchaseState.
        state?.invoke(BillingState.fromCode(result.responseCode))
      }
    })
}

/**
 * These helpers set value directly, so, as with any LiveData.value write, they must run on the
 * main thread.
 */
fun MutableLiveData<PurchaseResult>.loading(isLoading: Boolean) {
  value = PurchaseResult.Loading(isLoading)
}

fun MutableLiveData<PurchaseResult>.emptyData() {
  value = PurchaseResult.EmptyData
}

fun MutableLiveData<PurchaseResult>.error(code: Int, message: String) {
  value = PurchaseResult.Error(code, message)
}
