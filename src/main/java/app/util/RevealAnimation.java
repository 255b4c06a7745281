/*
 * A no-argument Kotlin function that runs a circular reveal on a view when invoked. RevealListener
 * colors and shows the view as the circle starts growing, and it calls the callback when the
 * animation ends. Inputs are fixed at construction, but the end radius is measured from the view
 * at call time.
 */
package app.util;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RevealAnimation extends Lambda<Unit> implements Function0<Unit> {
    public final int backgroundColor;
    public final int centerX;
    public final int centerY;
    public final Context context;
    public final AnimationCallback callback;
    public final View view;
    public final int startRadius;

    public RevealAnimation(View view, int centerX, int centerY, int startRadius, Context context, int backgroundColor, AnimationCallback callback) {
        // Arity 0 matches Function0, the no-argument function type.
        super(0);
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {

        // The view's diagonal: a 300 by 400 view gives 500, so from any center inside it the
        // circle ends up covering the whole view. A view not yet laid out gives 0.
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());

        // A detached view is skipped, so neither the animation nor the callback happens.
        if (view.isAttachedToWindow()) {
            Animator anim = ViewAnimationUtils.createCircularReveal(
                    view, centerX, centerY, startRadius, finalRadius
            );
            // Runs for 300 ms after a 100 ms delay, easing in and out.
            anim.setDuration(300L);
            anim.setStartDelay(100L);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addListener(new RevealListener(this));
            anim.start();
        }

        return Unit.INSTANCE;
    }
}
