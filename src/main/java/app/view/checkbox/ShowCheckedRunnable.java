/*
 * Runnable that sets the check box's y to true and then schedules a redraw.
 */
package app.view.checkbox;

import droidninja.filepicker.views.SmoothCheckBox;

public final class ShowCheckedRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public ShowCheckedRunnable(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public final void run() {
        // y is set before the redraw is posted, so that the next draw sees it.
        this.checkBox.y = true;
        this.checkBox.postInvalidate();
    }
}
