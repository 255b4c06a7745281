/*
 * Dismisses the rate dialog, suppresses the rate prompt for good and opens the store's details
 * page for this app's package.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.util.AdUtilsKtKt;
import kotlin.jvm.internal.Intrinsics;

public final class RateUsMarketClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;

    public RateUsMarketClickListener(androidx.appcompat.app.AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        Context context = this.context;
        dialog.dismiss();
        // The flag is stored before the launch, so it stays set even if no store app can handle
        // the intent.
        AppPrefs.putBoolean("never_show_rate_us", true);
        try {
            context.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException error) {
            String msg = context.getString(2131886638);
            Intrinsics.checkNotNullParameter(msg, "message");
            AdUtilsKtKt.safeTryCatchCall(new ShowToastTextAction(msg), null);
        }
    }
}
