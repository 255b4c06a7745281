/*
 * Single-float animation spec: implementations supply value, velocity and total duration, toSpec
 * wraps the spec in a VectorizedFloatSpec, and endVelocity is the velocity at the time
 * durationNanos returns.
 */
package keyframe;

import support.VectorizedFloatSpec;

public interface VectorSpec extends SpecFactory {
    @Override
    default VectorizedSpec toSpec(ConverterPair converterPair) {
        return new VectorizedFloatSpec(this);
    }

    default float endVelocity(float f, float f2, float f3) {
        return velocityAt(durationNanos(f, f2, f3), f, f2, f3);
    }

    float valueAt(long j, float f, float f2, float f3);

    float velocityAt(long j, float f, float f2, float f3);

    long durationNanos(float f, float f2, float f3);
}
