/*
 * Stand-in for com.iab.omid.library.startapp.adsession.AdSessionConfiguration of the IAB Open
 * Measurement SDK as bundled by an ad SDK (not served by any registry). Only the member
 * app.ads.util reads: who reports the impression.
 */
package com.iab.omid.library.startapp.adsession;

public final class AdSessionConfiguration {
    public final Owner impressionOwner;

    public AdSessionConfiguration(Owner impressionOwner) {
        this.impressionOwner = impressionOwner;
    }
}
