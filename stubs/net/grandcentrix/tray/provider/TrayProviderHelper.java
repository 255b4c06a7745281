/*
 * Stand-in for net.grandcentrix.tray.provider.TrayProviderHelper of the Tray preferences library
 * (JCenter only, not served by any registry). app.util.AppPrefs reaches the context through it.
 */
package net.grandcentrix.tray.provider;

import android.content.Context;

public class TrayProviderHelper {

    public final Context mContext;

    public TrayProviderHelper(Context context) {
        mContext = context;
    }
}
