/*
 * Shared stateless instance whose onClick ignores both the dialog and the button index.
 */
package app.util;

import android.content.DialogInterface;

/**
 * NoOpClickListener
 *
 * Empty ClickListener -> will do nothing
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) { }
}
