package app.util;

import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * The toast shown last, held weakly so that the next toast can cancel it.
 */
public final class DialogUtils {
    public static WeakReference<Toast> currentToast;

    private DialogUtils() {
    }
}
