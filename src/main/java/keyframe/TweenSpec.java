/*
 * Float tween that waits delay milliseconds and then eases from a start value to an end value over
 * durationMillis; both times are stored once as nanoseconds. valueAt clamps the play time into the
 * active window, turns it into a fraction from 0 to 1, applies the interpolator and blends
 * linearly. velocityAt estimates the slope from a one-millisecond difference.
 */
package keyframe;

import util.ComposeUtils;

public final class TweenSpec implements VectorSpec {
    public final long delayNanos;
    public final int durationMillis;
    public final long durationNanos;
    public final int delay;
    public final Interpolator easing;

    public TweenSpec(int i, int i2, Interpolator interpolator) {
        this.durationMillis = i;
        this.delay = i2;
        this.easing = interpolator;
        this.durationNanos = i * 1000000L;
        this.delayNanos = i2 * 1000000L;
    }

    @Override
    public final float valueAt(long j, float f, float f2, float f3) {
        ConverterPair converterPair;
        long jCoerceInLong = ComposeUtils.coerceIn(j - this.delayNanos, 0L, this.durationNanos);
        // A zero duration gives fraction 1, so the value jumps to the end without dividing by
        // zero. Example: delay 100 ms, duration 200 ms, play time 200 ms: 100 ms into the tween,
        // fraction 0.5.
        float f4 = this.durationMillis == 0 ? 1.0f : (float) jCoerceInLong / this.durationNanos;
        if (f4 < 0.0f) {
            f4 = 0.0f;
        } else if (f4 > 1.0f) {
            f4 = 1.0f;
        }
        float fInterpolate = this.easing.interpolate(f4);
        converterPair = Converters.pairA;
        return ((1 - fInterpolate) * f) + (f2 * fInterpolate);
    }

    @Override
    public final float velocityAt(long j, float f, float f2, float f3) {
        long jCoerceInLong = ComposeUtils.coerceIn(j - this.delayNanos, 0L, this.durationNanos);
        // The difference over the last millisecond, times 1000, gives change per second. At the
        // clamped start the passed initial velocity f3 is returned instead.
        return jCoerceInLong < 0 ? 0.0f : jCoerceInLong == 0 ? f3 : (valueAt(jCoerceInLong + this.delayNanos, f, f2, f3) - valueAt(jCoerceInLong + this.delayNanos - 1000000L, f, f2, f3)) * 1000.0f;
    }

    @Override
    public final long durationNanos(float f, float f2, float f3) {
        return (this.delay + this.durationMillis) * 1000000L;
    }
}
