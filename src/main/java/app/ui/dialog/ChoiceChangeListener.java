/*
 * Callback for a choice being toggled, with the checked flag and a nullable state.
 */
package app.ui.dialog;

import org.jetbrains.annotations.Nullable;

public interface ChoiceChangeListener {
    void onChoiceChanged(boolean checked, @Nullable Boolean state);
}
