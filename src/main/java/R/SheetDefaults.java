package R;

/**
 * Shared default content that BottomSheetController gives every new destination.
 */
public abstract class SheetDefaults {
    public static final e0.a_2 content = new e0.a_2(-1104060618, DefaultSheetContent.INSTANCE, false);
}
