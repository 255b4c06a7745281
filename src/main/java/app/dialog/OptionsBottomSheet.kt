/*
 * Bottom sheet that lists options and reports taps to its host. The options come either from a
 * menu resource or from a list of OptionsDialogItem passed in the arguments. onAttach picks the
 * host listener, onCreate chooses the source, and onCreateView inflates one row per entry through
 * addItemView. Each row takes its entry's itemId as its view id, so the listener tells rows apart
 * by id. A tap notifies the listener and then dismisses the sheet.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import app.util.dismissDialog
import com.`in`.w3d.R
import com.`in`.w3d.model.OptionsDialogItem

class OptionsBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    /**
     * Set in onAttach and cleared in onDetach. Rows call it through ?., so a null listener is
     * skipped.
     */
    var itemClickListener: View.OnClickListener? = null
        private set
    private var menu: MenuBuilder? = null
    private var items: ArrayList<OptionsDialogItem>? = null

    //view will be added to view and listener will be set and source will be set
    fun addItemView(parent: View, itemView: View, item: OptionsDialogItem) {
        // The row's id becomes item.itemId, and the listener receives the row itself. The host
        // therefore branches on v.id, just as it would for a menu item.
        itemView.id = item.itemId
        itemView.setOnClickListener { v ->
            itemClickListener?.onClick(itemView)
            // Dismissal follows the callback, so the host handles the tap while the sheet is still
            // attached.
            dismissDialog(this@OptionsBottomSheet)
        }
        val icon = itemView.findViewById<ImageView>(R.id.options_item_icon)!!

        // An explicit drawable wins. Otherwise item.icon is used as a drawable resource id, which
        // needs the fragment attached because of context!!.
        val drawable: Drawable? = when {
            item.drawable != null -> {
                item.drawable
            }

            else -> {
                AppCompatResources.getDrawable(context!!, item.icon)
            }
        }

        icon.setImageDrawable(drawable)
        val title = itemView.findViewById<TextView>(R.id.options_item_title)!!
        val message = itemView.findViewById<TextView>(R.id.options_item_title_condensed)!!
        title.text = item.title
        message.text = item.subTitle
        (parent as ViewGroup).addView(itemView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment, when present, must implement View.OnClickListener; otherwise the
        // hosting context must. Either cast throws ClassCastException if the host does not.
        itemClickListener = if (parentFragment != null) {
            parentFragment as View.OnClickListener?
        } else {
            context as View.OnClickListener
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // menu is reset on each onCreate and rebuilt below only when no items list is given.
        menu = null
        val args = arguments
        var menuId = -1
        if (args != null) {
            items = args.getParcelableArrayList("items_to_add")
            menuId = requireArguments().getInt("menu_id")
        }
        // With no arguments at all, menuId stays -1 and items stays null, so this exception is
        // thrown.
        if (menuId == -1 && items == null) {
            throw RuntimeException("must supply Menu or ArrayList of OptionsDialogItem ")
        }
        // items takes precedence: when both are supplied, the menu resource is ignored.
        if (items == null) {
            // MenuBuilder is restricted AppCompat API, which is why onCreate and onCreateView
            // suppress the RestrictedApi lint.
            menu = MenuBuilder(
                requireContext()
            )
            val menuInflater: MenuInflater = MenuInflater(context)
            menuInflater.inflate(menuId, menu)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_option_menu, container, false)
        if (menu != null) {
            val size: Int = menu!!.size()
            for (i in 0 until size) {
                val itemView =
                    inflater.inflate(R.layout.dialog_options_item_layout, view as ViewGroup, false)
                val item = menu!!.getItem(i)
                // Each menu item maps onto an OptionsDialogItem: the condensed title becomes the
                // subtitle and the order becomes the position. Rows follow the menu's index order,
                // with no sort call.
                val optionsDialogItem = OptionsDialogItem(title = item.title.toString(), subTitle = item.titleCondensed.toString(), drawable = item.icon, position = item.order, itemId = item.itemId)
                addItemView(
                    view,
                    itemView,
                    optionsDialogItem
                )
            }
        } else {
            // sort() orders the list in place by OptionsDialogItem's natural ordering, which that
            // type must provide. A recreated view sorts the same list again.
            items!!.sort()
            items!!.forEach {
                val itemView =
                    inflater.inflate(R.layout.dialog_options_item_layout, view as ViewGroup, false)
                addItemView(view, itemView, it)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Clearing the listener stops the sheet from keeping a reference to the host after detach.
        itemClickListener = null
        super.onDetach()
    }
}
