/*
 * Shared easing constants: two CubicBezier curves and a fallback LambdaEasing, created once when
 * the class initializes.
 */
package keyframe;

import lambdas.LambdaEasing;

public abstract class Palette {
    public static final CubicBezier primary = new CubicBezier(0.4f, 0.0f, 0.2f);
    public static final CubicBezier secondary = new CubicBezier(0.0f, 0.0f, 0.2f);
    public static final LambdaEasing fallback;

    static {
        new CubicBezier(0.4f, 0.0f, 1.0f);
        fallback = new LambdaEasing(5);
    }
}
