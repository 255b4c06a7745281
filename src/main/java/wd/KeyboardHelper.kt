package wd

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.`in`.w3d.utils.CommonUtils

/**
 * Shows and hides the soft keyboard for the old main screen's search field (written from its
 * caller, com/3 MainActivity).
 */
object KeyboardHelper {
    fun show(context: Context, view: View?) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view ?: return, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hide(context: Context, view: View?) = view?.let { CommonUtils.hideKeyboard(it) }
}
