/*
 * Stand-in for com.huawei.hms.iap.entity.ProductInfoResult of Huawei's HMS In-App Purchases SDK
 * (not served by any registry).
 */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> productInfoList;

    public ProductInfoResult(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
