/*
 * Stand-in for the ad session of the IAB Open Measurement SDK as bundled by an ad SDK
 * (com.iab.omid.library.startapp, not served by any registry). Only the members app.ads.util reads:
 * its configuration and whether it has started and finished.
 */
package com.iab.omid.library.startapp.adsession;

public class AdSessionInternal {
    public final AdSessionConfiguration adSessionConfiguration;
    public boolean isStarted;
    public boolean isFinished;

    public AdSessionInternal(AdSessionConfiguration adSessionConfiguration) {
        this.adSessionConfiguration = adSessionConfiguration;
    }
}
