package R;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The content a sheet destination has before its own is set (written from its caller,
 * SheetDefaults): it shows nothing.
 */
public final class DefaultSheetContent implements Function4<ColumnScope, NavBackStackEntry, Composer, Integer, Unit> {
    public static final DefaultSheetContent INSTANCE = new DefaultSheetContent();

    @Override
    public final Unit invoke(ColumnScope scope, NavBackStackEntry entry, Composer composer, Integer changed) {
        return Unit.INSTANCE;
    }
}
