/*
 * Stand-in for com.huawei.hms.iap.entity.OrderStatusCode of Huawei's HMS In-App Purchases SDK (not
 * served by any registry): the result codes the app tells apart, with the SDK's values.
 */
package com.huawei.hms.iap.entity;

public final class OrderStatusCode {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_PRODUCT_OWNED = 60051;

    private OrderStatusCode() {
    }
}
