package com.`in`.w3d.ui.customviews

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.preference.DialogPreference
import com.`in`.w3d.R
import app.util.ShowToastResourceAction as MessageResource
import app.ads.util.safeTryCatchCall as runAction
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Preference holding a duration in milliseconds, edited in TimerDialogFragment and reported to
 * listener when the dialog's Done button confirms a nonzero value.
 */
class TimerPreference @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    DialogPreference(mContext, attrs) {
    var listener: OnTimeSetListener? = null

    /**
     * Read by the dialog in onCreate to seed the pickers, and overwritten by it on Done before
     * listener is called.
     */
    var durationMillis: Long = 0

    /**
     * Edits the owning preference's duration with an hour picker and a minute picker, finding that
     * preference through the target fragment and the "key" argument.
     */
    class TimerDialogFragment : DialogFragment(), View.OnClickListener {

        private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

        private var preference: TimerPreference? = null

        /**
         * Snapshot of the preference's duration taken in onCreate; used only to set the pickers'
         * starting values in onViewCreated.
         */
        private var savedDuration: Long = 0

        private var hourPicker: NumberPicker? = null
        private var minutePicker: NumberPicker? = null

        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnDone -> {
                    var hour: Int
                    var minute: Int
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hour = hourPicker?.value ?: 0
                        minute = minutePicker?.value ?: 0
                    } else {
                        hour = hourPicker?.value ?: 0
                        minute = minutePicker?.value ?: 0
                    }
                    // A total of 0:00 is refused with a warning and the dialog stays open, so Done
                    // never stores a zero duration.
                    if (minute == 0 && hour == 0) {
                        runAction(
                            MessageResource(R.string.wallpaper_duration_warning),
                            null
                        )
                        return
                    }

                    preference?.apply {
                        // For example, 2 hours and 30 minutes gives 7,200,000 + 1,800,000 =
                        // 9,000,000 ms; the field is set first so the listener and later reads see
                        // the same value.
                        durationMillis =
                            TimeUnit.HOURS.toMillis(hour.toLong()) + TimeUnit.MINUTES.toMillis(
                                minute.toLong()
                            )
                        listener?.onTimeSet(durationMillis)
                    }
                    closeDialog()
                }
                // Cancelling leaves durationMillis untouched and does not call the listener.
                R.id.btnNo -> closeDialog()
            }
        }

        private fun closeDialog() {
            dismiss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            runAction({
                val dialogTarget: DialogPreference.TargetFragment =
                    targetFragment as DialogPreference.TargetFragment
                // The preference is looked up again on a restored instance too, so Done still
                // reaches it after a configuration change.
                preference =
                    arguments?.getString("key")?.let { dialogTarget.findPreference(it) as TimerPreference? }
                // With no matching preference this is 0, so the pickers open at 0:00 and Done only
                // closes the dialog.
                savedDuration = preference?.durationMillis ?: 0
            }, null)

        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.dialog_timer_preference, container, false)
        }


        override fun onDestroyView() {
            super.onDestroyView()
            viewCache.clear()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            hourPicker = view.findViewById(R.id.np_hours)
            minutePicker = view.findViewById(R.id.np_minutes)

            // With the pickers' minimum left at 0, this allows 0 to 23 hours and 0 to 59 minutes,
            // at most 23 h 59 min.
            hourPicker?.maxValue = 23
            minutePicker?.maxValue = 59

            // The duration is split into whole hours and leftover minutes: 9,000,000 ms gives 2
            // hours, then 1,800,000 ms gives 30 minutes; seconds are dropped.
            val hours = TimeUnit.MILLISECONDS.toHours(savedDuration).toInt()
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(savedDuration - TimeUnit.HOURS.toMillis(hours.toLong()))
                    .toInt()

            hourPicker?.value = hours
            minutePicker?.value = minutes

            // Both buttons share onClick, which branches on the view id.
            view.findViewById<View>(R.id.btnDone)!!.setOnClickListener(this)
            view.findViewById<View>(R.id.btnNo)!!.setOnClickListener(this)
        }
    }




    /**
     * Receives the new duration in milliseconds, computed from the two pickers.
     */
    fun interface OnTimeSetListener {
        fun onTimeSet(duration: Long)
    }
}
