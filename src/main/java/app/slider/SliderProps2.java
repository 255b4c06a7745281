/*
 * Holds a slider's disabled flag, end position fraction and thumb size in pixels, with value-based
 * equality. The start fraction has no field. equals, hashCode and toString all treat it as the
 * constant 0.0, so two instances are equal exactly when disabled, positionFractionEnd and thumbPx
 * match.
 */
package app.slider;

public final class SliderProps2 {
    public final boolean disabled;
    public final float positionFractionEnd;
    public final float thumbPx;

    public SliderProps2(float positionFractionEnd, float thumbPx, boolean disabled) {
        this.disabled = disabled;
        this.positionFractionEnd = positionFractionEnd;
        this.thumbPx = thumbPx;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SliderProps2)) {
            return false;
        }
        SliderProps2 other = (SliderProps2) obj;
        if (this.disabled != other.disabled) {
            return false;
        }
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(this.positionFractionEnd, other.positionFractionEnd) == 0) {
            return Float.compare(this.thumbPx, other.thumbPx) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds disabled, the constant 0.0f, positionFractionEnd and thumbPx in that order with
        // multiplier 31, using the same fields that equals compares.
        return Float.hashCode(this.thumbPx) + (((Boolean.hashCode(this.disabled) * 31 + Float.hashCode(0.0f)) * 31 + Float.hashCode(this.positionFractionEnd)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Props(disabled=");
        sb.append(this.disabled);
        // The start fraction is printed as the literal 0.0 because no field holds it.
        sb.append(", positionFractionStart=0.0, positionFractionEnd=");
        sb.append(this.positionFractionEnd);
        sb.append(", thumbPx=");
        sb.append(this.thumbPx);
        sb.append(')');
        return sb.toString();
    }
}
