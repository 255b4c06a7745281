/*
 * Click handler that toggles a SmoothCheckBox, sets its y to false and its n to 0, and then calls
 * c() when x is set or d() otherwise.
 */
package app.view.checkbox;

import android.view.View;

import droidninja.filepicker.views.SmoothCheckBox;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final SmoothCheckBox checkBox;

    public CheckBoxClickListener(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public final void onClick(View view) {
        this.checkBox.toggle();
        this.checkBox.y = false;
        this.checkBox.n = 0.0f;
        // x is read only after toggle() has run.
        if (this.checkBox.x) {
            this.checkBox.c();
        } else {
            this.checkBox.d();
        }
    }
}
