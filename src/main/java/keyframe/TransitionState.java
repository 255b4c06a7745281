/*
 * Holds two snapshot flags, running (starting true) and visible (starting false), a start time
 * that begins at Long.MIN_VALUE, and a vector backed by a 16-slot AnimatedValue array. Content is
 * a composable: while either flag is true, it remembers a nullable state holder and launches a
 * HomeCompanion effect keyed on this object. When both flags are false it emits an empty group.
 */
package keyframe;

import functions.ComposableSlot;

import restart.RecomposeCallback;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerSetters;
import runtime.Marker;
import runtime.RecomposeScope;
import runtime.SnapshotState;
import runtime.StateHolder;

import vectors.ObjectVector;

public final class TransitionState {
    public final SnapshotState running;
    public long startNanos;
    public final SnapshotState visible;
    public final ObjectVector frames = new ObjectVector(new AnimatedValue[16]);

    public TransitionState() {
        Boolean boolFalse = Boolean.FALSE;
        Marker policy = Marker.STRUCTURAL;
        this.visible = ComposerSetters.mutableStateOf(boolFalse, policy);
        this.startNanos = Long.MIN_VALUE;
        this.running = ComposerSetters.mutableStateOf(Boolean.TRUE, policy);
    }

    public final void Content(final int i, Composer composer) {
        composer.startRestartGroup(-318043801);
        // Example: with i = 0 and this unchanged, i becomes 2 and 2 & 3 == 2, so the body is
        // skipped if the composer is skipping. If this changed, i becomes 4 and 4 & 3 == 0, so the
        // body runs.
        if ((((i & 6) == 0 ? i | (composer.changed(this) ? 4 : 2) : i) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object remembered = composer.rememberedValue();
            Marker empty = ComposerEmpty.EMPTY;
            // The holder is created only on first composition, when the composer returns its empty
            // marker, and is reused afterwards.
            if (remembered == empty) {
                remembered = ComposerSetters.mutableStateOf(null, Marker.STRUCTURAL);
                composer.updateRememberedValue(remembered);
            }
            StateHolder stateHolder = (StateHolder) remembered;
            if (!((Boolean) this.running.getValue()).booleanValue() && !((Boolean) this.visible.getValue()).booleanValue()) {
                composer.startReplaceGroup(1721436120);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1719915818);
                boolean changed = composer.changed(this);
                Object effect = composer.rememberedValue();
                // The effect is rebuilt when this TransitionState changed or nothing is remembered
                // yet, so it never keeps pointing at an earlier owner.
                if (changed || effect == empty) {
                    effect = new HomeCompanion(stateHolder, this, null);
                    composer.updateRememberedValue(effect);
                }
                ComposerSetters.launchedEffect(composer, this, (ComposableSlot) effect);
                composer.endGroup(false);
            }
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RecomposeCallback(this, i, 12);
        }
    }
}
