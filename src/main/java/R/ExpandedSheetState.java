/*
 * Destination created by BottomSheetController that holds the composable to render. As a
 * FloatingWindow it is drawn over the destination beneath it instead of replacing it.
 */
package R;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.navigation.FloatingWindow;
import androidx.navigation.NavDestination;

public final class ExpandedSheetState extends NavDestination implements FloatingWindow {
    public final ComposableLambda content;

    public ExpandedSheetState(BottomSheetController bottomSheetController, ComposableLambda content) {
        super(bottomSheetController);
        this.content = content;
    }
}
