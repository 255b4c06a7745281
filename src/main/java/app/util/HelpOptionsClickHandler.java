/*
 * Handles clicks on a help dialog's options. The clicked View's ID picks a branch that records the
 * choice under "BY" in the shared params map, logs a "theme_help" event with that map, and closes
 * the dialog. One branch also opens a web page through the link handler, and another builds a
 * feedback message for the activity. The params map is held by reference, so each click overwrites
 * the previous "BY" value in the caller's map as well.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import app.analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpOptionsClickHandler extends Lambda implements Function1 {
   public final androidx.appcompat.app.AlertDialog dialog;
   public final HashMap params;
   public final Activity activity;
   public final CustomTabsHelper linkHandler;

   public HelpOptionsClickHandler(androidx.appcompat.app.AlertDialog dialog, HashMap params, Activity activity, CustomTabsHelper linkHandler) {
      super(1);
      this.dialog = dialog;
      this.params = params;
      this.activity = activity;
      this.linkHandler = linkHandler;
   }

   @Override
   public Object invoke(Object o) {
      View view = (View)o;
      Intrinsics.checkNotNullParameter(view, "v");
      // IDs not matched below fall through to default, which logs nothing and leaves the dialog
      // open.
      switch(view.getId()) {
      case 2131362827:
         this.params.put("BY", "Canceled");
         AnalyticsEvents.logEvent("theme_help", this.params);
         this.dialog.dismiss();
         break;
      case 2131362828:
         this.params.put("BY", "Open Web");
         this.linkHandler.openUrl("http://app.example/");
         AnalyticsEvents.logEvent("theme_help", this.params);
         this.dialog.dismiss();
         break;
      case 2131362833:
         // In this branch the dialog is dismissed before the message is built, while the other
         // branches dismiss last.
         this.dialog.dismiss();
         this.params.put("BY", "Reporting Issue");
         // Opens a mail chooser addressed to support
         androidx.core.app.ShareCompat.IntentBuilder shareBuilder = new androidx.core.app.ShareCompat.IntentBuilder(this.activity);
         shareBuilder.setType("message/rfc822");
         shareBuilder.addEmailTo("support@app.example");
         StringBuilder subject = new StringBuilder();
         // The subject is this fixed prefix with the app's name string appended after the trailing
         // space.
         subject.append("Reporting Issue/Requesting Feature (Create wallpaper) ");
         subject.append(this.activity.getString(com.onesignal.R.string.app_name));
         shareBuilder.setSubject(subject.toString());
         shareBuilder.setText((CharSequence)"Hi!\n");
         shareBuilder.setChooserTitle("Report issue/Request feature using");
         shareBuilder.startChooser();
         AnalyticsEvents.logEvent("theme_help", this.params);
         break;
      default:
         break;
      }

      return kotlin.Unit.INSTANCE;
   }
}
