/*
 * Stand-in for com.huawei.hms.iap.entity.OwnedPurchasesReq of Huawei's HMS In-App Purchases SDK
 * (not served by any registry): which kind of owned purchases to ask for.
 */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
