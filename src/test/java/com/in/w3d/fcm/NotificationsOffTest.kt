package com.`in`.w3d.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.settings.SettingKey
import app.settings.SettingsViewModel
import app.settings.SwitchSettingsItem
import app.login2.waitFor
import com.`in`.w3d.AppTestSupport
import com.onesignal.OneSignal
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.generationalId
import org.json.JSONObject
import kotlin.concurrent.thread
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Pushes in OneSignal's form sent to the started program as FCM delivers them: one is shown; while
 * the settings' notifications switch is off, none is.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsOffTest {
    @get:Rule
    val app = AppTestSupport()

    private val context: Context = RuntimeEnvironment.getApplication()

    /** Sends a push as FCM does (an ordered broadcast to the app's category); true once it is shown, within [seconds]. */
    private fun pushShown(id: String, text: String, seconds: Int): Boolean {
        waitUntil(20) { OneSignal.isInitialized }
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(context.packageName)
            .putExtra("custom", JSONObject().put("i", id).toString()).putExtra("title", "Parallax").putExtra("alert", text)
        context.sendOrderedBroadcast(push, null)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        return waitUntil(seconds) {
            runQueuedWork()
            notifications.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text }
        }
    }

    /**
     * Starts OneSignal's queued notification work on WorkManager's processor, as WorkManager's
     * in-process scheduler does on a device; under Robolectric the process reads as a secondary one,
     * where that scheduler starts nothing. (Off the main thread, as WorkManager reads its database.)
     */
    private fun runQueuedWork() = thread {
        val work = WorkManagerImpl.getInstance(context)
        val dao = work.workDatabase.workSpecDao()
        dao.getAllUnfinishedWork().mapNotNull { dao.getWorkSpec(it) }
            .filter { it.workerClassName.startsWith("com.onesignal.") && it.state == WorkInfo.State.ENQUEUED && !work.processor.isEnqueued(it.id) }
            .forEach { work.processor.startWork(StartStopToken(it.generationalId())) }
    }.join()

    private fun waitUntil(seconds: Int, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) return false
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return true
    }

    @Test
    fun pushSentAsFcmIsShown() {
        assertTrue(pushShown("push-1", "New wallpapers this week", 20))
    }

    @Test
    fun pushIsNotShownWhileNotificationsAreOff() {
        val settings = GlobalContext.get().get<SettingsViewModel>()
        fun notificationsSwitch() = settings.uiState.value.sections.flatMap { it.items }.filterIsInstance<SwitchSettingsItem>().single { it.key == SettingKey.NOTIFICATIONS }
        notificationsSwitch().onChange(false)
        waitFor { !notificationsSwitch().enabled }
        assertFalse(pushShown("push-off", "Shown while off", 5))
        notificationsSwitch().onChange(true)
        waitFor { notificationsSwitch().enabled }
        assertTrue(pushShown("push-on", "Shown while on", 20))
    }
}
