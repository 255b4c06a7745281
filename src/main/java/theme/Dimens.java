package theme;

/**
 * Theme sizes in dp, read through DimensLocals.localDimens.
 */
public final class Dimens {
    public final float horizontalSpacing;
    public final float verticalSpacing;

    public Dimens(float horizontalSpacing, float verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
