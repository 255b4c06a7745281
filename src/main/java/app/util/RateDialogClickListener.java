/*
 * Handles the rate-dialog button: if the dialog's checkbox is ticked it stores never_show_rate_us
 * as true, and it dismisses the dialog either way.
 */
package app.util;

import android.view.View;
import android.widget.CheckBox;

import com.onesignal.R;

public final class RateDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public RateDialogClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        if (((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked()) {
            AppPrefs.putBoolean("never_show_rate_us", true);
        }
        dialog.dismiss();
    }
}
