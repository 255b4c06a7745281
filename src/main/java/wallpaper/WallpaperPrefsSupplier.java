/*
 * Supplies a DataStore file under the given Context, picking one of two file names from the
 * variant each time invoke runs; the file itself is resolved by androidx
 * DataStoreFile.dataStoreFile.
 */
package wallpaper;

import android.content.Context;

public final class WallpaperPrefsSupplier implements kotlin.jvm.functions.Function0<java.io.File> {
    public final int variant;
    public final Context context;

    public WallpaperPrefsSupplier(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final java.io.File invoke() {
        // Variants 1 and 2 both resolve to wallpaper_settings; variant 0 and any other value,
        // negatives included, resolve to wallpaper_prefs_multi.
        switch (this.variant) {
            case 0:
                return androidx.datastore.DataStoreFile.dataStoreFile(this.context, "wallpaper_prefs_multi");
            case 1:
                return androidx.datastore.DataStoreFile.dataStoreFile(this.context, "wallpaper_settings");
            case 2:
                return androidx.datastore.DataStoreFile.dataStoreFile(this.context, "wallpaper_settings");
            default:
                return androidx.datastore.DataStoreFile.dataStoreFile(this.context, "wallpaper_prefs_multi");
        }
    }
}
