package com.`in`.w3d.fcm

import android.content.Context
import app.util.AppPrefs
import com.`in`.w3d.AppTestSupport
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A push that arrives while the user has notifications off is not shown; with them on it is left
 * to OneSignal to show.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsOffTest {
    @get:Rule
    val app = AppTestSupport()

    private class Arrived : INotificationReceivedEvent {
        var prevented = 0
        override val context: Context get() = RuntimeEnvironment.getApplication()
        override val notification: IDisplayableMutableNotification get() = throw UnsupportedOperationException()
        override fun preventDefault() { prevented++ }
        override fun preventDefault(discard: Boolean) { prevented++ }
    }

    @Test
    fun pushIsDroppedWhenNotificationsAreOff() {
        val handler = OneSignalNotificationOverride()

        val whileOn = Arrived()
        handler.onNotificationReceived(whileOn)
        assertEquals(0, whileOn.prevented)

        AppPrefs.putBoolean("sKey_notifications", false)
        val whileOff = Arrived()
        handler.onNotificationReceived(whileOff)
        assertEquals(1, whileOff.prevented)
    }
}
