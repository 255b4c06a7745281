/*
 * Stand-in for com.huawei.hms.iap.Iap of Huawei's HMS In-App Purchases SDK (not served by any
 * registry). Without Huawei Mobile Services and an AppGallery account nothing can be bought: the
 * client answers as IAP answers a user who owns nothing. Owned purchases are an empty list,
 * product details an empty list, a purchase intent fails (no payment screen can open) and a
 * payment screen's answer reads as cancelled.
 */
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import java.util.ArrayList;

public final class Iap {

    /** The status code IAP gives when HMS Core is not installed on the device. */
    private static final int HMS_NOT_INSTALLED = 907135000;

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient() {
            @Override
            public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
                return Task.forResult(new OwnedPurchasesResult(new ArrayList<>()));
            }

            @Override
            public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
                return Task.forResult(new ProductInfoResult(new ArrayList<>()));
            }

            @Override
            public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
                return Task.forException(new IapApiException(HMS_NOT_INSTALLED, "HMS Core is not installed"));
            }

            @Override
            public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
                return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
            }
        };
    }
}
