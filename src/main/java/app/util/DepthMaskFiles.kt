package app.util

import android.graphics.BitmapFactory
import app.ads.util.is4DDepthMask
import java.io.File

/** Whether the image in the file is a depth map (Bitmap.is4DDepthMask); false when it can't be read. */
fun is4DDepthMask(file: File): Boolean =
    BitmapFactory.decodeFile(file.absolutePath)?.is4DDepthMask() ?: false
