package app.mainui

import androidx.fragment.app.Fragment
import app.util.AppPrefs
import com.`in`.w3d.R
import com.`in`.w3d.ui.customviews.TimerPreference
import java.util.concurrent.TimeUnit

/**
 * Shows the stored auto-change interval ("sKey_auto_change_interval", milliseconds, -1 when auto
 * change is off) on the timer row, and hands it to the row so its picker opens on it.
 */
class TimerSummaryUpdater(private val fragment: Fragment, private val preference: TimerPreference?) : () -> Unit {
    override fun invoke() {
        val preference = preference ?: return
        val millis = AppPrefs.getLong("sKey_auto_change_interval", -1)
        if (millis <= 0) {
            preference.summary = fragment.getString(R.string.auto_change_off)
            return
        }
        preference.durationMillis = millis
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
        preference.summary = fragment.getString(R.string.auto_change_every, hours, minutes)
    }
}
