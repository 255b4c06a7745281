/*
 * Handles the three button outcomes of the provider dialog that ConsentListener shows. Each
 * handler first dismisses the dialog held in the shared ConsentConfig. It may then write the
 * "consent_sdk_ads_preference" flag to the default shared preferences, and finally reports to the
 * optional ChoiceChangeListener with false as its first argument. Dismiss stores true, decline
 * stores false, and accept writes nothing, which leaves any earlier stored value in place.
 */
package app.consent;

import android.content.Context;
import android.preference.PreferenceManager;

import app.ui.dialog.ChoiceChangeListener;
import app.ui.dialog.DialogCallback;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentDialogListener implements DialogCallback {
    public final ConsentConfig config;
    public final ChoiceChangeListener callback;

    public ConsentDialogListener(ConsentConfig config, ChoiceChangeListener choiceChangeCallback) {
        this.config = config;
        this.callback = choiceChangeCallback;
    }

    @Override
    public void onDismiss() {
        // config.dialog is null if no dialog was ever shown, so the dismiss is skipped instead of
        // failing.
        AppCompatDialog dialog = config.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean("consent_sdk_ads_preference", true).apply();
        ChoiceChangeListener listener = callback;
        if (listener != null) {
            // Reports FALSE even though the stored flag is true, so the listener sees the same
            // choice value here as on decline.
            listener.onChoiceChanged(false, Boolean.FALSE);
        }
    }

    @Override
    public void onAccept() {
        AppCompatDialog dialog = config.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ChoiceChangeListener listener = callback;
        if (listener != null) {
            // This is the only handler that reports TRUE.
            listener.onChoiceChanged(false, Boolean.TRUE);
        }
    }

    @Override
    public void onDecline() {
        AppCompatDialog dialog = config.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean("consent_sdk_ads_preference", false).apply();
        ChoiceChangeListener listener = callback;
        if (listener != null) {
            listener.onChoiceChanged(false, Boolean.FALSE);
        }
    }

}
