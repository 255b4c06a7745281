/*
 * Stand-in for com.huawei.hms.ads.consent.constant.ConsentStatus of Huawei's HMS Ads consent SDK
 * (not served by any registry): the user's consent, in the SDK's order.
 */
package com.huawei.hms.ads.consent.constant;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
