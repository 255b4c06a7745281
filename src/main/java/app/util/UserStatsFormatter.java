/*
 * Builds a five-line text from RemoteConfig durations and counts, each placed into a format string
 * resource. The lines are two day counts written as ordinals, an edit count with an hour count, a
 * plain day count, and then one fixed string.
 */
package app.util;

import com.in.w3d.AppLWP;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class UserStatsFormatter {
   @NotNull
   public static final String buildStatsText() {
      // toDays truncates, so 36 hours of milliseconds becomes 1, and anything under a day becomes
      // 0, which is shown as "0th".
      long premiumDays = TimeUnit.MILLISECONDS.toDays(RemoteConfig.INSTANCE.getPremiumWallpaperAvailableAfterMillis());
      String premiumOrdinal = ordinalSuffix((int)premiumDays);
      String premiumLine = AppLWP.getInstance().getString(2131886112, new Object[]{premiumOrdinal});
      long effectDays = TimeUnit.MILLISECONDS.toDays(RemoteConfig.INSTANCE.getEffectAvailableAfterMillis());
      String effectLine = AppLWP.getInstance().getString(2131886113, new Object[]{ordinalSuffix((int)effectDays)});
      long editHours = TimeUnit.MILLISECONDS.toHours(RemoteConfig.INSTANCE.getEditIncreaseIntervalMillis());
      int editsPerCycle = RemoteConfig.INSTANCE.getEditsIncreasePerCycle();
      String editsLine = AppLWP.getInstance().getString(2131886114, new Object[]{editsPerCycle, editHours});
      long adDays = TimeUnit.MILLISECONDS.toDays(RemoteConfig.INSTANCE.getProByAdsAfterMillis());
      String adsLine = AppLWP.getInstance().getString(2131886115, new Object[]{adDays});
      String editLine = AppLWP.getInstance().getString(2131886116);
      StringBuilder sb = new StringBuilder();
      sb.append(premiumLine);
      // Every line, including the last, ends in a newline, so the result always has a trailing
      // line break.
      sb.append("\n");
      sb.append(effectLine);
      sb.append("\n");
      sb.append(editsLine);
      sb.append("\n");
      sb.append(adsLine);
      sb.append("\n");
      sb.append(editLine);
      sb.append("\n");
      String text = sb.toString();
      Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
      return text;
   }

   public static final String ordinalSuffix(int number) {
      // 11 to 13 always take "th"
      if (11 > number || 13 < number) {
         int lastDigit = number % 10;
         if (lastDigit == 1) {
            return number + "st";
         } else if (lastDigit == 2) {
            return number + "nd";
         } else if (lastDigit == 3) {
            return number + "rd";
         }

         return number + "th";
      }

      return number + "th";
   }
}
