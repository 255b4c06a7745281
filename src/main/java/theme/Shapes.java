package theme;

import androidx.compose.ui.graphics.Shape;

/**
 * Theme shapes, read through DimensLocals.localShapes.
 */
public final class Shapes {
    public final Shape buttonShape;

    public Shapes(Shape buttonShape) {
        this.buttonShape = buttonShape;
    }
}
