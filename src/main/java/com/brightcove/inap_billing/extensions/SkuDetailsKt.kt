/*
 * Copies each store SkuDetails into the module's own AvailableSkuDetails, field by field, keeping
 * the original JSON, so callers never hold the billing library's type.
 */
package com.brightcove.inap_billing.extensions

import com.android.billingclient.api.SkuDetails
import com.brightcove.inap_billing.models.AvailableSkuDetails

/**
 * The output has the input's order and length, and an empty input gives an empty list. Amounts
 * stay in micros, so 1,990,000 micros is 1.99 in priceCurrencyCode.
 */
fun List<SkuDetails>.toAvailableSkuDetails(): List<AvailableSkuDetails> = map {
  AvailableSkuDetails(
    sku = it.sku,
    type = it.type,
    price = it.price,
    priceAmountMicros = it.priceAmountMicros,
    priceCurrencyCode = it.priceCurrencyCode,
    title = it.title,
    description = it.description,
    subscriptionPeriod = it.subscriptionPeriod,
    freeTrialPeriod = it.freeTrialPeriod,
    introductoryPrice = it.introductoryPrice,
    introductoryPriceAmountMicros = it.introductoryPriceAmountMicros,
    introductoryPricePeriod = it.introductoryPricePeriod,
    introductoryPriceCycles = it.introductoryPriceCycles,
    json = it.originalJson)
}
