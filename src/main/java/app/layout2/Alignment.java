/*
 * Vertical placement choices for layout; ViewTag fixes its alignment at CENTER.
 */
package app.layout2;

public enum Alignment {
    TOP,
    CENTER,
    BOTTOM
}
