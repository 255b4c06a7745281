/*
 * Snapshot-backed State whose getValue reads a structural mutable state seeded with the initial
 * number. The constructor also builds an Animation from the keyframe factory, the converter and
 * the start and target values. The running, startTime and finished fields are public and not
 * touched in this class.
 */
package keyframe;

import runtime.ComposerSetters;
import runtime.Marker;
import runtime.SnapshotState;
import runtime.State;

public final class AnimatedValue implements State {
    public final ConverterPair converter;
    public final TransitionState owner;
    public Animation animation;
    public Number initialValue;
    public boolean running;
    public long startTime;
    public Number targetValue;
    public final SnapshotState state;
    public boolean finished;

    public AnimatedValue(TransitionState transitionState, Number number, Number number2, ConverterPair converterPair, KeyframeSpecFactory keyframeSpecFactory) {
        this.owner = transitionState;
        this.initialValue = number;
        this.targetValue = number2;
        this.converter = converterPair;
        this.state = ComposerSetters.mutableStateOf(number, Marker.STRUCTURAL);
        // The Animation reads the fields assigned just above, so moving this line earlier would
        // pass it nulls.
        this.animation = new Animation(keyframeSpecFactory, converterPair, this.initialValue, this.targetValue, null);
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }
}
