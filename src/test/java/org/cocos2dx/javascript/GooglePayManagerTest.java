/*
 * Exercises product loading and ordering through the static GooglePayManager calls that the game's
 * scripts use. It checks the string getAllSkuData returns and the onPay scripts found in the
 * bridge log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Each init leaves a queryPurchase thread that wakes 10 s later, maybe in another test, on the client of that
// time: so the tests clear the log before each step and look for their own callbacks in what came after.
@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    @Before
    public void launch() {
        // Creating the activity before each test sets AppActivity.instance, which
        // AppActivity.callJsFunction dereferences.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void unpaid() {
        // Resets the static buyer-pays switch so the next test starts with orders that are not
        // paid.
        BillingClient.setBuyerPays(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the scripts since the last call
    private static String pays() {
        String scripts = AppActivityTest.scripts();
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void initLoadsTheProductsThatTheStoreOffers() {
        BillingClient.offer("coins", "100 Coins", "$0.99");
        GooglePayManager.init("coins,unknown");
        idle();
        // Only products the store offers are kept, each written as id, name and price joined with
        // ampersands and ended by a semicolon. The unknown id is dropped.
        assertEquals("id=coins&name=100 Coins&price=$0.99;", GooglePayManager.getAllSkuData());
        GooglePayManager.init("unknown");
        idle();
        // A second init replaces the list, so an id the store does not offer leaves an empty
        // string.
        assertEquals("", GooglePayManager.getAllSkuData());
    }

    @Test
    public void orderIsPaidAndConsumedOnlyWhenTheBuyerPays() {
        BillingClient.offer("gem", "Gem", "$1.99");
        GooglePayManager.init("gem");
        pays();
        // When ordered before the looper has run, gem reports state -1 with an empty order id.
        GooglePayManager.order("gem");
        assertTrue(pays().contains("onPay(\"skuId=gem&orderId=&state=-1&"));
        idle();
        // An id that was never loaded also reports state -1.
        GooglePayManager.order("sword");
        assertTrue(pays().contains("onPay(\"skuId=sword&orderId=&state=-1&"));
        GooglePayManager.order("gem");
        idle();
        // After idling, an unpaid order reports state 1 with an empty skuId and an empty orderId.
        assertTrue(pays().contains("onPay(\"skuId=&orderId=&state=1&"));
        BillingClient.setBuyerPays(true);
        GooglePayManager.order("gem");
        idle();
        // With the buyer paying, onPay carries the sku, an order id starting with GPA., state 0, a
        // numeric timestamp and a token.
        assertTrue(pays().matches("(?s).*onPay\\(\"skuId=gem&orderId=GPA\\.[^&]+&state=0&timestamp=\\d+&token=[^&\"]+\"\\).*"));
    }

    @Test
    public void purchasePaidBeforeConnectingIsConsumedAfterwards() throws Exception {
        ProductDetails chest = BillingClient.offer("chest", "Chest", "$4.99");
        final List<Purchase> paid = new ArrayList<Purchase>();
        BillingClient.setBuyerPays(true);
        BillingClient.newBuilder(AppActivity.instance).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                paid.addAll(purchases);
            }
        }).build().launchBillingFlow(AppActivity.instance, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(chest).build()))
                .build());
        idle();
        GooglePayManager.init("chest");
        String restored = "onPay(\"skuId=chest&orderId=" + paid.get(0).getOrderId() + "&state=0&";
        // Polls up to 150 times at 100 ms, about 15 s in total, which covers the purchase query
        // that wakes 10 s after init. Idling each round lets anything it posts to the main looper
        // run.
        for (int i = 0; i < 150 && !AppActivityTest.scripts().contains(restored); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(AppActivityTest.scripts().contains(restored));
    }
}
