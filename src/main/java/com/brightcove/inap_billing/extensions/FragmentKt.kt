/*
 * Reaches the BillingManager through the host activity; with no activity, onBillingReady is never
 * called.
 */
package com.brightcove.inap_billing.extensions

import androidx.fragment.app.Fragment
import com.brightcove.inap_billing.BillingManager

fun Fragment.billing(onBillingReady: (billing: BillingManager) -> Unit) {
  activity?.billing { billing ->
    onBillingReady(billing)
  }
}
