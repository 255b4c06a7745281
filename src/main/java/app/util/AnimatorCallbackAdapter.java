/*
 * Forwards Animator start, end and cancel events to AnimationCallbacks for one fixed view, and
 * ignores repeats. Unlike AnimatorViewListener it has no default behavior, so the callbacks'
 * boolean results are discarded. A null callbacks makes every event a no-op.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final AnimationCallbacks callbacks;
    public final View view;

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (callbacks != null) {
            // Cancel is forwarded here, whereas AnimatorViewListener never forwards it.
            callbacks.onAnimationCancel(view);
        }
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (callbacks != null) {
            callbacks.onAnimationEnd(view);
        }
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (callbacks != null)
            callbacks.onAnimationStart(view);
    }

    public AnimatorCallbackAdapter(AnimationCallbacks callbacks, View view) {
        this.callbacks = callbacks;
        this.view = view;
    }
}
