/*
 * Holds the theme being built (currentModel) and a working copy for edits (editModel), and writes
 * layer images to disk while updating those models. The constructor creates a fresh model and the
 * "data_edit" backup folder. saveModel makes a given model current, copies its files into the edit
 * model's folder and drops the working copy. saveLayerBitmap writes one layer file and records it
 * as the thumbnail or adds its size.
 */
package app.norrovik

import android.graphics.Bitmap
import app.model.folder.getFolder
import app.model.folder.isOwned
import app.util.FileUtils
import app.util.UserManagerImpl
import com.w3d.core.models.LWPModel
import com.w3d.core.models.UserModel
import java.io.File
import java.io.FileOutputStream
import java.util.Random

class WallpaperEditor {
    lateinit var currentModel: LWPModel
    /**
     * Null until getModel(true) first runs; saveModel resets it so the next edit starts from the
     * new currentModel.
     */
    var editModel: LWPModel? = null

    init {
        val authorName = UserManagerImpl.currentUser?.name ?: "You"
        if (UserManagerImpl.isSignedIn()) {
            // The key is the user id, or without sign-in a random number below 100000, then "_"
            // and the current milliseconds.
            val userId = UserManagerImpl.currentUser!!.id
            currentModel = LWPModel(author = authorName, wallpaperType = -5, key = "${userId}_${System.currentTimeMillis()}", name = "Your theme", layerInfo = ArrayList(), uploadDate = System.currentTimeMillis(), user = UserManagerImpl.currentUser)
        } else {
            currentModel = LWPModel(author = authorName, wallpaperType = -5, key = "${Random().nextInt(100000)}_${System.currentTimeMillis()}", name = "Your theme", layerInfo = ArrayList(), uploadDate = System.currentTimeMillis(), user = UserManagerImpl.currentUser)
        }

        FileUtils.getOrCreateBackupFolder("data_edit")
    }

    fun getModel(isEdit: Boolean): LWPModel {
        return if (isEdit) {
            // The working copy gets its own list of the current layers, so adding or removing
            // layers on it leaves currentModel's list unchanged; the layer objects are shared.
            if (editModel == null) {
                editModel = LWPModel(author = "", key = "edit", name = "", layerInfo = ArrayList(getModel(false).layerInfo))
            }
            editModel!!
        } else {
            currentModel
        }
    }

    fun saveModel(model: LWPModel) {
        // Every field comes from model except the layer list, which is a new list of the previous
        // currentModel's layers.
        currentModel = model.copy(layerInfo = ArrayList(currentModel.layerInfo))
        currentModel.author = "You"
        currentModel.wallpaperType = -5
        // Only a model that is not owned and whose type is not already -5 gets a new key and an "-
        // Edited" name. If it has no user, it also gets a placeholder user whose id is two random
        // numbers below 1000, such as "512_7".
        if (!model.isOwned() && model.wallpaperType.toInt() != -5) {
            val randomId = if (UserManagerImpl.isSignedIn()) UserManagerImpl.currentUser!!.id else Random().nextInt(100000)
            currentModel.key = randomId.toString() + "_" + System.currentTimeMillis()
            currentModel.name = model.name + "- Edited"
            if (currentModel.user == null) {
                val uname = Random().nextInt(1000).toString() + "_" + Random().nextInt(1000)
                // core UserModel is the Java one with fields: the same values set on them (counts 0, not followed)
                currentModel.user = UserModel().apply { profile_pic = ""; name = ""; id = uname }
            }
        }
        // getModel(true) rebuilds the edit model from the updated currentModel if needed;
        // editModel is cleared only after the copy that uses its folder.
        FileUtils.copyRecursively(FileUtils.getFolderFor(model.getFolder()), FileUtils.getFolderFor(getModel(true).getFolder()))
        editModel = null
    }

    fun saveLayerBitmap(bitmap: Bitmap, layerName: String, isEdit: Boolean) {
        // Names ending in ".jpg" become JPEG at quality 60, all others PNG. The bitmap is recycled
        // once written, so callers must not draw it again. A failed write is only printed.
        val fileDir = FileUtils.getOrCreateBackupFolder(getModel(isEdit).getFolder()).toString() + File.separator + layerName
        val file = File(fileDir)
        try {
            FileOutputStream(file).use { out ->
                if (layerName.endsWith(".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                out.flush()
                bitmap.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val tm = getModel(isEdit)
        if (layerName.contains("thumb")) {
            tm.thumb = "file://$file"
        } else {
            synchronized(LWPModel::class.java) {
                tm.size = tm.size + file.length()
            }
        }
    }
}
