/*
 * Keeps ClockAnimation objects under int keys. createAnimation builds one from a number with the
 * fallback easing, sets its mode to 0, stores it under the given key and returns it.
 */
package keyframe;

import collection.IntObjectMaps;
import collection.MutableIntMap;

public final class AnimationClock {
    public final MutableIntMap clockListeners;

    public AnimationClock() {
        MutableIntMap empty = IntObjectMaps.EMPTY;
        this.clockListeners = new MutableIntMap();
    }

    public int frameDurationMillis = 300;

    public final ClockAnimation createAnimation(Number number, int i) {
        ClockAnimation clockAnimation = new ClockAnimation(number, Palette.fallback);
        clockAnimation.mode = 0;
        this.clockListeners.put(i, clockAnimation);
        return clockAnimation;
    }
}
