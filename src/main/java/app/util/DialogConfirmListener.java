/*
 * Dialog button handler that holds the helper, an optional callback and the activity passed to
 * openBatterySettings.
 */
package app.util;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * DialogConfirmListener
 *
 * Runs the optional callback, then opens the battery settings through the helper.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final BatteryOptimizationHelper dialogListener;
    public final Function0 callback;
    public final FragmentActivity activity;

    public DialogConfirmListener(BatteryOptimizationHelper dialogListener, Function0 callback, FragmentActivity activity) {
        this.dialogListener = dialogListener;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Function0 callback = this.callback;
        // A null callback is skipped. Otherwise its result is cast to Unit and discarded, and the
        // callback always runs before the settings screen opens.
        if (callback != null) {
            Unit unit = (Unit) callback.invoke();
        }
        dialogListener.openBatterySettings(activity);
    }
}
