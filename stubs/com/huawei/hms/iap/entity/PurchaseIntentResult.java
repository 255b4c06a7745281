/*
 * Stand-in for com.huawei.hms.iap.entity.PurchaseIntentResult of Huawei's HMS In-App Purchases SDK
 * (not served by any registry): its status carries the payment screen.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
