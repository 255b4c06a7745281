/*
 * When the animation ends, hides the view through AppUtils.setGone and then forwards the end event
 * to an optional delegate.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class HideAfterAnimationListener extends AnimatorListenerAdapter {
   @Nullable
   public final AnimatorListenerAdapter delegate;
   public final View view;

   public HideAfterAnimationListener(View view, AnimatorListenerAdapter delegate) {
      this.view = view;
      this.delegate = delegate;
   }

   public void onAnimationEnd(@Nullable Animator animator) {
      super.onAnimationEnd(animator);
      // The view is hidden before the delegate runs, so the delegate already sees it gone; with a
      // null delegate the event is simply not forwarded.
      AppUtils.INSTANCE.setGone(this.view);
      AnimatorListenerAdapter next = this.delegate;
      if (next != null) {
         next.onAnimationEnd(animator);
      }

   }
}
