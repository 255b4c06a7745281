/*
 * Stand-in for net.grandcentrix.tray.TrayPreferences of the Tray preferences library (JCenter
 * only, not served by any registry): a named preference module of one context.
 */
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public class TrayPreferences extends AbstractTrayPreference {

    public TrayPreferences(Context context, String module, int version) {
        super(new ContentProviderStorage(context, module));
    }
}
