/*
 * Stand-in for com.huawei.hms.ads.consent.bean.AdProvider of Huawei's HMS Ads consent SDK (not
 * served by any registry): one ad technology provider the user may consent to. Only the getters
 * app.consent.ConsentListener calls.
 */
package com.huawei.hms.ads.consent.bean;

public class AdProvider {
    private String id;
    private String name;
    private String privacyPolicyUrl;

    public AdProvider(String id, String name, String privacyPolicyUrl) {
        this.id = id;
        this.name = name;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }
}
