/*
 * Acts once: when the view attaches, the listener unregisters itself and calls G_2.c on that view;
 * detachment is ignored.
 */
package ui.text;

import C1.G_2;
import C1.U_2;

import android.view.View;

import java.lang.reflect.Field;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Because it removes itself first, later attaches do not run it again.
        view.removeOnAttachStateChangeListener(this);
        Field field = U_2.a;
        G_2.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
