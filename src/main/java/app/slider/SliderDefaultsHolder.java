/*
 * Exposes the shared SliderDefaults instance as an interface constant for implementers.
 */
package app.slider;

public interface SliderDefaultsHolder {
    SliderDefaults Defaults = SliderDefaults.Instance;
}
