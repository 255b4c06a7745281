/*
 * No-argument click handler for settings rows, where kind picks the action. Kind 0 dismisses
 * through onEvent. Kinds 1 and 2 start chooser activities from the billing helper's context, one
 * for a feedback email and one for sharing a link. Kinds 3 to 8 send effects through sendEffect,
 * and any other kind sends the fallback effect. Every path returns Unit.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.remoteconfig.RemoteConfigImpl;
import app.remoteconfig.RemoteConfigKey;
import app.config.RemoteConfig;

import androidx.core.app.ShareCompat;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SettingsClickAction implements Function0 {
  public final int kind;
  public final SettingsViewModel viewModel;

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    SettingsViewModel settingsViewModel = this.viewModel;
    switch (this.kind) {
      case 0:
        settingsViewModel.onEvent(SettingsDismiss.INSTANCE);
        break;
      case 1:
        // The context comes from the billing helper, so starting the chooser depends on that
        // helper being set up.
        Context context = settingsViewModel.getBilling().getContext();
        ShareCompat.IntentBuilder emailBuilder = new ShareCompat.IntentBuilder(context);
        Intent intent = emailBuilder.getIntent();
        // The message/rfc822 type limits the chooser to apps that can send email; the recipient,
        // subject and body are filled in below.
        intent.setType("message/rfc822");
        emailBuilder.addEmailTo("feedback@vendor.example");
        intent.putExtra("android.intent.extra.SUBJECT", "Feedback about 3D wallpaper parallax");
        intent.putExtra("android.intent.extra.TEXT", (CharSequence) "Hi!");
        emailBuilder.setChooserTitle("Send Feedback Email Using");
        // createChooserIntent wraps the built intent so the user picks an app under the given
        // title.
        context.startActivity(emailBuilder.createChooserIntent().addFlags(268435456));
        break;
      case 2:
        Context context2 = settingsViewModel.getBilling().getContext();
        ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(context2);
        Intent intent2 = shareBuilder.getIntent();
        intent2.setType("text/plain");
        // The shared text is a store link ending in this app's package name, so the same code
        // shares the right listing in any build.
        intent2.putExtra("android.intent.extra.TEXT", (CharSequence) ("https://play.google.com/store/apps/details?id=" + context2.getPackageName()));
        shareBuilder.setChooserTitle("Share with friends");
        context2.startActivity(shareBuilder.createChooserIntent().addFlags(268435456));
        break;
      case 3:
        SettingsViewModel pageModel = settingsViewModel;
        RemoteConfig source = pageModel.getPrefs();
        // The prefs must be a RemoteConfigImpl or the cast throws; the empty default makes a
        // missing remote value skip the effect.
        String pageId = ((RemoteConfigImpl) source).getString(RemoteConfigKey.FACEBOOK_PAGE_ID, "");
        // Only a non-empty page id builds a URI, and appendPath adds the id as one encoded
        // segment, so a slash inside it does not split the path.
        if (pageId.length() > 0) {
          Uri uri = Uri.parse("https://www.facebook.com").buildUpon().appendPath(pageId).build();
          pageModel.sendEffect(new UriStringFactory(uri));
        }
        break;
      case 4:
        // Kinds 4 to 6 send blocks that each yield an OpenUrl effect when run.
        settingsViewModel.sendEffect(new OpenHomepageLambda(1, null));
        break;
      case 5:
        settingsViewModel.sendEffect(new OpenTermsLambda(1, null));
        break;
      case 6:
        settingsViewModel.sendEffect(new OpenAboutLambda(1, null));
        break;
      case 7:
        // This block yields ActionEffect.
        settingsViewModel.sendEffect(new SuspendUnitAction(1, null));
        break;
      case 8:
        SettingsViewModel adsModel = settingsViewModel;
        // The view model is passed in so the block can read its ads repository when it runs.
        adsModel.sendEffect(new ViewStateSuspendLambda(adsModel, null));
        break;
      default:
        // Any kind outside 0 to 8 ends up here and sends FallbackEffect.
        settingsViewModel.sendEffect(new SuspendNoopLambda(1, null));
        break;
    }
    return unit;
  }

  public SettingsClickAction(SettingsViewModel settingsViewModel, int i) {
    this.kind = i;
    this.viewModel = settingsViewModel;
  }
}
