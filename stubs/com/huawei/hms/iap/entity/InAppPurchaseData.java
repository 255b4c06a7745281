/*
 * Stand-in for com.huawei.hms.iap.entity.InAppPurchaseData of Huawei's HMS In-App Purchases SDK
 * (not served by any registry): one purchase, read from the JSON that the IAP service returns.
 * Only the members the app calls.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String orderID;
    private final String productId;
    private final long purchaseTime;
    private final String purchaseToken;
    private final String developerPayload;
    private final int purchaseState;

    public InAppPurchaseData(String purchaseJson) throws JSONException {
        JSONObject json = new JSONObject(purchaseJson);
        orderID = json.optString("orderId", null);
        productId = json.optString("productId", null);
        purchaseTime = json.optLong("purchaseTime", 0L);
        purchaseToken = json.optString("purchaseToken", null);
        developerPayload = json.optString("developerPayload", null);
        purchaseState = json.optInt("purchaseState", -1);
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
