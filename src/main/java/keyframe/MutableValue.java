/*
 * ViewModelKey subclass that keeps a current value and a target value in two snapshot states, both
 * seeded with the constructor's object. Only the current value has a setter here, so the target
 * stays at its initial value unless otherState is written directly. attach and detach do nothing.
 */
package keyframe;

import bases.ViewModelKey;

import runtime.ComposerSetters;
import runtime.Marker;
import runtime.SnapshotState;

public final class MutableValue extends ViewModelKey {
    public final SnapshotState valueState;
    public final SnapshotState otherState;

    public MutableValue(Object obj) {
        super(9);
        Marker policy = Marker.STRUCTURAL;
        this.valueState = ComposerSetters.mutableStateOf(obj, policy);
        this.otherState = ComposerSetters.mutableStateOf(obj, policy);
    }

    @Override
    public final Object getCurrentValue() {
        return this.valueState.getValue();
    }

    @Override
    public final Object getTargetValue() {
        return this.otherState.getValue();
    }

    @Override
    public final void setCurrentValue(Object obj) {
        this.valueState.setValue(obj);
    }

    @Override
    public final void attach(Transition transition) {
    }

    @Override
    public final void detach() {
    }
}
