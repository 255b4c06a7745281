/*
 * Receives the result of a consent status request and turns it into either a stored ads preference
 * or a provider picker dialog. When isNotConsentFree is false, it stores true and reports at once.
 * Otherwise the status ordinal picks the branch. Ordinal 1 stores false. Ordinal 2 copies the
 * SDK's ad providers into ConsentConfig.providers and shows an OptionsDialog whose buttons are
 * handled by ConsentDialogListener. Any other ordinal stores true. Each branch that reports
 * directly calls the optional ChoiceChangeListener with FALSE as the choice.
 */
package app.consent;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import app.ui.dialog.ChoiceChangeListener;
import app.ui.dialog.OptionsDialog;
import app.ui.dialog.PickerOption;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inter.ConsentUpdateListener;
import com.onesignal.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentListener implements ConsentUpdateListener {
    public final ConsentConfig config;
    public final ChoiceChangeListener callback;

    public ConsentListener(ConsentConfig config, ChoiceChangeListener callback) {
        this.config = config;
        this.callback = callback;
    }

    /**
     * A failed request writes no preference and never calls the callback.
     */
    @Override
    public void onFail(@Nullable String s) {
    }

    @Override
    public void onSuccess(@NotNull ConsentStatus consentStatus, boolean isNotConsentFree, @NotNull List<? extends AdProvider> adProvidersHuawei) {
        Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
        Intrinsics.checkNotNullParameter(adProvidersHuawei, "adProvidersHuawei");
        if (isNotConsentFree) {
            // Branches on the enum's ordinal, so the branch taken depends on the declaration order
            // of the ConsentStatus constants.
            int ordinal = consentStatus.ordinal();
            if (ordinal == 1) {
                Context context = config.context;
                Intrinsics.checkNotNullParameter(context, "context");
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                        .putBoolean("consent_sdk_ads_preference", false).apply();
                ChoiceChangeListener listener = callback;
                if (listener != null) {
                    listener.onChoiceChanged(isNotConsentFree, Boolean.FALSE);
                }
            } else if (ordinal != 2) {
                Context context = config.context;
                Intrinsics.checkNotNullParameter(context, "context");
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                        .putBoolean("consent_sdk_ads_preference", true).apply();
                ChoiceChangeListener listener = callback;
                if (listener != null) {
                    listener.onChoiceChanged(isNotConsentFree, Boolean.FALSE);
                }
            } else {
                // Providers are appended to the shared list without clearing it, so a second
                // result of this kind on the same config adds them again.
                for (AdProvider provider : adProvidersHuawei) {
                    config.providers.add(new PickerOption(
                            provider.getId(),
                            provider.getName(),
                            provider.getPrivacyPolicyUrl()
                    ));
                }
                // Let the user pick from the collected ad providers
                OptionsDialog.Builder builder = new OptionsDialog.Builder(config.context, config.providers);
                // The dialog listener shares this config and callback, so it can dismiss the
                // dialog stored below and report the user's button choice to the same listener.
                builder.callback = new ConsentDialogListener(config, callback);
                builder.appName = config.context.getString(R.string.app_name);
                builder.icon = ContextCompat.getDrawable(config.context, 2131689472);
                builder.emailSubject = config.privacyPolicyUrl;
                builder.showSecondButton = true;
                builder.showFirstButton = true;
                builder.showThirdButton = true;
                (config.dialog = new OptionsDialog(builder.context, builder)).show();
            }
        } else {
            Context context = config.context;
            Intrinsics.checkNotNullParameter(context, "context");
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                    .putBoolean("consent_sdk_ads_preference", true).apply();
            ChoiceChangeListener listener = callback;
            if (listener != null) {
                listener.onChoiceChanged(isNotConsentFree, Boolean.FALSE);
            }
        }
    }
}
