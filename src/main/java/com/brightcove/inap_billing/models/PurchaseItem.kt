package com.brightcove.inap_billing.models

import com.android.billingclient.api.Purchase

/**
 * A purchase the store reported, kept whole: its token goes to the backend and the purchase is
 * confirmed once the backend accepts it.
 */
data class PurchaseItem(val purchase: Purchase)
