/*
 * Exposes the shared LabelDefaults instance as an interface constant for implementers.
 */
package app.slider;

public interface LabelDefaultsHolder {
    LabelDefaults Defaults = LabelDefaults.Instance;
}
