/*
 * Stand-in for com.huawei.agconnect.applinking.ShortAppLinking of Huawei's AppGallery Connect App
 * Linking SDK (not served by any registry): the short link a successful build returns.
 */
package com.huawei.agconnect.applinking;

import android.net.Uri;

public interface ShortAppLinking {
    Uri getShortUrl();
}
