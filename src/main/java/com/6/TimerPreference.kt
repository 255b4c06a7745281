/*
 * Stores a timer duration in milliseconds on a preference and edits it through a dialog fragment
 * with hour and minute pickers. The dialog finds its preference through the target fragment using
 * the "key" argument and seeds the pickers from that preference's duration. On start, it writes
 * the picked duration back and calls the listener. onCreate must run before onViewCreated so
 * initialDuration is set when the pickers are filled.
 */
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
import androidx.preference.Preference
import app.ads.util.safeTryCatchCallWithDefaults
import app.util.ShowToastResourceAction
import com.`in`.w3d.R
import java.util.concurrent.TimeUnit

class TimerPreference @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null, @Suppress("UNUSED_PARAMETER") defStyleAttr: Int = 0
) : DialogPreference(mContext, attrs) {

    /**
     * Duration in milliseconds, written by the dialog on start and read when the dialog is
     * created.
     */
    var duration: Long = 0
    /**
     * Called right after duration is updated, with the same millisecond value.
     */
    var timeSetListener: TimeSetListener? = null

    interface TimeSetListener {
        fun onTimeSet(time: Long)
    }

    class TimerPickerDialog : DialogFragment(), View.OnClickListener {
        private var hoursPicker: NumberPicker? = null
        private var minutesPicker: NumberPicker? = null
        private var preference: TimerPreference? = null
        private var initialDuration: Long = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            safeTryCatchCallWithDefaults({
                // The target fragment must implement DialogPreference.TargetFragment; if it is
                // absent or of another type, the cast fails and preference stays null.
                val callback = targetFragment as DialogPreference.TargetFragment
                // The preference and initial duration are looked up on every creation, also when
                // restored from saved state, so start still reaches the preference.
                val bundle = arguments
                val key = bundle?.getString("key")
                preference = if (bundle != null && key != null) {
                    callback.findPreference<Preference>(key) as TimerPreference?
                } else {
                    null
                }
                // With no matching preference, the pickers start at 0 hours 0 minutes.
                initialDuration = preference?.duration ?: 0
            })
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.dialog_duration_picker, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            hoursPicker = view.findViewById(R.id.numberPickerHours)
            minutesPicker = view.findViewById(R.id.numberPickerMinutes)

            // Together with NumberPicker's default minimum of 0, this limits picks to 0–23 hours
            // and 0–59 minutes.
            hoursPicker?.maxValue = 23
            minutesPicker?.maxValue = 59

            val hours = TimeUnit.MILLISECONDS.toHours(initialDuration).toInt()
            // Minutes come from what is left after whole hours: 5,400,000 ms gives 1 hour, and
            // 1,800,000 ms remain, which is 30 minutes.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(initialDuration - TimeUnit.HOURS.toMillis(hours.toLong())).toInt()

            hoursPicker?.value = hours
            minutesPicker?.value = minutes

            view.findViewById<View>(R.id.startButton).setOnClickListener(this)
            view.findViewById<View>(R.id.cancelButton).setOnClickListener(this)
        }


        override fun onClick(view: View) {
            when (view.id) {
                R.id.startButton -> {
                    val selectedHours = if (Build.VERSION.SDK_INT >= 23) hoursPicker?.value ?: 0 else hoursPicker?.value ?: 0
                    val selectedMinutes = if (Build.VERSION.SDK_INT >= 23) minutesPicker?.value ?: 0 else minutesPicker?.value ?: 0

                    // A pick of 0:00 is rejected: nothing is stored, the listener is not called,
                    // and the dialog stays open.
                    val finalDuration = selectedMinutes == 0 && selectedHours == 0
                    if (finalDuration) {
                        safeTryCatchCallWithDefaults(ShowToastResourceAction(R.string.toast_selected_0_timer))
                    } else {
                        preference?.let {
                            // For example, 2 hours 15 minutes gives 7,200,000 + 900,000 =
                            // 8,100,000 ms.
                            val newDuration = TimeUnit.HOURS.toMillis(selectedHours.toLong()) + TimeUnit.MINUTES.toMillis(selectedMinutes.toLong())
                            it.duration = newDuration
                            it.timeSetListener?.onTimeSet(newDuration)
                        }
                        // Dismissal happens even when preference is null, in which case the pick
                        // is not stored anywhere.
                        dismiss()
                    }
                }
                // Cancel leaves duration unchanged and does not call the listener.
                R.id.cancelButton -> dismiss()
            }
        }
    }
}
