/*
 * Holds a static keyboard helper; the private constructor keeps the class from being instantiated.
 */
package com.in.w3d.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Hides the soft keyboard shown for view's window. */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 put no condition on how the keyboard was shown.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
