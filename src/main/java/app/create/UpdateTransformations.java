/*
 * Editor update that sets one layer's transform: scale, rotation, a packed offset and the layer
 * index. Equality checks every field, and hashCode folds the same fields with multiplier 31, so
 * equal updates hash equally.
 */
package app.create;

public final class UpdateTransformations extends EditorUpdate {

    public final float scale;
    public final float rotation;
    /**
     * Two floats packed into one long: the first in the high 32 bits and the second in the low 32,
     * each kept as raw float bits.
     */
    public final long offset;
    public final int index;

    public UpdateTransformations(float scale, float rotation, int index, long offset) {
        this.scale = scale;
        this.rotation = rotation;
        this.offset = offset;
        this.index = index;

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UpdateTransformations)) {
            return false;
        }
        UpdateTransformations that = (UpdateTransformations) other;

        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
        // Float.hashCode.
        if (Float.compare(this.scale, that.scale) != 0) {
            return false;
        } else if (Float.compare(this.rotation, that.rotation) != 0) {
            return false;
        }
        if (this.offset != that.offset) {
            return false;
        }
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        // The fold is ((hash(scale)*31 + hash(rotation))*31 + hash(offset))*31 + index, wrapping
        // on int overflow. For example, zero scale, rotation and offset with index 2 hash to 2.
        int result = Float.hashCode(this.scale) * 31;
        int combined = (Long.hashCode(this.offset) + (Float.hashCode(this.rotation) + result) * 31) * 31;
        return Integer.hashCode(this.index) + combined;
    }

    @Override
    public final String toString() {
        // Splits the long into its high and low halves and reads each half as float bits. For
        // example, 0x3F80000040000000 prints as Offset(1.0, 2.0).
        String offsetText = "Offset(" + Float.intBitsToFloat((int) (this.offset >> 32)) + ", " + Float.intBitsToFloat((int) this.offset) + ")";
        return new StringBuilder("UpdateTransformations(scale=").append(this.scale).append(", rotation=").append(this.rotation).append(", offset=").append(offsetText).append(", index=").append(this.index).append(")").toString();
    }
}
