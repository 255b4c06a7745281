/*
 * Holds the default sheet composable that each ExpandedSheetState gets, built once from
 * DefaultSheetContent with tracking off.
 */
package R;

public abstract class SheetDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1104060618, false, DefaultSheetContent.INSTANCE);
}
