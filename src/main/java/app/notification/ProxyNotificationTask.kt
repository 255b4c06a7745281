package app.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Hands the app's notifications to Google Play services as their delegate (or takes them back),
 * marks the delegation as initialised in the messaging preferences, and completes [completion].
 */
@RequiresApi(Build.VERSION_CODES.Q)
class ProxyNotificationTask(
    private val context: Context,
    private val enabled: Boolean,
    private val completion: TaskCompletionSource<Void?>,
) : Runnable {

    override fun run() {
        try {
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            if (enabled) {
                notificationManager.notificationDelegate = GMS_PACKAGE
            } else if (GMS_PACKAGE == notificationManager.notificationDelegate) {
                notificationManager.notificationDelegate = null
            }
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("proxy_notification_initialized", true).apply()
        } finally {
            completion.trySetResult(null)
        }
    }

    companion object {
        const val GMS_PACKAGE = "com.google.android.gms"
        const val PREFERENCES = "com.google.firebase.messaging"
    }
}
