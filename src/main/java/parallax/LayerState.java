package parallax;

/**
 * Per image layer of the libGDX renderer: its depth (z offset), how far its offset may travel on
 * each axis, and whether it stays still.
 */
public class LayerState {
    public final float depth;
    public final float rangeX;
    public final float rangeY;
    public final boolean isStatic;

    public LayerState(float depth, float rangeX, float rangeY, boolean isStatic) {
        this.depth = depth;
        this.rangeX = rangeX;
        this.rangeY = rangeY;
        this.isStatic = isStatic;
    }
}
