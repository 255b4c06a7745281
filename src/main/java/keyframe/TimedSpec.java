/*
 * DurationSpec whose length is its delay plus its duration, in milliseconds, converted to
 * nanoseconds; 100 and 300 give 400,000,000.
 */
package keyframe;

public interface TimedSpec extends DurationSpec {
    int getDelayMillis();

    int getDurationMillis();

    @Override
    default long getDurationNanos(AnimationVector animationVector, AnimationVector animationVector2, AnimationVector animationVector3) {
        return (getDelayMillis() + getDurationMillis()) * 1000000L;
    }
}
