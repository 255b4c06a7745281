/*
 * Stand-in for net.grandcentrix.tray.provider.TrayContentProvider of the Tray preferences library
 * (JCenter only, not served by any registry). Tray's manifest declares it under the authority
 * "<package>.tray"; app.util.AppPrefs removes a key by deleting its uri through it. The values
 * live in each module's SharedPreferences (see ContentProviderStorage), so a delete of
 * content://<package>.tray/preferences/<module>/<key> removes the key there. Reading and writing
 * go through ContentProviderStorage, not through this provider.
 */
package net.grandcentrix.tray.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class TrayContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 3 || !"preferences".equals(segments.get(0))) {
            throw new IllegalArgumentException("not a preference uri: " + uri);
        }
        Context context = getContext();
        android.content.SharedPreferences preferences =
                context.getSharedPreferences("tray_" + segments.get(1), Context.MODE_PRIVATE);
        if (!preferences.contains(segments.get(2))) {
            return 0;
        }
        preferences.edit().remove(segments.get(2)).commit();
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("values are read through ContentProviderStorage");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("values are written through ContentProviderStorage");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("values are written through ContentProviderStorage");
    }
}
