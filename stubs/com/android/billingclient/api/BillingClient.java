// Stand-in for Play billing's client, which is not rebuilt here: a store in this process that answers
// GooglePayManager's calls on the main looper, as Play billing answers on the UI thread. It offers what a
// test or the example puts in its catalogue with offer(); the buyer doesn't pay, so each purchase sheet
// ends cancelled, unless a test calls setBuyerPays(true). Each builder here is the object that it builds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int CONNECTING = 1;
        int CONNECTED = 2;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    // the store's side, shared by every client: its catalogue, the purchases not yet consumed, the buyer
    private static final Map<String, ProductDetails> catalogue = new HashMap<String, ProductDetails>();
    private static final List<Purchase> owned = new ArrayList<Purchase>();
    private static boolean buyerPays;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    // 0 until startConnection
    private int state;

    public static ProductDetails offer(String productId, String name, String formattedPrice) {
        ProductDetails details = new ProductDetails(productId, name, formattedPrice);
        catalogue.put(productId, details);
        return details;
    }

    public static void setBuyerPays(boolean pays) {
        buyerPays = pays;
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        listener = purchasesUpdatedListener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    /**
     * Builds without checks; Play billing's build throws IllegalArgumentException when no listener
     * was set.
     */
    public BillingClient build() {
        return this;
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    /**
     * Always connects with OK on the next main-looper turn and never calls
     * onBillingServiceDisconnected, whereas Play billing's connection can fail or drop.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        state = ConnectionState.CONNECTING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = ConnectionState.CONNECTED;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * No call here checks state; Play billing answers SERVICE_DISCONNECTED when the client is not
     * connected.
     */
    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ProductDetails> offered = new ArrayList<ProductDetails>();
                for (QueryProductDetailsParams.Product product : params.productList) {
                    ProductDetails details = catalogue.get(product.productId);
                    if (details != null) {
                        offered.add(details);
                    }
                }
                responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), offered);
            }
        });
    }

    // the purchase sheet: cancelled, or paid when a test has set the buyer to pay
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!buyerPays) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(),
                        System.currentTimeMillis(), params.productDetailsParamsList.get(0).productDetails.getProductId());
                owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * productType is ignored, so every unconsumed purchase is returned, where Play billing returns
     * only purchases of the asked type.
     */
    public void queryPurchasesAsync(String productType, final PurchasesResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>(owned));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Purchase purchase : owned) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        owned.remove(purchase);
                        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
                        return;
                    }
                }
                responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
            }
        });
    }
}
