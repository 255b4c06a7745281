/*
 * Handles the rate-dialog button: if the dialog's checkbox is ticked it stores never_show_rate_us
 * as true, and it dismisses the dialog either way.
 */
package app.util;

import android.view.View;
import android.widget.CheckBox;

import com.onesignal.R;

public final class RateDialogClickListener implements View.OnClickListener {
    public final k.b.a.j_2 dialog;

    public RateDialogClickListener(k.b.a.j_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        k.b.a.q_2 dialog = this.dialog;
        if (((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked()) {
            AppUtils.putBoolean("never_show_rate_us", true);
        }
        dialog.dismiss();
    }
}
