/*
 * Connects the JavaScript side to Google Play Billing for one-time in-app products. Every outcome
 * goes back through AppActivity.callJsFunction("GooglePayManager", "onPay", ...) as query text
 * built by toPurchaseJson. init must run first: it resets the product cache, builds the shared
 * static client with the purchase listener and connects. A successful connection loads product
 * details through checkSku and replays owned purchases through queryPurchase. order reads the
 * cached ProductDetails in skuMap to launch the purchase flow. Purchases from the listener and
 * from the replay both pass through handlePurchase, which consumes them and reports the consume
 * result.
 */
package org.cocos2dx.javascript;

import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class GooglePayManager {

    /**
     * Single billing client shared by all methods and null until init builds it; connectService,
     * order and queryPurchase check it before use.
     */
    private static BillingClient client;
    /**
     * Set in init before the client is built, because the builder takes it through setListener and
     * every purchase result arrives there.
     */
    private static PurchasesUpdatedListener listener;

    /**
     * Maps product id to ProductDetails and is filled only by checkSku responses; a later response
     * for the same id overwrites the entry, and init replaces the whole table, dropping details
     * cached before it.
     */
    private static Dictionary<String, ProductDetails> skuMap =
            new Hashtable<String, ProductDetails>();

    /**
     * Asks Play for the details of the given ids as INAPP products and caches each returned entry
     * in skuMap. Nothing is removed, so ids Play does not return stay absent, which order later
     * reports as SERVICE_DISCONNECTED.
     */
    public static void checkSku(ArrayList<String> skus) {

        // Starts a connection only if the client has dropped; when the client is connected or
        // connecting this returns at once, and the query below is sent right away in either case.
        connectService(skus,false);

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for(String id : skus){
            QueryProductDetailsParams.Product q = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            productList.add(q);
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        // The response handler adds or overwrites entries only on an OK code with a non-null list;
        // otherwise the cache stays as it was.
        client.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        try {
                            AppActivity.log("queryProductDetailsAsync onProductDetailsResponse:", billingResult.getResponseCode());

                            // check billingResult
                            // process returned productDetailsList
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (productDetailsList != null) {
                                    for (ProductDetails skuDetails : productDetailsList) {
                                        skuMap.put(skuDetails.getProductId(), skuDetails);
                                    }
                                    AppActivity.log("queryProductDetailsAsync onProductDetailsResponse sku size:", productDetailsList.size());
                                }
                            }
                        } catch (Exception e) {
                            AppActivity.log("onSkuDetailsResponse Exception err:", e.toString());
                            // Only an exception inside this callback reaches JS; a non-OK response
                            // code is just logged.
                            AppActivity.callJsFunction("GooglePayManager", "onPay", toPurchaseJson("", "", BillingClient.BillingResponseCode.ERROR, System.currentTimeMillis(), ""));
                        }
                    }
                }
        );
    }

    /**
     * Starts a connection only when the client exists, is not ready, and is neither connecting nor
     * connected, so repeated calls do not stack connection attempts. When isInit is true, setup
     * failures are only logged; calls from checkSku pass false, so a failed reconnect is sent to
     * JS as onPay with the response code.
     */
    public static void connectService(final ArrayList<String> skus,boolean isInit){
        if(client!=null
                && !client.isReady()
                && client.getConnectionState()!=BillingClient.ConnectionState.CONNECTING
                && client.getConnectionState()!=BillingClient.ConnectionState.CONNECTED){
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    AppActivity.log("onBillingServiceDisconnected disconnected");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        int respCode = billingResult.getResponseCode();
                        AppActivity.log("onBillingSetupFinished respCode:", respCode);
                        if (respCode == BillingClient.BillingResponseCode.OK) {
                            AppActivity.log("onBillingSetupFinished connect ok:", respCode);
                            if(skus!=null && !skus.isEmpty()) {
                                // checkSku calls connectService again, but the client is ready by
                                // now, so that inner call returns without reconnecting.
                                checkSku(skus);
                            }
                            // 查询历史订单
                            queryPurchase();
                        } else {
                            AppActivity.log("onBillingSetupFinished fail:", respCode);
                            if(!isInit) {
                                AppActivity.callJsFunction("GooglePayManager", "onPay", toPurchaseJson("", "", respCode, System.currentTimeMillis(), ""));
                            }
                        }
                    } catch (Exception e) {
                        AppActivity.log("onBillingSetupFinished Exception err:", e.toString());
                        if(!isInit) {
                            AppActivity.callJsFunction("GooglePayManager", "onPay", toPurchaseJson("", "", BillingClient.BillingResponseCode.ERROR, System.currentTimeMillis(), ""));
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins toSkuData of every cached product, each followed by ';'. For example, two products
     * give "id=a&name=...&price=...;id=b&name=...&price=...;". The order follows Hashtable key
     * enumeration, not query order, and an empty cache returns an empty string.
     */
    public static String getAllSkuData() {
        if(skuMap.size()==0){
            AppActivity.log("getSkuData skuMap size 0");
            return "";
        }

        String str = "";
        Enumeration<String> keys = skuMap.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            ProductDetails skuDetails = skuMap.get(key);
            if(skuDetails!=null){
                str+= toSkuData(skuDetails) + ";";
            }
        }
        AppActivity.log("getSkuData str:",str);
        return str;
    }

    /**
     * Takes a comma-separated id list: "gem1,gem2" becomes [gem1, gem2]. Ids are not trimmed, so
     * spaces stay part of them. Calling init again replaces the client, listener and cache.
     */
    public static void init(String ids) {

        ArrayList<String> skus = new ArrayList<>();
        for(String id : ids.split(",")){
            skus.add(id);
        }

        skuMap =
                new Hashtable<String, ProductDetails>();
        AppActivity.log("GooglePayManager init ids:", ids);
        listener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                String skuId = "";
                try {
                    // skuId is used only for the JS reports in the cancel, error and exception
                    // branches; it is the first entry of h() on the first purchase, or empty when
                    // there is none.
                    if(purchases!=null && purchases.size()>0
                            && purchases.get(0).h().size()>0) {
                        skuId = purchases.get(0).h().get(0);
                    }
                    int respCode = billingResult.getResponseCode();
                    AppActivity.log("onPurchasesUpdated respCode:", respCode, skuId);
                    // On OK, each purchase goes to handlePurchase, which reports to JS only once
                    // consumption finishes; no onPay is sent here in this case.
                    if (respCode == BillingClient.BillingResponseCode.OK && purchases != null) {

                        for(Purchase p : purchases){
                            handlePurchase(p);
                        }
                        AppActivity.log("onPurchasesUpdated purchases len:", purchases.size());
                    } else if (respCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // Cancel and other failures both send the raw response code, so JS tells
                        // them apart by the state field.
                        AppActivity.log("onPurchasesUpdated user cancel:", respCode);
                        // user cancel
                        AppActivity.callJsFunction("GooglePayManager", "onPay",
                                toPurchaseJson(skuId, "", respCode, System.currentTimeMillis(), ""));

                    } else {
                        AppActivity.log("onPurchasesUpdated err:", respCode);
                        AppActivity.callJsFunction("GooglePayManager", "onPay",
                                toPurchaseJson(skuId, "", respCode, System.currentTimeMillis(), ""));
                    }
                } catch (Exception e) {
                    AppActivity.log("onPurchasesUpdated Exception err:", e.toString());
                    AppActivity.callJsFunction("GooglePayManager", "onPay", toPurchaseJson(skuId, "", BillingClient.BillingResponseCode.ERROR, System.currentTimeMillis(), ""));
                }

            }

        };

        // enablePendingPurchases lets the listener receive purchases that are not yet completed;
        // handlePurchase consumes those only when i() is true.
        client = BillingClient.newBuilder(AppActivity.instance)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
        // isInit is true here, so a failed first connection is only logged and not sent to JS.
        connectService(skus,true);
    }

    /**
     * Launches the purchase flow for one product id. Every refusal before launch is reported to JS
     * as SERVICE_DISCONNECTED with the requested id, whatever the cause: no connection, an empty
     * cache, an unknown id or no one-time offer. The purchase result arrives later through the
     * listener set in init.
     */
    public static void order(String id) {
        try {
            AppActivity.log("order id:",id);
            ArrayList<String> skus = new ArrayList<>();
            skus.add(id);
            if(client==null
                    || !client.isReady()
                    || client.getConnectionState()!=BillingClient.ConnectionState.CONNECTED) {
                AppActivity.callJsFunction("GooglePayManager", "onPay",
                        toPurchaseJson(id, "", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, System.currentTimeMillis(), ""));
                // Also tries to reconnect and fetch this id, so a later retry from JS can find it
                // cached.
                if(client!=null) {
                    checkSku(skus);
                }
                return;
            }

            // An empty cache means no product query has succeeded yet, so this id is fetched for a
            // later attempt.
            if(skuMap.size()==0){
                AppActivity.callJsFunction("GooglePayManager", "onPay",
                        toPurchaseJson(id, "", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, System.currentTimeMillis(), ""));
                checkSku(skus);
                return;
            }

            ProductDetails skuDetails = skuMap.get(id);
            // The cache holds details, but none for this id, for example an id not passed to init
            // or not returned by Play; no fetch is started for it.
            if (skuDetails == null) {
                AppActivity.log("order can not get sku:", id);
                AppActivity.callJsFunction("GooglePayManager", "onPay",
                        toPurchaseJson(id, "", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, System.currentTimeMillis(), ""));
                return;
            }

            // getOneTimePurchaseOfferDetails is null for products without a one-time offer, and
            // such products cannot be bought through this path.
            if (skuDetails.getOneTimePurchaseOfferDetails() == null) {
                AppActivity.log("OneTimePurchaseOfferDetails = null:", id);
                AppActivity.callJsFunction("GooglePayManager", "onPay",
                        toPurchaseJson(id, "", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, System.currentTimeMillis(), ""));
                return;
            }

            BillingFlowParams
                    .ProductDetailsParams productDetailsParams =
                    BillingFlowParams
                            .ProductDetailsParams
                            .newBuilder()
                            .setProductDetails(skuDetails)
                            .build();

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(productDetailsParams);
            final BillingFlowParams flowParams = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            // The flow is launched through runOnGLThread, and only the immediate launch code is
            // logged; the purchase outcome comes through the listener.
            AppActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Launch the billing flow
                    BillingResult billingResult = client.launchBillingFlow(AppActivity.instance, flowParams);
                    AppActivity.log("order billingResult:", billingResult.getResponseCode());
                }
            });


        } catch (Exception e) {
            AppActivity.log("order err:", id, e.getMessage());
            // Any exception before launch is reported with the same SERVICE_DISCONNECTED code as
            // the refusals above.
            AppActivity.callJsFunction("GooglePayManager", "onPay", toPurchaseJson(id, "", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, System.currentTimeMillis(), ""));
        }
    }

    /**
     * Replays the purchases Play still lists as owned, so unconsumed ones are consumed and
     * reported again. It returns silently unless the client is connected. The query runs on a new
     * thread after a sleep.
     */
    public static void queryPurchase() {
        if (client==null || !client.isReady() || client.getConnectionState()!=BillingClient.ConnectionState.CONNECTED) {
            AppActivity.log("queryPurchase client closed");
            return;
        }

        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    // Delays the query by 10000 ms, that is 10 s; an interrupt during the sleep
                    // lands in the catch below and skips the query.
                    Thread.sleep(10000);
                    client.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchaseList) {
                            int respCode = result.getResponseCode();
                            AppActivity.log("queryPurchase onQueryPurchasesResponse respCode:", respCode);
                            if (respCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                                // Each listed purchase goes through handlePurchase, so one whose
                                // earlier consume failed is consumed and reported again.
                                for (Purchase purchase : purchaseList) {
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    AppActivity.log("queryPurchase err ", e.toString());
                }
            }
        };
        new Thread(run).start();
    }

    /**
     * 确认购买
     */
    public static void handlePurchase(Purchase purchase) {
        // skuId is the first entry of g(), or empty if that list is empty; the callbacks below use
        // it in the JS report.
        String skuId;
        if(purchase.g().size()>0){
            skuId = purchase.g().get(0);
        } else {
            skuId = "";
        }
        AppActivity.log("handlePurchase purchase orderId:", purchase.getOrderId(), "state:", purchase.getPurchaseState(),"skuid:", skuId);
        // Consumes only when i() is true or the state is PURCHASED; any other state is neither
        // consumed nor reported here.
        if (purchase.i() || purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED) {
            // Consuming ends ownership of the item, so the same product can be bought again.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    try {
                        int respCode = billingResult.getResponseCode();
                        // The consume response code becomes the state, so a state of OK tells JS
                        // the item was consumed; order id, purchase time and token come from the
                        // purchase, not the callback.
                        String jsonStr = toPurchaseJson(skuId, purchase.getOrderId(), respCode, purchase.getPurchaseTime(), purchase.getPurchaseToken());
                        AppActivity.log("onConsumeResponse responseCode:",respCode, jsonStr);
                        AppActivity.callJsFunction("GooglePayManager", "onPay", jsonStr);
                    } catch (Exception e) {
                        AppActivity.log("onConsumeResponse Exception err:", e.toString());
                        AppActivity.callJsFunction("GooglePayManager", "onPay", toPurchaseJson(skuId, "", BillingClient.BillingResponseCode.ERROR, System.currentTimeMillis(), ""));
                    }
                }
            };

            client.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Encodes the five fields as URL query text: ("gem1", "", 0, 1000, "") gives
     * "skuId=gem1&orderId=&state=0&timestamp=1000&token=". Uri.Builder percent-encodes each value,
     * so the only '?' left is the leading one added by toString, which replace removes. Any
     * exception returns an empty string.
     */
    public static String toPurchaseJson(String skuId, String orderId, int state, long timestamp, String token) {
        try {
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("skuId", skuId)
                    .appendQueryParameter("orderId", orderId)
                    .appendQueryParameter("state", String.valueOf(state))
                    .appendQueryParameter("timestamp", String.valueOf(timestamp))
                    .appendQueryParameter("token", token);
            return builder.toString().replace("?", "");

        } catch (Exception e) {
            AppActivity.log("toPurchaseJson err:", orderId);
            return "";
        }
    }

    /**
     * Uses the same key=value form for id, b() and the formatted price, then URL-decodes the whole
     * string, so escapes such as %24 appear as plain characters. A product with no one-time offer
     * throws inside the try and yields an empty string, after which getAllSkuData still appends
     * ';'.
     */
    public static String toSkuData(ProductDetails skuDetails) {
        try {
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("id", skuDetails.getProductId())
                    .appendQueryParameter("name", skuDetails.b())
                    .appendQueryParameter("price", skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
            String jsonStr = builder.toString().replace("?", "");
            jsonStr = URLDecoder.decode(jsonStr, "UTF-8");
            return jsonStr;

        } catch (Exception e) {
            AppActivity.log("toPurchaseJson err:");
            return "";
        }
    }
}
