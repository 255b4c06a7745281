/*
 * Runs wallpaper uploads as a started service. Each start is queued on an IO coroutine scope
 * behind a mutex; it reads the LWPModel and flags from the intent, may post a foreground progress
 * notification, and hands the model to WallpaperUploader. onCreate subscribes to the uploader's
 * progress and result flows, keeps only events whose model equals the current model field, and
 * turns them into notification updates or broadcasts. The model, isPrivate, notificationId and
 * builder fields are rewritten on each start and read by those collectors, so they always describe
 * the latest start.
 */
package com.`in`.w3d.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.upload.WallpaperUploader
import app.util.BroadcastSender
import app.util.UserManagerImpl
import com.`in`.w3d.R
import com.w3d.core.models.LWPModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class UploadService : Service() {
    /**
     * Resolved from Koin on first use, which happens in onCreate when the flows are subscribed.
     */
    private val uploaderLazy = lazy {
        get<WallpaperUploader>()
    }
    private val uploader: WallpaperUploader by uploaderLazy

    /**
     * The foreground notification uses this id and the result notification uses this id + 1.
     */
    private var notificationId = 0
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationCompat: NotificationManagerCompat? = null
    private var model: LWPModel? = null
    private var isPrivate = false

    /**
     * Owns both flow collectors and every queued start, so cancelling it in onDestroy stops all of
     * them.
     */
    private var scope = CoroutineScope(Dispatchers.IO)
    private val uploadMutex = Mutex()

    private suspend fun onHandleIntent(intent: Intent?, startId: Int) {
        if (intent == null) return
        // A missing intent or model ends this start with no notification, broadcast or upload.
        val lwpModel: LWPModel = intent.getParcelableExtra("lwp_model") ?: return
        model = lwpModel
        isPrivate = intent.getBooleanExtra("isPrivate", false)

        // Keeps the id below 10,000,000 so it fits an Int, e.g. an uploadDate of 1700012345678
        // gives 2345678.
        notificationId = (lwpModel.uploadDate % 10_000_000).toInt()
        if (!isPrivate) {
            notificationCompat = NotificationManagerCompat.from(this@UploadService)
            notificationBuilder = NotificationCompat.Builder(this@UploadService, "upload").also {
                it.setSmallIcon(R.drawable.ic_noti_micon)
                it.setContentTitle(getString(R.string.uploading))
                it.setContentText(getString(R.string.please_wait))
                it.setAutoCancel(true)
            }

            // Channels exist only from API 26, and the "upload" channel must exist before
            // startForeground posts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val channel =
                    NotificationChannel("upload", "Upload 3D Wallpaper", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableVibration(false)
                mgr.createNotificationChannel(channel)
            }
            // Clears a result notification left from an earlier attempt
            notificationCompat?.cancel(notificationId + 1)
            // Only non-private uploads run in the foreground; private ones report through
            // broadcasts.
            startForeground(notificationId, notificationBuilder?.build())
        }

        BroadcastSender.sendThemeUploadBroadcast(2, lwpModel, 0, 1)

        val compress = intent.getBooleanExtra("compress", false)

        // The upload call suspends until it returns, so the mutex is held for the whole upload and
        // the next start waits.
        withContext(uploader.dispatchers.io()) {
            uploader.upload(lwpModel, compress)
        }

        // Stops the service only if startId is the most recent start it has received.
        stopSelf(startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Fields are shared by every start, so starts are handled one at a time and a later intent
        // replaces model only after the earlier upload has finished.
        uploader.progressChannel
            // Only events for the model this service is uploading
            .filter { it.first == model }
            .onEach { (_, progress) ->
                if (!isPrivate) {
                    // The progress value is shown as a determinate bar out of 100.
                    notificationBuilder?.setProgress(100, progress, false)
                    notificationBuilder?.setContentText(getString(R.string.uploading_noti, model?.name))
                    notificationCompat?.notify(notificationId, notificationBuilder!!.build())
                } else {
                    // In private mode, progress goes out only as a broadcast.
                    BroadcastSender.sendPostPrivateBroadcast(progress, model!!)
                }
            }
            .launchIn(scope)

        uploader.resultChannel
            .filter { it.first == model }
            .onEach { (_, result) ->
                if (result != WallpaperUploader.UploadResult.Pending) {
                    // Passing true also removes the foreground notification.
                    stopForeground(true)
                    val success = result == WallpaperUploader.UploadResult.Success

                    if (!isPrivate) notificationCompat?.cancel(notificationId)

                    // The broadcast carries whatever uploadStatus the model holds when the result
                    // arrives.
                    val uploadStatus = model!!.uploadStatus
                    BroadcastSender.sendThemeUploadBroadcast(uploadStatus.toInt(), model!!, 0, -1)
                    if (!isPrivate) {
                        notificationBuilder?.setProgress(0, 0, false)
                        notificationBuilder?.setContentText(
                            if (success) getString(R.string.upload_complete)
                            else getString(R.string.upload_failed)
                        )
                    }
                    if (!success) {
                        // The retry intent sets compress to false and has no isPrivate extra, so a
                        // retry runs as a non-private start.
                        val i = Intent(this@UploadService, UploadService::class.java)
                        i.apply {
                            putExtra("lwp_model", model)
                            putExtra("compress", false)
                        }

                        // Using notificationId as the request code with FLAG_UPDATE_CURRENT means
                        // repeated failures for the same model reuse one PendingIntent and refresh
                        // its extras.
                        val pi =
                            PendingIntent.getService(
                                this@UploadService,
                                notificationId,
                                i,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        if (!isPrivate) notificationBuilder?.apply {
                            addAction(NotificationCompat.Action(R.drawable.adt_ic_sync, getString(R.string.retry), pi))
                        } else {
                            BroadcastSender.sendPostPrivateBroadcast(-1, model!!)
                        }
                    }
                    // The result is shown under its own id, apart from the foreground notification
                    if (!isPrivate) notificationCompat?.notify(
                        notificationId + 1,
                        notificationBuilder!!.build()
                    )

                    if (success) {
                        // The new ArrayList gives the broadcast copy its own layerInfo list,
                        // separate from the model's list.
                        val updatedModel = model!!.copy(
                            layerInfo = ArrayList(model!!.layerInfo)
                        )
                        updatedModel.user = UserManagerImpl.currentUser
                        updatedModel.wallpaperType = 3
                        // Keeps only the file name, e.g. "/a/b/thumb.png" becomes "thumb.png".
                        updatedModel.thumb = File(updatedModel.thumb!!).name
                        updatedModel.uploadDate = System.currentTimeMillis()
                        BroadcastSender.sendPostBroadcast(-1, updatedModel, true)
                        if (isPrivate)
                            BroadcastSender.sendPostPrivateBroadcast(100, updatedModel)
                    }
                }
            }
            .launchIn(scope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both collectors along with any running or waiting start.
        scope.cancel()
        if (!isPrivate) notificationCompat?.cancel(notificationId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Starts run one at a time on the IO scope, and onDestroy cancels it.
        scope.launch {
            uploadMutex.withLock {
                onHandleIntent(intent, startId)
            }
        }
        // The system does not recreate the service with a null intent after killing it.
        return START_NOT_STICKY
    }

}
