/*
 * Extends BillingClient and answers sku-detail queries and acknowledgements at once, on the
 * caller's thread, with the response code and items the test has set. It also records each
 * acknowledged purchase token. It reports itself connected and ready. Every other client call
 * throws UnsupportedOperationException, so a test that reaches one fails at that point.
 */
package com.brightcove.inap_billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A store for the tests only: answers the queries and acknowledgements with what the test sets.
 */
class TestStoreClient extends BillingClient {

    /**
     * Both answers share this code. Setting a failure makes queries and acknowledgements fail
     * alike until the test sets it back.
     */
    int responseCode = BillingResponseCode.OK;
    /**
     * Returned with every query, even when responseCode is a failure.
     */
    List<SkuDetails> skuDetails = new ArrayList<>();
    /**
     * Tokens are appended before the listener hears the result, so they are recorded whatever code
     * is answered.
     */
    final List<String> acknowledgedTokens = new ArrayList<>();

    /**
     * Builds the result both answers use. Tests also call it to feed arbitrary codes into the
     * state mapping.
     */
    static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        // The listener runs before this method returns, so callers get the answer synchronously.
        // The debug message is always "test store".
        listener.onSkuDetailsResponse(result(responseCode, "test store"), skuDetails);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // The token is taken from the params, which is what the tests compare against their
        // purchases.
        acknowledgedTokens.add(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(result(responseCode, "test store"));
    }

    /**
     * Always connected and ready, so code that checks the state before a query goes ahead with it.
     */
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public boolean isReady() { return true; }
    /**
     * Connecting is not supported, since the client is treated as already connected.
     */
    @Override public void startConnection(BillingClientStateListener listener) { throw new UnsupportedOperationException(); }
    @Override public void endConnection() { }
    @Override public BillingResult isFeatureSupported(String feature) { throw new UnsupportedOperationException(); }
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { throw new UnsupportedOperationException(); }
    @Override public Purchase.PurchasesResult queryPurchases(String skuType) { throw new UnsupportedOperationException(); }
    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { throw new UnsupportedOperationException(); }
    @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) { throw new UnsupportedOperationException(); }
}
