package com.brightcove.inap_billing.models

import org.json.JSONObject

/**
 * An item available for purchase on Google Play.
 *
 * @property sku the SKU ID of the item
 * @property type the type of the item. Will be one of [com.android.billingclient.api.BillingClient.SkuType]
 * @property price the formatted prices of the item, including its currency sign. The price does not include tax.
 * @property priceAmountMicros the price in micro-units, where 1,000,000 micro-units equal one unit of the currency. For example, if price is "€7.99", price_amount_micros is "7990000".
 * This value represents the localized, rounded price for a particular currency.
 * @property priceCurrencyCode the ISO 4217 currency code for price. For example, if price is specified in British pounds sterling, price_currency_code is "GBP".
 * @property title the title of the product
 * @property description the description of the product
 * @property subscriptionPeriod the billing period for subscriptions
 * @property freeTrialPeriod Returns trial period, specified in ISO 8601 format, offered with this product. Returns an empty string if the product does not offer trial.
 * @property introductoryPrice intro price for the subscription
 * @property introductoryPriceAmountMicros the introductory price in micro-units, where 1,000,000 micro-units equal one unit of the currency. For example, if introductory_price is "€7.99", introductory_price_amount_micros is "7990000".
 * This value represents the localized, rounded introductory price for a particular currency.
 * @property introductoryPricePeriod the billing period for the introductory price, specified in ISO 8601 format
 * @property introductoryPriceCycles the number of subscription billing periods for which the user will be given the introductory price, such as 3
 * @property json the original JSON sent from Google play
 */
data class AvailableSkuDetails(
  val sku: String,
  val type: String,
  val price: String,
  val priceAmountMicros: Long,
  val priceCurrencyCode: String,
  val title: String,
  val description: String,
  val subscriptionPeriod: String,
  val freeTrialPeriod: String,
  val introductoryPrice: String,
  val introductoryPriceAmountMicros: Long,
  val introductoryPricePeriod: String,
  val introductoryPriceCycles: Int,
  private val json: String?) {

  /**
   * Returns null only when json is null. Malformed JSON or a missing "productId" key makes
   * org.json throw JSONException instead. The value is read from the raw JSON, not from sku.
   */
  fun getProductId(): String? = json?.let { JSONObject(it).getString("productId") }
}
