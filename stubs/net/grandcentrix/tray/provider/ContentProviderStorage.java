/*
 * Stand-in for net.grandcentrix.tray.provider.ContentProviderStorage of the Tray preferences
 * library (JCenter only, not served by any registry). Tray keeps a module's values in its own
 * content provider; this stand-in keeps them, as strings like Tray, in the module's
 * SharedPreferences. Only the members app.util.AppPrefs and AbstractTrayPreference use.
 */
package net.grandcentrix.tray.provider;

import android.content.Context;
import android.content.SharedPreferences;

public class ContentProviderStorage {

    private final String mModuleName;
    private final TrayUri.TrayStorageType mType = TrayUri.TrayStorageType.USER;
    private final SharedPreferences mPreferences;
    public final TrayUri mTrayUri;
    public final TrayProviderHelper mProviderHelper;

    public ContentProviderStorage(Context context, String module) {
        mModuleName = module;
        mPreferences = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        mTrayUri = new TrayUri(context);
        mProviderHelper = new TrayProviderHelper(context);
    }

    public String getModuleName() {
        return mModuleName;
    }

    public TrayUri.TrayStorageType getType() {
        return mType;
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public String get(String key) {
        return mPreferences.getString(key, null);
    }

    /**
     * Tray stores every value as its string form; putting null removes the key.
     */
    public boolean put(String key, Object value) {
        return mPreferences.edit().putString(key, value == null ? null : String.valueOf(value)).commit();
    }
}
