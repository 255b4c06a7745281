package theme;

/**
 * Theme sizes in dp, read through DimensLocals.localDimens.
 */
public final class Dimens {
    public final float horizontalSpacing;
    public final float verticalSpacing;
    // uikit: the button tokens TokenReader reads (icon sizes and icon-to-text spacing).
    public final float small = 4.0F;
    public final float medium = 16.0F;
    public final float large = 24.0F;
    // feed: the award badge sizes of the top users (ContentSlot's compact and expanded slots).
    public final float compact = 20.0F;
    public final float expanded = 28.0F;

    public Dimens(float horizontalSpacing, float verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
