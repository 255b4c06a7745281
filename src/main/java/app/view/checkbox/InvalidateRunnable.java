/*
 * Runnable that asks a SmoothCheckBox to redraw. It uses postInvalidate, which may be called from
 * a thread other than the UI thread.
 */
package app.view.checkbox;

import droidninja.filepicker.views.SmoothCheckBox;

public final class InvalidateRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public final void run() {
        this.checkBox.postInvalidate();
    }
}
