/*
 * Stands in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform,
 * not served by the registries here): like the real one, it holds one ConsentInformation for the
 * application and hands the same instance to every context of it. Its privacy options form asks
 * whether ads may be personalised and stores the answer where UMP stores it for the ads SDK (the
 * IAB TCF purpose consents in the default shared preferences), then tells the caller it closed.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() { };
        }
        return consentInformation;
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "The activity is finishing"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Consent", (dialog, which) -> storeConsent(activity, true))
                .setNegativeButton("Do not consent", (dialog, which) -> storeConsent(activity, false))
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }

    private static void storeConsent(Context context, boolean consent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", consent ? "1111111111" : "0000000000")
                .apply();
    }
}
