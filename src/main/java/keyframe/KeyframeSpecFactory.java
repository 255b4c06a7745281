/*
 * Value-type SpecFactory holding an easing, a duration in milliseconds and a delay. toSpec wraps
 * the easing's own spec for a converter in a RepeatingVectorizedSpec with the same duration and
 * delay. equals and hashCode both use all three fields, so equal factories hash alike.
 */
package keyframe;

import repeat.RepeatingVectorizedSpec;

public final class KeyframeSpecFactory implements SpecFactory {
    public final Easing easing;
    public final int durationMillis;

    public final long delayMillis;

    public KeyframeSpecFactory(Easing easing, int i, long j) {
        this.easing = easing;
        this.durationMillis = i;
        this.delayMillis = j;
    }

    @Override
    public final VectorizedSpec toSpec(ConverterPair converterPair) {
        return new RepeatingVectorizedSpec(this.easing.toSpec(converterPair), this.durationMillis, this.delayMillis);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyframeSpecFactory) {
            KeyframeSpecFactory keyframeSpecFactory = (KeyframeSpecFactory) obj;
            if (keyframeSpecFactory.easing.equals(this.easing) && keyframeSpecFactory.durationMillis == this.durationMillis && keyframeSpecFactory.delayMillis == this.delayMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as (easing * 31 + hashOf(duration)) * 31 + hash(delay), so changing
        // any field normally changes the hash.
        return Long.hashCode(this.delayMillis) + ((Ordinals.hashOf(this.durationMillis) + (this.easing.hashCode() * 31)) * 31);
    }
}
