package com.`in`.w3d.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.util.FileUtils
import com.nicdahlquist.pngquant.LibPngQuant
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import wd.AppDispatchers

/**
 * Compresses the PNG layers of a saved wallpaper's folder (the "lwp_model" extra names the folder)
 * in place with pngquant, off the main thread.
 */
class PNGCompressionService : Service() {

    private val scope = CoroutineScope(AppDispatchers.io())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val folder = intent?.getStringExtra("lwp_model")
        scope.launch {
            if (folder != null) compressLayers(folder)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Replaces each PNG of the folder by its compressed copy when that is smaller, and returns the
         * folder's size in bytes afterwards.
         */
        fun compressLayers(folder: String): Long {
            val dir = FileUtils.getOrCreateBackupFolder(folder)
            val quant = LibPngQuant()
            dir.listFiles()?.filter { it.isFile && it.name.endsWith(".png") }?.forEach { file ->
                val out = File(dir, file.name + ".tmp")
                if (quant.pngQuantFile(file, out) && out.length() in 1 until file.length()) {
                    out.renameTo(file)
                } else {
                    out.delete()
                }
            }
            return dir.listFiles()?.filter { it.isFile }?.sumOf { it.length() } ?: 0
        }
    }
}
