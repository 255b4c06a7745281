/*
 * When the animation ends, makes the view visible through AppUtils.showView and then forwards the
 * end event to an optional delegate.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class ShowAfterAnimationListener extends AnimatorListenerAdapter {
   @Nullable
   public final AnimatorListenerAdapter delegate;
   public final View view;

   public ShowAfterAnimationListener(View view, AnimatorListenerAdapter delegate) {
      this.view = view;
      this.delegate = delegate;
   }

   public void onAnimationEnd(@Nullable Animator animator) {
      super.onAnimationEnd(animator);
      // The view is shown first, so the delegate finds it visible; other animator events are not
      // forwarded.
      AppUtils.INSTANCE.showView(this.view);
      AnimatorListenerAdapter next = this.delegate;
      if (next != null) {
         next.onAnimationEnd(animator);
      }

   }
}
