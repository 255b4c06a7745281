/*
 * Runs a wallpaper upload as a started service, driving UploadViewModel and reporting to either a
 * notification or LwpRepository. Each start intent is handled on a single-threaded coroutine
 * scope: it sets the shared model, isPrivate and notificationId fields, then asks the view model
 * to compress the model. Two collectors set up in onCreate listen to the view model's progress and
 * status streams and act only on entries whose model equals the current one. Public uploads run in
 * the foreground with a notification; private uploads report through LwpRepository.notifyProgress
 * instead.
 */
package com.`in`.w3d.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import bd.UploadViewModel
import com.`in`.w3d.R
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import wd.AppSession
import wd.LwpRepository
import z.p_2
import z.s_2
import z.y_2
import java.io.File
import java.util.ArrayList

class UploadService : Service() {
    /**
     * Resolved through Koin on first access, which onCreate triggers at once.
     */
    private val uploaderLazy = lazy { get<UploadViewModel>() }
    /**
     * Parallelism of one makes start handling and both collectors run one at a time, so the shared
     * fields below are never touched concurrently.
     */
    private var scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    override fun onCreate() {
        super.onCreate()

        // Entries for any model other than the one last started are dropped.
        uploaderLazy.value.progressUpdates.asFlow()
                .filter { it.first == model }
                .onEach { (_, progress) ->
                    if (isPrivate) LwpRepository.notifyProgress(progress, model!!)
                    else {
                        notificationBuilder?.apply {
                            // progress max, current value and indeterminate flag
                            o = 100
                            p = progress
                            q = false
                            c(getString(R.string.uploading_item, model?.name))
                        }
                        // Reposted under notificationId, the same id the foreground notification
                        // uses.
                        notifier?.b(notificationId, notificationBuilder!!.a())
                    }
                }
                .launchIn(scope)

        uploaderLazy.value.statusUpdates.asFlow()
                .filter { it.first == model }
                .onEach { (_, status) ->
                    if (status != UploadViewModel.Status.Idle) {
                        // Passing true also removes the foreground notification.
                        stopForeground(true)
                        val isSuccess = status == UploadViewModel.Status.Done
                        if (!isPrivate) notifier?.b?.cancel(null, notificationId)
                        LwpRepository.updateStatus(model!!.uploadStatus, model!!, -1)
                        if (!isPrivate) notificationBuilder?.apply {
                            o = 0
                            p = 0
                            q = false
                            c(getString(if (isSuccess) R.string.upload_success else R.string.upload_failed))
                        }
                        if (!isSuccess) {
                            val retry = Intent(this, UploadService::class.java)
                            retry.putExtra("lwp_model", model)
                            retry.putExtra("compress", false)
                            // Using notificationId as the request code keeps each model's retry
                            // PendingIntent separate, and FLAG_UPDATE_CURRENT refreshes the extras
                            // of an existing one.
                            val retryPi = PendingIntent.getService(this, notificationId, retry, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            if (!isPrivate) notificationBuilder?.b?.add(p_2(R.drawable.ic_upload, getString(R.string.retry), retryPi))
                            else LwpRepository.notifyProgress(-1, model!!)
                        }
                        // The result is posted under notificationId + 1, so it is distinct from
                        // the foreground id that gets cancelled.
                        if (!isPrivate) notifier?.b(notificationId + 1, notificationBuilder!!.a())
                        if (isSuccess) {
                            // if upload was successful, save all details for the wallpaper
                            val wallpaper = model!!.copy(layerInfo = ArrayList(model!!.layerInfo)).apply {
                                user = AppSession.currentUser
                                wallpaperType = 3
                                // Only the file name is kept, e.g. "/cache/t.png" becomes "t.png";
                                // thumb must not be null here.
                                thumb = File(thumb!!).name
                                uploadDate = System.currentTimeMillis()
                            }
                            LwpRepository.saveModel(wallpaper, true)
                            if (isPrivate) LwpRepository.notifyProgress(100, wallpaper)
                        }
                    }
                }
                .launchIn(scope)

    }

    private var notifier: y_2? = null
    private var notificationBuilder: s_2? = null
    private var notificationId = 0

    /**
     * Replaced by each start; both collectors compare against its value at emission time.
     */
    internal var model: LWPModel? = null
    private var isPrivate = false

    private suspend fun processStartIntent(intent: Intent?, startId: Int) {
        if (intent == null) return
        // A missing extra ends handling without touching the other fields.
        model = intent.getParcelableExtra<LWPModel>("lwp_model") ?: return
        isPrivate = intent.getBooleanExtra("isPrivate", false)
        // The id comes from the last seven digits of the upload date, e.g. 1700000123456 gives
        // 123456.
        notificationId = (model!!.uploadDate % 10000000).toInt()

        if (!isPrivate) {
            notifier = y_2(this)
            notificationBuilder = s_2(this, "upload").apply {
                D.icon = R.drawable.ic_file_upload_white
                d(getString(R.string.uploading_wallpaper))
                c(getString(R.string.preparing))
                f(Notification.FLAG_AUTO_CANCEL, true)
            }
            // The channel must exist on Android O and later before the foreground notification is
            // posted to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = NotificationChannel("upload", "Upload 3D Wallpaper", NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.enableVibration(false)
                mNotificationManager.createNotificationChannel(notificationChannel)
            }
            // Clears a result notification left by an earlier attempt at this model.
            notifier?.b?.cancel(null, notificationId + 1)
            startForeground(notificationId, notificationBuilder?.a())
        }

        LwpRepository.updateStatus(2, model!!, 1)
        val shouldCompress = intent.getBooleanExtra("compress", false)
        uploaderLazy.value.compress(model!!, shouldCompress)
        // With startId, the service stops only if no newer start has arrived.
        stopSelf(startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch { processStartIntent(intent, startId) }
        // After being killed, the service is not restarted with a null intent.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope ends both collectors and any pending start handling.
        scope.cancel()
        if (!isPrivate) notifier?.b?.cancel(null, notificationId)
    }

    override fun onBind(intent: Intent): IBinder? = null
}
