/*
 * Filename filter that accepts a name only when a preference value is stored under that same name
 * as key; the directory argument is ignored.
 */
package app.util;

import java.io.File;
import java.io.FilenameFilter;

public final class ModelFileFilter implements FilenameFilter {

    public static final ModelFileFilter instance = new ModelFileFilter();

    @Override
    public final boolean accept(File file, String name) {
        String str = AppPrefs.getString(name, null);
        return str != null;
    }
}
