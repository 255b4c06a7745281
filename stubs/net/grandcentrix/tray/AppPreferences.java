/*
 * Stand-in for net.grandcentrix.tray.AppPreferences of the Tray preferences library (JCenter only,
 * not served by any registry): the app-wide module, named after the package as in Tray.
 */
package net.grandcentrix.tray;

import android.content.Context;

public class AppPreferences extends TrayPreferences {

    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }
}
