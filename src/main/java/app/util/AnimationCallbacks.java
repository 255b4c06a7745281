/*
 * Lets a caller take over or add to the default work done when an entry animation starts, ends or
 * is canceled. A true return means the caller handled it. AnimatorViewListener then skips its own
 * default, while AnimatorCallbackAdapter ignores the returned value.
 */
package app.util;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface AnimationCallbacks {

    /**
     * callback on view's entry animation start
     * @param view animating view
     * @returns true if all work is done otherwise false then default implementation will do its work
     * */
    boolean onAnimationStart(@NotNull View view);

    /**
     * callback on view's entry animation finish.
     * @param view animating view
     * @returns true if all work is done otherwise false then default implementation will do its work
     * */
    boolean onAnimationEnd(@NotNull View view);

    /**
     * callback on view's entry animation is being canceled.
     * @param view animating view
     * */
    boolean onAnimationCancel(@NotNull View view);
}
