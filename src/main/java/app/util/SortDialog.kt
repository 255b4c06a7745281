/*
 * Shows a sort and filter dialog whose controls are preset from sortOrder and wallMode. When Done
 * is tapped, it writes the user's choices back into those same fields and then calls the callback.
 * The fields live on the instance, so reopening the same SortDialog shows the last choices. The
 * callback takes no arguments, so callers read the fields afterwards.
 */
package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.`in`.w3d.R
import com.google.android.material.chip.Chip
import com.google.android.material.radiobutton.MaterialRadioButton

class SortDialog {

    /**
     * 0 is ascending, 1 descending and 2 random; any other value preselects ascending.
     */
    var sortOrder = 0

    var wallMode = WallMode.WALL_NONE

    fun showDialog(context: Context, sortApplyCallback: SortApplyCallback) {

        val builder = AlertDialog.Builder(context)

        val chooseItems = context.resources.getStringArray(R.array.sort_array)

        val sortDialog =
            LayoutInflater.from(context).inflate(R.layout.sorting_layout, null)

        builder.setView(sortDialog)

        val m = builder.create()

        m.requestWindowFeature(1)


        val orderAsc =
            sortDialog.findViewById<View>(R.id.asc_order) as MaterialRadioButton
        val orderDsc =
            sortDialog.findViewById<View>(R.id.desc_order) as MaterialRadioButton
        val orderRandom =
            sortDialog.findViewById<View>(R.id.random_order) as MaterialRadioButton


        // The first three entries of sort_array label the radio buttons in this order, so the
        // array needs at least three items.
        orderAsc.text = chooseItems[0]
        orderDsc.text = chooseItems[1]
        orderRandom.text = chooseItems[2]

        val radioGroup =
            sortDialog.findViewById<View>(R.id.radioGroup) as RadioGroup

        radioGroup.check(
            when (sortOrder) {
                0 -> R.id.asc_order
                1 -> R.id.desc_order
                2 -> R.id.random_order
                else -> R.id.asc_order
            }
        )


        val wall3d = sortDialog.findViewById<View>(R.id.chipShowWall) as Chip
        val wall4d = sortDialog.findViewById<View>(R.id.chipShowAlarm) as Chip

        wall3d.isChecked = wallMode == WallMode.WALL_3D

        wall4d.isChecked = wallMode == WallMode.WALL_4D

        // WALL_BOTH checks both chips, while WALL_NONE leaves both unchecked.
        if (wallMode == WallMode.WALL_BOTH) {

            wall3d.isChecked = true

            wall4d.isChecked = true
        }

        sortDialog.findViewById<View>(R.id.doneButton)!!.setOnClickListener {
            //setting selected ordering of walls/alarms
            m.dismiss()
            // If no radio button is checked, sortOrder keeps its previous value.
            if (radioGroup.checkedRadioButtonId == R.id.asc_order) sortOrder = 0 else if (radioGroup.checkedRadioButtonId ==
                R.id.desc_order
            ) {
                sortOrder = 1
            } else if (radioGroup.checkedRadioButtonId ==
                R.id.random_order
            ) {
                sortOrder = 2
            }

            // setting wall/alarm type option
            if (wall3d.isChecked == wall4d.isChecked) {
                // Equal chip states give WALL_BOTH: for example, both on or both off.
                wallMode = WallMode.WALL_BOTH
            } else if (wall3d.isChecked && !wall4d.isChecked) {
                wallMode = WallMode.WALL_3D
            } else if (!wall3d.isChecked && wall4d.isChecked) {
                wallMode = WallMode.WALL_4D
            } else {
                wallMode = WallMode.WALL_NONE
            }

            // Runs after both fields are updated, so the callback sees the new values.
            sortApplyCallback.onSortApplied()
        }

        m.show()
    }
}
