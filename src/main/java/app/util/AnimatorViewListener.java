/*
 * Applies default view handling around a ViewPropertyAnimator run unless an AnimationCallbacks
 * delegate reports that it did the work.
 */
package app.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnimatorViewListener implements ViewPropertyAnimatorListener {

    public final AnimationCallbacks delegate;

    public AnimatorViewListener(AnimationCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationStart(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AnimationCallbacks delegate = this.delegate;
        // The drawing cache is enabled for the animation unless the delegate returns true.
        if (delegate == null || !delegate.onAnimationStart(view))
            view.setDrawingCacheEnabled(true);
    }

    @Override
    public void onAnimationEnd(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AnimationCallbacks delegate = this.delegate;
        // By default the view is set to GONE when the animation ends and its drawing cache is
        // disabled again.
        if (delegate == null || !delegate.onAnimationEnd(view)) {
            view.setVisibility(View.GONE);
            view.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void onAnimationCancel(@NotNull View view) {
        // Cancel neither calls the delegate nor applies any default.
        Intrinsics.checkNotNullParameter(view, "view");
    }

}
