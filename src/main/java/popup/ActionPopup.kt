package popup

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.`in`.w3d.R

/**
 * A small menu under a view with one action; tapping the action closes the menu and runs its
 * listener. Written from its callers (com/3 ProfileActivity's overflow button).
 */
class ActionPopup(anchor: View, text: Int, private val listener: ActionClickListener) {
    private val window: PopupWindow

    init {
        val view = LayoutInflater.from(anchor.context).inflate(R.layout.popup_action, null) as TextView
        view.setText(text)
        window = PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.setOnClickListener {
            window.dismiss()
            listener.onClick(it)
        }
        window.showAsDropDown(anchor)
    }

    abstract class ActionClickListener : View.OnClickListener
}
