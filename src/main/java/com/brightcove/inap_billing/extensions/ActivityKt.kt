@file:JvmName("ActivityKt")

package com.brightcove.inap_billing.extensions

import android.app.Activity
import com.brightcove.inap_billing.BillingManager

/**
 * Connects the activity to Play Billing; onBillingReady gets the manager once the client's setup
 * has finished. A setup the store refused leaves its error in the manager's skuDetails.
 */
fun Activity.billing(onBillingReady: (billing: BillingManager) -> Unit) {
  BillingManager(this, onBillingReady)
}
