/*
 * Wraps a Resources instance so callers can fetch plain or formatted strings by resource ID
 * without holding the Resources themselves.
 */
package app.util;

import android.content.res.Resources;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceStrings {
   @NotNull
   public final Resources resources;

   public ResourceStrings(@NotNull Resources resources) {
      Intrinsics.checkNotNullParameter(resources, "resources");
      this.resources = resources;
   }

   @NotNull
   public final String getFormattedString(int resId, @NotNull Object... formatArgs) {
      Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
      Resources res = this.resources;
      // A same-length copy of formatArgs is passed on, so the caller's own array is never handed
      // to Resources directly.
      Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
      String text = res.getString(resId, args);
      Intrinsics.checkNotNullExpressionValue(text, "resources.getString(resId, *formatArgs)");
      return text;
   }

   @NotNull
   public final String getStringById(int resId) {
      String text = this.resources.getString(resId);
      Intrinsics.checkNotNullExpressionValue(text, "resources.getString(resId)");
      return text;
   }
}
