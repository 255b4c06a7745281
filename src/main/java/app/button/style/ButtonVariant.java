/*
 * Three button styles forwarded unchanged by ButtonContent and ButtonVariantContent.
 */
package app.button.style;

public enum ButtonVariant {
    SOLID,
    OUTLINED,
    GHOST
}
