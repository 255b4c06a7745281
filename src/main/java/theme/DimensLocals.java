package theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Composition locals of the theme sizes and shapes, with the default theme as their values.
 */
public final class DimensLocals {
    public static final ProvidableCompositionLocal<Dimens> localDimens =
            CompositionLocalKt.staticCompositionLocalOf(() -> new Dimens(8, 8));
    public static final ProvidableCompositionLocal<Shapes> localShapes =
            CompositionLocalKt.staticCompositionLocalOf(() -> new Shapes(RoundedCornerShapeKt.RoundedCornerShape(50)));
    // uikit: the button colour scheme ButtonColorProvider reads.
    public static final ProvidableCompositionLocal<Orientation> localOrientation =
            CompositionLocalKt.staticCompositionLocalOf(Orientation::new);
}
