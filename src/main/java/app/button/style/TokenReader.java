package app.button.style;

import Q0.S_2;

import W.p_2;

import theme.Dimens;

import theme.Shapes;

import theme.Spacing;

import theme.ThemeLocals;

/**
 * Two-argument function whose index picks the theme token to read. Indexes 0 to 3 belong to SMALL
 * and 4 to 7 to MEDIUM. Any index other than 0 to 6 takes the default branch and returns the
 * button shape, so an unknown index does not fail.
 */
public final class TokenReader implements ud.e_2 {

    public static final TokenReader SMALL_HEIGHT = new TokenReader(0);
    public static final TokenReader SMALL_WIDTH = new TokenReader(1);
    public static final TokenReader SMALL_PADDING = new TokenReader(2);
    public static final TokenReader SMALL_SHAPE = new TokenReader(3);
    public static final TokenReader MEDIUM_HEIGHT = new TokenReader(4);
    public static final TokenReader MEDIUM_WIDTH = new TokenReader(5);
    public static final TokenReader MEDIUM_PADDING = new TokenReader(6);
    public static final TokenReader MEDIUM_SHAPE = new TokenReader(7);
    /**
     * Picks the switch branch in invoke. The constants above use 0 to 7.
     */
    public final int index;

    public TokenReader(int index) {
        this.index = index;
    }

    public final Object invoke(Object obj, Object arg) {
        float f;
        int which = this.index;
        p_2 composer = (p_2) obj;
        ((Number) arg).intValue();
        // Every branch has the same shape: two P calls, one read through k, and two p(false)
        // calls. A new branch should keep that count and order.
        switch (which) {
            case 0: {
                composer.P(-718010033);
                composer.P(1366214972);
                Dimens dimens = (Dimens) composer.k(ThemeLocals.LocalDimens);
                composer.p(false);
                // Small height reads dimens.medium. Case 5, medium width, reads the same value.
                f = dimens.medium;
                composer.p(false);
                return new c1.e_2(f);
            }
            case 1: {
                composer.P(412776592);
                composer.P(1366214972);
                Dimens dimens = (Dimens) composer.k(ThemeLocals.LocalDimens);
                composer.p(false);
                f = dimens.small;
                composer.p(false);
                return new c1.e_2(f);
            }
            case 2: {
                composer.P(1543563217);
                composer.P(-2060148619);
                Spacing spacing = (Spacing) composer.k(ThemeLocals.LocalSpacing);
                composer.p(false);
                f = spacing.small;
                composer.p(false);
                return new c1.e_2(f);
            }
            case 3: {
                composer.P(277338670);
                composer.P(-1728519395);
                Shapes shapes = (Shapes) composer.k(ThemeLocals.LocalShapes);
                composer.p(false);
                // Cases 3 and default read the same buttonShape, so both sizes share one shape.
                S_2 shape = shapes.buttonShape;
                composer.p(false);
                return shape;
            }
            case 4: {
                composer.P(847404259);
                composer.P(1366214972);
                Dimens dimens = (Dimens) composer.k(ThemeLocals.LocalDimens);
                composer.p(false);
                // Medium height moves up one step, to dimens.large.
                f = dimens.large;
                composer.p(false);
                return new c1.e_2(f);
            }
            case 5: {
                composer.P(1542051266);
                composer.P(1366214972);
                Dimens dimens = (Dimens) composer.k(ThemeLocals.LocalDimens);
                composer.p(false);
                f = dimens.medium;
                composer.p(false);
                return new c1.e_2(f);
            }
            case 6: {
                composer.P(-2058269023);
                composer.P(-2060148619);
                Spacing spacing = (Spacing) composer.k(ThemeLocals.LocalSpacing);
                composer.p(false);
                f = spacing.large;
                composer.p(false);
                return new c1.e_2(f);
            }
            default: {
                composer.P(1638442980);
                composer.P(-1728519395);
                Shapes shapes = (Shapes) composer.k(ThemeLocals.LocalShapes);
                composer.p(false);
                S_2 shape = shapes.buttonShape;
                composer.p(false);
                return shape;
            }
        }
    }
}
