/*
 * Contract for animating AnimationVector values by play time in nanoseconds: implementations
 * report duration, value, velocity and whether they run forever. The default getEndVelocity asks
 * for the velocity at a play time equal to getDurationNanos for the same three vectors.
 */
package keyframe;

import androidx.compose.animation.core.AnimationVector;

public interface VectorizedSpec {
    default AnimationVector getEndVelocity(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    long getDurationNanos(AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3);

    AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    boolean isInfinite();
}
