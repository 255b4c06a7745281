/*
 * Two button sizes, each bundling a number, a ViewSize, a CornerSize and four TokenReader
 * constants that read height, width, padding and shape from the theme when invoked with a
 * Composer. SMALL uses reader indexes 0 to 3 and MEDIUM indexes 4 to 7.
 */
package app.button.style;

import app.layout.ViewSize;

import drawing.CornerSize;

import kotlin.jvm.functions.Function2;

public enum ButtonSize {
    SMALL(36, ViewSize.SMALL, CornerSize.SMALL, TokenReader.SMALL_HEIGHT, TokenReader.SMALL_WIDTH, TokenReader.SMALL_PADDING, TokenReader.SMALL_SHAPE),
    MEDIUM(48, ViewSize.MEDIUM, CornerSize.MEDIUM, TokenReader.MEDIUM_HEIGHT, TokenReader.MEDIUM_WIDTH, TokenReader.MEDIUM_PADDING, TokenReader.MEDIUM_SHAPE);

    public final Function2 heightReader;
    /**
     * Holds the first constructor value, 36 for SMALL and 48 for MEDIUM, widened from int to
     * float.
     */
    public final float paddingDp;
    public final Function2 paddingReader;
    public final Function2 shapeReader;
    public final ViewSize sizeTokens;
    public final CornerSize colorTokens;
    public final Function2 widthReader;

    ButtonSize(float paddingDp, ViewSize sizeTokens, CornerSize colorTokens, Function2 heightReader, Function2 widthReader, Function2 paddingReader, Function2 shapeReader) {
        this.paddingDp = paddingDp;
        this.sizeTokens = sizeTokens;
        this.colorTokens = colorTokens;
        this.heightReader = heightReader;
        this.widthReader = widthReader;
        this.paddingReader = paddingReader;
        this.shapeReader = shapeReader;
    }
}
