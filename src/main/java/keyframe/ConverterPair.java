package keyframe;

import functions.CheckedCallback;

/**
 * Couples a toVector callback with its matching fromVector callback.
 */
public final class ConverterPair {
    public final CheckedCallback toVector;
    public final CheckedCallback fromVector;

    public ConverterPair(CheckedCallback checkedCallback, CheckedCallback checkedCallback2) {
        this.toVector = checkedCallback;
        this.fromVector = checkedCallback2;
    }
}
