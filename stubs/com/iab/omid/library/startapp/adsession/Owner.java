/*
 * Stand-in for com.iab.omid.library.startapp.adsession.Owner of the IAB Open Measurement SDK as bundled
 * by an ad SDK (not served by any registry): who reports an ad session's events.
 */
package com.iab.omid.library.startapp.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
