/*
 * Forwards only the animation end event to a delegate that may be null; start, cancel and repeat
 * events go no further than the adapter's empty defaults.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class ChainedAnimatorListener extends AnimatorListenerAdapter {
   public final AnimatorListenerAdapter delegate;

   public ChainedAnimatorListener(AnimatorListenerAdapter delegate) {
      this.delegate = delegate;
   }

   public void onAnimationEnd(@Nullable Animator animator) {
      super.onAnimationEnd(animator);
      // The null check lets this listener be used with no delegate at all.
      AnimatorListenerAdapter next = this.delegate;
      if (next != null) {
         next.onAnimationEnd(animator);
      }

   }
}
