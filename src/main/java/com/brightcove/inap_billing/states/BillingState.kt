package com.brightcove.inap_billing.states

import com.android.billingclient.api.BillingClient.BillingResponseCode

/**
 * The outcome of a billing call, one for each Play Billing response code.
 */
enum class BillingState(val code: Int) {
  SERVICE_TIMEOUT(BillingResponseCode.SERVICE_TIMEOUT),
  FEATURE_NOT_SUPPORTED(BillingResponseCode.FEATURE_NOT_SUPPORTED),
  SERVICE_DISCONNECTED(BillingResponseCode.SERVICE_DISCONNECTED),
  OK(BillingResponseCode.OK),
  USER_CANCELED(BillingResponseCode.USER_CANCELED),
  SERVICE_UNAVAILABLE(BillingResponseCode.SERVICE_UNAVAILABLE),
  BILLING_UNAVAILABLE(BillingResponseCode.BILLING_UNAVAILABLE),
  ITEM_UNAVAILABLE(BillingResponseCode.ITEM_UNAVAILABLE),
  DEVELOPER_ERROR(BillingResponseCode.DEVELOPER_ERROR),
  ERROR(BillingResponseCode.ERROR),
  ITEM_ALREADY_OWNED(BillingResponseCode.ITEM_ALREADY_OWNED),
  ITEM_NOT_OWNED(BillingResponseCode.ITEM_NOT_OWNED);

  companion object {

    /**
     * A code the library doesn't know becomes ERROR.
     */
    fun fromCode(responseCode: Int): BillingState =
      values().firstOrNull { it.code == responseCode } ?: ERROR
  }
}
