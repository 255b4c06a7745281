/*
 * A Navigation navigator registered as "bottomSheet" whose destinations are shown as modal sheets.
 * It keeps the ModalBottomSheetState it is given, a snapshot flag that becomes true once the
 * navigator is attached, and one composable lambda built from M0_2 with this controller. navigate
 * and popBackStack change the back stack through the navigator state's transition calls, so
 * entries stay in transition until something marks them complete. getNavigatorState is how that
 * composed host reaches the state. Every destination it creates carries the shared default sheet
 * content.
 */
package R;

import L.M0_2;

import androidx.compose.material.ModalBottomSheetState;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.Iterator;
import java.util.List;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorState;

@Navigator.Name("bottomSheet")
public final class BottomSheetController extends Navigator<NavDestination> {
    public final ModalBottomSheetState store;
    public final MutableState expanded;
    public final ComposableLambda content;

    public BottomSheetController(ModalBottomSheetState store) {
        this.store = store;
        // Starts false. Structural equality means writing TRUE again after attach causes no
        // further recomposition.
        this.expanded = SnapshotStateKt.mutableStateOf(Boolean.FALSE, (SnapshotMutationPolicy) SnapshotStateKt.structuralEqualityPolicy());
        // Built once per controller with a fixed key and tracking on, handing M0_2 the value 3 and
        // this controller.
        this.content = ComposableLambdaKt.composableLambdaInstance(-1433084388, true, new M0_2(3, this));
    }

    @Override
    public final NavDestination createDestination() {
        // All destinations from this navigator share the single SheetDefaults.content lambda
        // rather than getting their own.
        return new ExpandedSheetState(this, SheetDefaults.content);
    }

    @Override
    public final void navigate(List list, NavOptions navOptions, Navigator.Extras navigatorExtras) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Hands each entry on in list order. navOptions and the extras are not used.
            getState().pushWithTransition((NavBackStackEntry) it.next());
        }
    }

    @Override
    public final void onAttach(NavigatorState navigatorState) {
        // super.onAttach must run first so getState() is valid before the flag tells readers the
        // state can be used.
        super.onAttach(navigatorState);
        this.expanded.setValue(Boolean.TRUE);
    }

    @Override
    public final void popBackStack(NavBackStackEntry navEntry, boolean saveState) {
        // saveState is passed through unchanged, so the caller decides whether the popped entry's
        // saved state is kept.
        getState().popWithTransition(navEntry, saveState);
    }

    /**
     * The navigator state the sheet host (M0_2) reads the sheets' back stack from and completes
     * their transitions on; it is there only once expanded is true.
     */
    public final NavigatorState getNavigatorState() {
        return getState();
    }
}
