/*
 * Holds three shared e0.a_2 instances, built once in the static initializer, each pairing an int
 * key with one RouteComposables route and false.
 */
package app.comments.presentation;

public abstract class ButtonStyles {

    public static final e0.a_2 primaryStyle;

    public static final e0.a_2 secondaryStyle;

    public static final e0.a_2 dangerStyle;

    static {
        primaryStyle = new e0.a_2(-2061840694, RouteComposables.mainRoute, false);
        secondaryStyle = new e0.a_2(-1756673485, RouteComposables.likesRoute, false);
        dangerStyle = new e0.a_2(2145294866, RouteComposables.commentsRoute, false);
    }
}
