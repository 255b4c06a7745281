/*
 * Stand-in for com.huawei.hms.iap.entity.ProductInfo of Huawei's HMS In-App Purchases SDK (not
 * served by any registry): one product's details, only the members the app reads.
 */
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;
    private final String price;
    private final String originalLocalPrice;
    private final String productName;
    private final String productDesc;

    public ProductInfo(String productId, String price, String originalLocalPrice, String productName, String productDesc) {
        this.productId = productId;
        this.price = price;
        this.originalLocalPrice = originalLocalPrice;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
