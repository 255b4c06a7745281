/*
 * Immutable holder of two Function1 callbacks, named toVector and fromVector, that are fixed at
 * construction.
 */
package keyframe;

import kotlin.jvm.functions.Function1;

public final class ConverterPair {
    public final Function1 toVector;
    public final Function1 fromVector;

    public ConverterPair(Function1 checkedCallback, Function1 checkedCallback2) {
        this.toVector = checkedCallback;
        this.fromVector = checkedCallback2;
    }
}
