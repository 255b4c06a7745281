/*
 * Receives the outcome of OptionsDialog as accept, decline or dismiss, each triggered by a single
 * button.
 */
package app.ui.dialog;

public interface DialogCallback {
    void onAccept();

    void onDecline();

    void onDismiss();
}
