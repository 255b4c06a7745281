package app.w3d.core.util

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.util.AppPrefs
import app.w3d.core.ui.dialog.tooltip.TooltipGravity
import com.`in`.w3d.R

/** Shows the view with a short fade in. */
fun View.fadeIn() {
    if (visibility == View.VISIBLE && alpha == 1f) return
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200).setListener(null)
}

/** Fades the view out, then hides it. */
fun View.fadeOut() {
    if (visibility != View.VISIBLE) return
    animate().alpha(0f).setDuration(200).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }
}

/**
 * Shows text in a tooltip above or below this view, once: the key is remembered as shown, and a
 * tooltip whose key is already remembered is not shown again. A tap closes it.
 */
fun View.showTooltip(key: String, text: String, gravity: TooltipGravity) {
    if (AppPrefs.getBoolean(key, false) || windowToken == null) return
    AppPrefs.putBoolean(key, true)
    val tip = TextView(context)
    tip.text = text
    tip.setBackgroundResource(R.drawable.bg_tooltip)
    tip.setTextColor(context.getColor(android.R.color.black))
    val padding = (resources.displayMetrics.density * 12).toInt()
    tip.setPadding(padding, padding, padding, padding)
    val popup = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    tip.setOnClickListener { popup.dismiss() }
    tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val yOffset = if (gravity == TooltipGravity.TOP) -(height + tip.measuredHeight) else 0
    popup.showAsDropDown(this, 0, yOffset, Gravity.CENTER_HORIZONTAL)
}
