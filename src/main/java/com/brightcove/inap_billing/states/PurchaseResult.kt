package com.brightcove.inap_billing.states

import com.brightcove.inap_billing.models.AvailableSkuDetails

/**
 * What a query of the items for sale gives: loading, nothing, the items, or the store's error.
 */
sealed class PurchaseResult {
  object EmptyData : PurchaseResult()
  class Success(val data: List<AvailableSkuDetails>) : PurchaseResult()
  class Error(val code: Int, val message: String) : PurchaseResult()
  class Loading(val isLoading: Boolean) : PurchaseResult()
}
