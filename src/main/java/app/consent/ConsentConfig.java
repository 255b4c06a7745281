/*
 * Holds the shared state of one consent run: the context used for preferences and resources, the
 * privacy policy URL, the ad provider list that ConsentListener fills, and the dialog it shows,
 * which ConsentDialogListener later dismisses.
 */
package app.consent;

import android.content.Context;

import app.ui.dialog.OptionsDialog;
import app.ui.dialog.PickerOption;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentConfig {

    /**
     * Null until ConsentListener builds and shows the provider dialog.
     */
    public OptionsDialog dialog;
    public final Context context;
    @NotNull
    public final ArrayList<PickerOption> providers;
    public final String privacyPolicyUrl;

    public ConsentConfig(@NotNull Context context, @NotNull String publisherId, @NotNull String privacyPolicyURL, @NotNull String admobTestDeviceId, boolean testMode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(publisherId, "publisherId");
        Intrinsics.checkNotNullParameter(privacyPolicyURL, "privacyPolicyURL");
        Intrinsics.checkNotNullParameter(admobTestDeviceId, "admobTestDeviceId");
        this.context = context;
        this.privacyPolicyUrl = privacyPolicyURL;
        this.providers = new ArrayList<>();
    }
}
