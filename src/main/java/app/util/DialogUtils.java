package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.in.w3d.R;

import java.lang.ref.WeakReference;

/**
 * The toast shown last, held weakly so that the next toast can cancel it.
 */
public final class DialogUtils {
    public static WeakReference<Toast> currentToast;

    private DialogUtils() {
    }

    /**
     * Asks to confirm with a yes and a cancel button; the button tapped closes the dialog and then
     * gets its click listener (a null one does nothing).
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         View.OnClickListener positive, View.OnClickListener negative) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.yes, null).setNegativeButton(R.string.cancel, null).create();
        dialog.setOnShowListener(shown -> {
            bind(dialog, DialogInterface.BUTTON_POSITIVE, positive);
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, negative);
        });
        dialog.show();
    }

    private static void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(button -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(button);
        });
    }
}
