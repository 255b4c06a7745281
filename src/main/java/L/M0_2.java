package L;

import R.BottomSheetController;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content of the bottom-sheet navigator (written from its caller, R/BottomSheetController, which
 * makes it with index 3): the sheet host, SheetHost, showing the controller's sheets.
 */
public final class M0_2 implements Function3<ColumnScope, Composer, Integer, Unit> {
    public final int index;
    public final BottomSheetController controller;

    public M0_2(int index, BottomSheetController controller) {
        this.index = index;
        this.controller = controller;
    }

    @Override
    public final Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        SheetHostKt.SheetHost(scope, this.controller, composer, 0);
        return Unit.INSTANCE;
    }
}
