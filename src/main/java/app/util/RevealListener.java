/*
 * Drives the view side of a RevealAnimation, reading the view, context, color resource and
 * callback from the animation it was built with.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

public final class RevealListener extends AnimatorListenerAdapter {

    public final RevealAnimation reveal;

    public RevealListener(RevealAnimation reveal) {
        this.reveal = reveal;
    }

    @Override public void onAnimationStart(@NotNull Animator animation) {
        // The color field is a resource id, resolved here. The view becomes visible as soon as the
        // circle starts growing.
        reveal.view.setBackgroundColor(ContextCompat.getColor(reveal.context, reveal.backgroundColor));
        reveal.view.setVisibility(View.VISIBLE);
    }

    @Override public void onAnimationEnd(@NotNull Animator animation) {
        reveal.view.setVisibility(View.VISIBLE);
        // Animator also calls onAnimationEnd after a cancel, so the callback's onStart runs either
        // way.
        reveal.callback.onStart();
    }
}
