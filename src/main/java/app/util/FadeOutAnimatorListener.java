/*
 * Colours a view's background when an animation starts, and hides the view when it ends after
 * calling the callback's onEnd. Only onEnd is called here; this listener never invokes onStart.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FadeOutAnimatorListener extends AnimatorListenerAdapter {
   public final AnimationCallback callback;
   public final int colorResId;
   public final Context context;
   public final View target;

   public FadeOutAnimatorListener(View target, Context context, int colorResId, AnimationCallback callback) {
      this.target = target;
      this.context = context;
      this.colorResId = colorResId;
      this.callback = callback;
   }

   public void onAnimationEnd(@NotNull Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      super.onAnimationEnd(animation);
      this.callback.onEnd();
      // INVISIBLE keeps the view's layout space, unlike GONE, so surrounding views do not shift
      // when it disappears.
      this.target.setVisibility(View.INVISIBLE);
   }

   public void onAnimationStart(@NotNull Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      super.onAnimationStart(animation);
      // The colour is resolved from the resource ID when the animation starts, using the stored
      // context.
      this.target.setBackgroundColor(ContextCompat.getColor(this.context, this.colorResId));
   }
}
