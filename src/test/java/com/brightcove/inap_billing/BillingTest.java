/*
 * Tests the billing helpers under Robolectric. The first test starts billing from a plain
 * activity, where setup is expected to fail, and checks that the sku details and a purchase
 * attempt both report failure. The other two tests drive the extension functions against
 * TestStoreClient. Between calls they change the client's response code and items, then check how
 * each answer becomes a LiveData value or a BillingState callback.
 */
package com.brightcove.inap_billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.brightcove.inap_billing.extensions.ActivityKt;
import com.brightcove.inap_billing.extensions.BillingKtKt;
import com.brightcove.inap_billing.models.AvailableSkuDetails;
import com.brightcove.inap_billing.models.BillingStateResult;
import com.brightcove.inap_billing.states.BillingState;
import com.brightcove.inap_billing.states.PurchaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Holds one subscription's details in the JSON form that SkuDetails parses. The micros amounts
     * are prices times a million, so 4990000 is 4.99 and 990000 is 0.99. The mapping test checks
     * these values.
     */
    private static final String PLAN = "{\"productId\":\"plan_monthly\",\"type\":\"subs\",\"price\":\"£4.99\","
            + "\"price_amount_micros\":4990000,\"price_currency_code\":\"GBP\",\"title\":\"Monthly\","
            + "\"description\":\"All videos\",\"subscriptionPeriod\":\"P1M\",\"freeTrialPeriod\":\"P7D\","
            + "\"introductoryPrice\":\"£0.99\",\"introductoryPriceAmountMicros\":990000,"
            + "\"introductoryPricePeriod\":\"P1M\",\"introductoryPriceCycles\":2}";

    private static SkuDetails plan() throws Exception {
        return new SkuDetails(PLAN);
    }

    /**
     * Builds a purchase whose only varying parts are its token and its acknowledged flag. Every
     * purchase built here has the same product.
     */
    private static Purchase purchase(String token, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"plan_monthly\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":1,\"acknowledged\":" + acknowledged + "}", "signature");
    }

    @Test
    public void aPurchaseFlowOnTheServedClientAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BillingManager> ready = new ArrayList<>();
        // The callback receives the manager once billing is set up. It goes into a list so the
        // lambda can pass it out to the test.
        ActivityKt.billing(activity, billing -> {
            ready.add(billing);
            return Unit.INSTANCE;
        });
        // Runs the queued main-looper work, so the callback has fired before ready.get(0) reads
        // it.
        ShadowLooper.idleMainLooper();

        BillingManager billing = ready.get(0);
        PurchaseResult setup = billing.getSkuDetails().getValue();
        // The failed setup is expected to leave an Error in the sku details LiveData carrying
        // BILLING_UNAVAILABLE.
        assertTrue(setup instanceof PurchaseResult.Error);
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, ((PurchaseResult.Error) setup).getCode());

        // Launches a purchase with the manager's own client. The launch must not return OK. The
        // purchases LiveData must then hold a non-OK state with a null purchases list.
        BillingResult launched = BillingKtKt.startPurchaseFlow(activity, billing.getBillingClient(), plan());
        ShadowLooper.idleMainLooper();

        assertNotEquals(BillingClient.BillingResponseCode.OK, launched.getResponseCode());
        BillingStateResult result = billing.getPurchases().getValue();
        assertNotNull(result);
        assertNull(result.getPurchases());
        assertNotEquals(BillingState.OK, result.getState());
    }

    @Test
    public void skuDetailsBecomeTheItemsForSaleNothingOrTheStoreError() throws Exception {
        // One store and one LiveData serve three steps, and only the store's answer changes
        // between them. Each assertion therefore reads the value from the latest call.
        TestStoreClient store = new TestStoreClient();
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList("plan_monthly")).setType(BillingClient.SkuType.SUBS).build();
        MutableLiveData<PurchaseResult> liveData = new MutableLiveData<>();

        store.skuDetails = Collections.singletonList(plan());
        // The value is read straight after this call, so the store's answer must reach the
        // LiveData within it.
        BillingKtKt.subscribeSkuDetails(liveData, store, params);
        // An OK answer with one SkuDetails becomes one AvailableSkuDetails with its fields copied.
        // Both sku and productId are plan_monthly, the price is 4990000 micros, and the intro
        // price is 990000 for 2 cycles.
        AvailableSkuDetails item = ((PurchaseResult.Success) liveData.getValue()).getData().get(0);
        assertEquals("plan_monthly", item.getSku());
        assertEquals("plan_monthly", item.getProductId());
        assertEquals("£4.99", item.getPrice());
        assertEquals(4990000L, item.getPriceAmountMicros());
        assertEquals("P1M", item.getSubscriptionPeriod());
        assertEquals("P7D", item.getFreeTrialPeriod());
        assertEquals(990000L, item.getIntroductoryPriceAmountMicros());
        assertEquals(2, item.getIntroductoryPriceCycles());

        store.skuDetails = Collections.emptyList();
        BillingKtKt.subscribeSkuDetails(liveData, store, params);
        // An OK answer with no items gives EmptyData. It is a single object, hence assertSame.
        assertSame(PurchaseResult.EmptyData.INSTANCE, liveData.getValue());

        // A failing code outweighs the items. The same single plan under ITEM_UNAVAILABLE gives an
        // Error carrying the store's code and debug message.
        store.responseCode = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
        store.skuDetails = Collections.singletonList(plan());
        BillingKtKt.subscribeSkuDetails(liveData, store, params);
        PurchaseResult.Error error = (PurchaseResult.Error) liveData.getValue();
        assertEquals(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, error.getCode());
        assertEquals("test store", error.getMessage());
    }

    @Test
    public void onlyUnacknowledgedPurchasesAreConfirmedAndTheAnswerMapsToItsState() throws Exception {
        TestStoreClient store = new TestStoreClient();
        List<BillingState> states = new ArrayList<>();

        // Only the unacknowledged purchase's token reaches the store. The acknowledged one still
        // gets a callback, as ERROR, so there is one state per purchase in list order.
        BillingKtKt.confirmPurchase(store, Arrays.asList(purchase("new-token", false), purchase("old-token", true)), state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        assertEquals(Collections.singletonList("new-token"), store.acknowledgedTokens);
        assertEquals(Arrays.asList(BillingState.OK, BillingState.ERROR), states);

        states.clear();
        // From here on the store answers every acknowledgement with ITEM_NOT_OWNED.
        store.responseCode = BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        BillingKtKt.confirmPurchase(store, purchase("other-token", false), state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        // A single purchase reports the store's code as its state, ITEM_NOT_OWNED. A null list
        // reports ERROR.
        BillingKtKt.confirmPurchase(store, (List<Purchase>) null, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        assertEquals(Arrays.asList(BillingState.ITEM_NOT_OWNED, BillingState.ERROR), states);
        // A code the mapping does not match, such as 99, falls back to ERROR.
        assertEquals(BillingState.ERROR, BillingKtKt.toPurchaseState(TestStoreClient.result(99, "unknown")));
    }
}
