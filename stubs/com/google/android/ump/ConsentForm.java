/*
 * Stands in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform,
 * not served by the registries here): the listener its forms call when they close.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
