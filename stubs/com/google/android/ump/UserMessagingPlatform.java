/*
 * Stands in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform,
 * not served by the registries here): like the real one, it holds one ConsentInformation for the
 * application and hands the same instance to every context of it.
 */
package com.google.android.ump;

import android.content.Context;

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
}
