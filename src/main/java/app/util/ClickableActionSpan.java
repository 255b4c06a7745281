package app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableActionSpan extends ClickableSpan {
   public final Function0 action;

   public ClickableActionSpan(Function0 action) {
      this.action = action;
   }

   public void onClick(@NotNull View widget) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      widget.cancelPendingInputEvents();
      this.action.invoke();
   }

   public void updateDrawState(@NotNull TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      super.updateDrawState(ds);
      ds.setUnderlineText(true);
   }
}
