/*
 * Exposes the shared ButtonDimens.INSTANCE as a constant on an interface for implementers.
 */
package ui.button.style;

public interface ButtonDefaultsHolder {
    public static final ButtonDimens defaultDimens = ButtonDimens.INSTANCE;
}
