/*
 * Bridges a flow into Compose state. Each emitted value replaces the held MutableState value, so
 * composables reading that state recompose when the flow emits. emit never suspends and returns
 * Unit at once, so this collector does not hold back the upstream flow.
 */
package R;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import androidx.navigation.NavBackStackEntry;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class StateSetter implements FlowCollector {
    /**
     * Set by the creator. Kinds 1, 3 and any unlisted number behave the same as kind 2.
     */
    public final int kind;
    public final MutableState state;

    public StateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Every kind stores the value. Only kind 0 casts it to NavBackStackEntry first and throws ClassCastException
     * on other types.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // A value of the wrong type fails on the cast before setValue runs, so the old
                // state value is left in place.
                this.state.setValue((NavBackStackEntry) value);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(value);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(value);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(value);
                return Unit.INSTANCE;
        }
    }
}
