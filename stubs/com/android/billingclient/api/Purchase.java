// Stand-in for Play billing, which is not rebuilt here: a paid purchase of one product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final List<String> products;

    Purchase(String orderId, String purchaseToken, long purchaseTime, String productId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.products = Collections.singletonList(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    // the stand-in's buyer pays at once: no purchase is pending
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    // the purchase's product ids, read under both names
    public List<String> g() {
        return products;
    }

    public List<String> h() {
        return products;
    }

    // the flag that handlePurchase takes with PURCHASED; no purchase of this stand-in sets it
    public boolean i() {
        return false;
    }
}
