/*
 * Stand-in for com.huawei.hms.ads.consent.inter.ConsentUpdateListener of Huawei's HMS Ads consent
 * SDK (not served by any registry): the result of a consent status lookup.
 */
package com.huawei.hms.ads.consent.inter;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;

import java.util.List;

public interface ConsentUpdateListener {
    void onSuccess(ConsentStatus consentStatus, boolean isNeedConsent, List<? extends AdProvider> adProviders);

    void onFail(String errorDescription);
}
