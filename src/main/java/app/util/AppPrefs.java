/*
 * Gives static access to one lazily created Tray preference store, reading values back as strings
 * and parsing them. Getters return the default when a key is absent. Setters and remove act only
 * once the store reports its version change as checked. saveModel stores wallpaper models as Gson
 * JSON under their folder key, and getModel reads them back, or reads a bundled asset when given
 * no key.
 */
package app.util;

import android.content.res.AssetManager;
import android.net.Uri;

import app.model.folder.LwpModelHelperKtKt;

import com.google.gson.Gson;
import com.in.w3d.AppLWP;
import com.w3d.core.models.LWPModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.TrayLog;
import net.grandcentrix.tray.provider.ContentProviderStorage;
import net.grandcentrix.tray.provider.TrayProviderHelper;
import net.grandcentrix.tray.provider.TrayUri;

/**
 * Wrapper class for shared preference.
 */

public class AppPrefs {

    /**
     * Volatile so that the double-checked creation in getPreferences publishes a fully built
     * instance to other threads.
     */
    public static volatile TrayPreferences preferences;

    public static String getSelectedWallpaper() {
        // Null when no wallpaper has been selected.
        return getString("lwp_selected_wallpaper", null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        AbstractTrayPreference prefs = getPreferences();
        try {
            // A stored value other than "true" (case ignored) reads as false, not as the default;
            // the default survives only when the key is absent.
            defValue = Boolean.parseBoolean(prefs.getString(key));
        } catch (ItemNotFoundException e) {
        }
        return defValue;
    }

    /**
     * Reads the model stored under {@code key}, or the bundled default wallpaper when {@code key} is null.
     */
    public static LWPModel getModel(String key) {

        // A null key loads the bundled info.json asset instead of a stored model.
        if (key == null) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                AssetManager assets = AppLWP.getInstance().getAssets();
                InputStream isf = assets.open("data-glacier" + File.separator + "info.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(isf, "UTF-8"));
                String mLine;

                while ((mLine = reader.readLine()) != null) {
                    stringBuilder.append(mLine);
                }

                isf.close();
                reader.close();

                String jsonData = stringBuilder.toString();
                return new Gson().fromJson(jsonData, LWPModel.class);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Null when nothing is stored under the key, for example a folder never passed to
        // saveModel.
        String jsonData = getString(key, null);

        if (jsonData != null)
            return new Gson().fromJson(jsonData, LWPModel.class);
        else
            return null;
    }

    public static int getInt(String key, int defValue) {
        AbstractTrayPreference prefs = getPreferences();
        try {
            // A stored value that is not a valid int throws NumberFormatException, and it is not
            // caught here.
            defValue = Integer.parseInt(prefs.getString(key));
        } catch (ItemNotFoundException e) {
        }
        return defValue;
    }

    public static long getLong(String key, long defValue) {
        AbstractTrayPreference prefs = getPreferences();
        try {
            // Same as getInt: a non-numeric stored value throws NumberFormatException.
            defValue = Long.parseLong(prefs.getString(key));
        } catch (ItemNotFoundException e) {
        }
        return defValue;
    }

    public static String getString(String key, String defValue) {
        AbstractTrayPreference prefs = getPreferences();
        try {
            // Replaced only if the key exists; a missing key keeps defValue.
            defValue = prefs.getString(key);
        } catch (ItemNotFoundException e) {
        }
        return defValue;
    }

    /**
     * Double-checked locking. The outer check skips the lock once the store exists, and the inner
     * check stops two racing threads from both creating it.
     */
    public static TrayPreferences getPreferences() {
        if (preferences == null) {
            synchronized (AppPrefs.class) {
                if (preferences == null) {
                    preferences = new AppPreferences(AppLWP.getInstance().getBaseContext());
                }
            }
        }
        return preferences;
    }

    public static void putBoolean(String key, boolean value) {
        TrayPreferences p = getPreferences();
        // Writes happen only when isVersionChangeChecked is true; otherwise the value is dropped
        // with no error.
        if (p.isVersionChangeChecked()) {
            TrayLog.v("put '" + key + "=" + value + "' into " + p);
            p.putData(key, value);
        }
    }

    public static void putInt(String key, int value) {
        TrayPreferences p = getPreferences();
        if (p.isVersionChangeChecked()) {
            TrayLog.v("put '" + key + "=" + value + "' into " + p);
            p.putData(key, value);
        }
    }

    public static void putLong(String key, long value) {
        TrayPreferences p = getPreferences();
        if (p.isVersionChangeChecked()) {
            TrayLog.v("put '" + key + "=" + value + "' into " + p);
            p.putData(key, value);
        }
    }

    public static void putString(String key, String value) {
        TrayPreferences p = getPreferences();
        if (p.isVersionChangeChecked()) {
            TrayLog.v("put '" + key + "=\"" + value + "\"' into " + p);
            p.putData(key, value);
        }
    }

    public static void remove(String key) {
        TrayPreferences p = getPreferences();
        if (p.isVersionChangeChecked()) {
            TrayLog.v("removed key '" + key + "' from " + p);
            ContentProviderStorage storage = p.getStorage();
            // Throws NullPointerException if the store has no storage.
            Objects.requireNonNull(storage);
            // This check runs after the log line, so a null key is logged before the exception.
            if (key == null) {
                throw new IllegalArgumentException("null is not valid. use clear or wipe to delete all preferences");
            }
            // build the content uri of the key and delete it through the provider
            TrayUri.Builder uriBuilder = storage.mTrayUri.builder();
            uriBuilder.mType = storage.getType();
            uriBuilder.mModule = storage.getModuleName();
            uriBuilder.mKey = key;
            Uri uri = uriBuilder.build();
            TrayProviderHelper helper = storage.mProviderHelper;
            Objects.requireNonNull(helper);
            try {
                // Any failure of the provider delete is printed and swallowed, so callers can't
                // tell whether the key was removed.
                helper.mContext.getContentResolver().delete(uri, null, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveModel(LWPModel lwpModel) {
        String s = new Gson().toJson(lwpModel);
        // The key comes from getFolder, so saving two models with the same folder keeps only the
        // second; getModel with that folder reads it back.
        putString(LwpModelHelperKtKt.getFolder(lwpModel), s);
    }
}
