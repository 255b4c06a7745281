package utils;

import com.in.w3d.AppLWP;

import java.io.File;

/**
 * The app's cache folder, under which downloaded effects are kept by key.
 */
public final class CacheUtils {
    public static File getCacheDir() {
        return AppLWP.getInstance().getCacheDir();
    }
}
