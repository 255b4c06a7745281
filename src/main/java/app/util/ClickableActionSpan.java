package app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import p.w.b.Function0;
import p.w.c.Intrinsics;

public final class ClickableActionSpan extends ClickableSpan {
   public final Function0 action;

   public ClickableActionSpan(Function0 action) {
      this.action = action;
   }

   public void onClick(@NotNull View widget) {
      Intrinsics.e(widget, "widget");
      widget.cancelPendingInputEvents();
      this.action.invoke();
   }

   public void updateDrawState(@NotNull TextPaint ds) {
      Intrinsics.e(ds, "ds");
      super.updateDrawState(ds);
      ds.setUnderlineText(true);
   }
}
