/*
 * Stand-in for com.huawei.hms.iap.entity.OwnedPurchasesResult of Huawei's HMS In-App Purchases
 * SDK (not served by any registry): the JSON of each owned purchase.
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }
}
