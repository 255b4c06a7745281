/*
 * Filename filter that keeps a name only if preferences hold a value under that name; the
 * directory is not consulted.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;

public final class WallpaperFileFilter implements FilenameFilter {

    public static final WallpaperFileFilter instance = new WallpaperFileFilter();

    @Override
    public final boolean accept(File file, String name) {
        String str = AppPrefs.getString(name, null);
        return str != null;
    }
}
