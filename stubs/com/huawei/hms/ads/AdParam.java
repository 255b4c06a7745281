/*
 * Stand-in for com.huawei.hms.ads.AdParam of Huawei's HMS Ads SDK (not served by any registry):
 * the ad request its Builder makes. Only the members the old main screen calls.
 */
package com.huawei.hms.ads;

public final class AdParam {

    private AdParam() {
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
