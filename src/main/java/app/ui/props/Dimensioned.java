/*
 * Gives implementers the shared Dimens instance as the constant defaults.
 */
package app.ui.props;

public interface Dimensioned {
    Dimens defaults = Dimens.defaults;
}
