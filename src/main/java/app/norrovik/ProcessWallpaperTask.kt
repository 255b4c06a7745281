/*
 * Saves the layers of a theme being built into the theme's folder and records a LayerInfo for each
 * on the view model's model. execute reads the layer items from themeHolder's activity and takes
 * item 0 as the base layer, whose cropped size becomes the target size for every other image
 * layer. Each LayerInfo is added to the model right away, while the bitmap writes run on IO
 * coroutines that call CreateThemeActivity.onAllLayersAdded after each save. Failures are logged
 * and post a ShowErrorRunnable to the UI thread, which closes the options dialog and shows a
 * generic toast.
 */
package app.norrovik

import android.graphics.Bitmap
import android.net.Uri
import app.ads.util.safeTryCatchCall as safeTryCatchCallWithDefaults
import app.analytics.AnalyticsEvents
import app.model.folder.getFolder
import app.util.AppPrefs
import app.util.FileUtils
import app.util.SharedPrefUtils
import app.util.ShowToastTextAction
import app.util.UserManagerImpl
import com.`in`.w3d.R
import com.`in`.w3d.theme.CreateThemeActivity
import com.`4`.ApplyThemeAction
import com.`in`.w3d.theme.OrderLayout
import com.w3d.core.R as CoreR
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * isPreview selects which model getModel uses throughout, and only a non-preview run clears the
 * theme folder first.
 */
class ProcessWallpaperTask(
    val themeHolder: ApplyThemeAction,
    val isPreview:Boolean
)
{
    /**
     * Saves the chosen layers and their depth masks into the theme's folder and registers them on the theme model.
     */
    fun execute() {
        val activity = themeHolder.activity
        try {
            // Runs only when not previewing: it empties the folder and removes the SharedPrefUtils
            // and AppPrefs entries keyed by that folder before anything new is written.
            if(!isPreview)
            {
                //clear out existing wallpaper folder
                val folder = activity.getViewModel().getModel(false).getFolder()
                val file = FileUtils.getFolderFor(folder)
                FileUtils.deleteContents(file)
                SharedPrefUtils.remove(folder)
                AppPrefs.remove(folder)
            }
            // Item 0 must exist and be the bottom layer; if the list is empty, the outer catch
            // reports code 0.
            val mainBottomImage = activity.mLayerItems[0].photoView
            val layerInfo = activity.mLayerItems[0].layerInfo
            var mask: Bitmap? = null
            // A crop that throws reports code 2 and one that gives null reports code 1; both
            // return before any LayerInfo is added, but a non-preview folder has already been
            // cleared by then.
            val baseLayer = try {
                val croppedImage = mainBottomImage?.croppedImage
                // A mask is cropped only when the layer has a depth mask, read from localMaskPath
                // as a file URI; with no photoView the mask stays null.
                if (layerInfo?.depthMaskName != null) {
                    mask = mainBottomImage?.let {
                        val maskUri = Uri.parse("file://" + layerInfo.localMaskPath)
                        it.attacher.cropMask(maskUri)
                    }
                }
                if (croppedImage == null) {
                    activity.runOnUiThread(ShowErrorRunnable(1, this))
                    return
                }
                croppedImage
            }
            catch (e: Exception) {
                AnalyticsEvents.INSTANCE.logException(e)
                activity.runOnUiThread(ShowErrorRunnable(2, this))
                return
            }
            //OK - now set required width and height to bottom layer values
            val requiredheight = baseLayer.height
            val requiredWidth = baseLayer.width
            //name provider
            val bgLayerId = "0" + System.currentTimeMillis() % 10000 + ".jpg"
            //get the theme's folder
            val myFolder = activity.getViewModel().getModel(isPreview).getFolder()
            //save background layer
            val dir = FileUtils.getFolderFor(myFolder)
            val dirpath = dir.absolutePath
            val bgLayerMaskId = bgLayerId + "_mask.png"
            // A depth mask on the base layer turns on depth for both the activity and the model
            // (depthType 1).
            if (layerInfo?.depthMaskName != null) {
                activity.isDepthEnabled = true
                activity.getViewModel().getModel(isPreview).depthType = 1
            }
            // The base entry is registered before its bitmap is written: type 3 with a mask name
            // when a depth mask exists, type 2 otherwise, never static, with depthGyro 0f when
            // there is no layerInfo.
            activity.getViewModel().getModel(isPreview).layerInfo.add(
                LayerInfo(
                    bgLayerId,
                    dirpath,
                    null,
                    if (layerInfo?.depthMaskName != null) bgLayerMaskId else null,
                    if (layerInfo?.depthMaskName != null) 3 else 2,
                    false
                ).apply { depthGyro = layerInfo?.depthGyro ?: 0f }
            )
            // Both bitmaps are recycled right after they are saved, so nothing else may use
            // baseLayer or mask once this is launched; a failed save posts code 2.
            activity.coroutineScope.launch(Dispatchers.IO) {
                try {
                    activity.getViewModel().saveLayerBitmap(baseLayer, bgLayerId, isPreview)
                    baseLayer.recycle()
                    // A val copy of the var lets the null check smart-cast inside the coroutine.
                    val savedMask = mask
                    if (savedMask != null) {
                        activity.getViewModel().saveLayerBitmap(savedMask, bgLayerMaskId, isPreview)
                        savedMask.recycle()
                    }
                    CreateThemeActivity.onAllLayersAdded(activity)
                } catch (e: Exception) {
                    AnalyticsEvents.INSTANCE.logException(e)
                    activity.runOnUiThread(ShowErrorRunnable(2, this@ProcessWallpaperTask))
                }
            }
            //we are done with bg layer- now for other layers
            val layersView = activity.findViewById<OrderLayout?>(R.id.flLayerContainer)
            // The loop follows the container's child count, not the size of mLayerItems, and
            // starts at 1 because item 0 was handled above; a missing container throws and goes to
            // the outer catch.
            if (layersView!!.childCount > 1) {
                //now save all the other layers
                val childCount = activity.findViewById<OrderLayout?>(R.id.flLayerContainer)!!.childCount
                var i = 1
                while (i < childCount) {
                    val info = activity.mLayerItems[i].layerInfo
                    // Items without layerInfo are skipped: nothing is registered or saved for
                    // them.
                    if (info != null) {
                        // Type 1 layers are registered as they are, with no bitmap saved. Their
                        // stored size, kept under the key "<layer folder>-effect" (ZipExtractor records it), is added to the
                        // model's size.
                        if (info.type == 1) {
                            val layerConfig = info
                            activity.getViewModel().getModel(isPreview).layerInfo.add(layerConfig)
                            CreateThemeActivity.onAllLayersAdded(activity)
                            // The size update is made while holding the LWPModel class lock, so it
                            // is serialized with any other code that locks the same class object.
                            synchronized(
                                LWPModel::class.java
                            ) {
                                val up = File(FileUtils.getFolderFor(layerConfig.name), "effect")
                                activity.getViewModel().getModel(isPreview).size += SharedPrefUtils.getLong(
                                    up.parent + "-" + up.name,
                                    0L
                                )
                            }
                        } else {
                            if (info.depthMaskName != null) {
                                activity.isDepthEnabled = true
                                activity.getViewModel().getModel(isPreview).depthType = 1
                            }
                            // The name is the layer index followed by the clock mod 10000: index 2
                            // with 305 gives "2305.png" and "2305_mask.png".
                            val milli = System.currentTimeMillis() % 10000
                            val name = i.toString() + milli//create name
                            val fileName = "$name.png"
                            val maskName = "${name}_mask.png"
                            val targDirPath = dirpath
                            //cache layer info
                            val layerInfo = activity.getViewModel().getModel(isPreview).layerInfo
                            layerInfo.add(
                                LayerInfo(
                                    fileName,
                                    targDirPath,
                                    null,
                                    if (info.depthMaskName != null) maskName else null,
                                    if (info.depthMaskName != null) 3 else 2,
                                    info.isStatic
                                ).apply { depthGyro = info.depthGyro }
                            )
                            //now save file
                            val b = activity.mLayerItems[i].photoView
                            var layer: Bitmap?
                            var maskIm: Bitmap? = null
                            // The outer catch covers the layer crop and sets layer to null; the
                            // inner catch covers only the mask crop, so a failed mask is logged
                            // and the layer goes on without one.
                            try {
                                layer = b?.croppedImage
                                try {
                                    if (info.depthMaskName != null && b!= null) {
                                        val maskUri = Uri.parse("file://" + info.localMaskPath)
                                        maskIm = b.attacher.cropMask(maskUri)
                                    }
                                } catch (e: Exception) {
                                    AnalyticsEvents.INSTANCE.logException(e)
                                }
                            } catch (e: Exception) {
                                AnalyticsEvents.INSTANCE.logException(e)
                                layer = null
                            }

                            // Code 3 ends the whole run: later layers are not processed, while
                            // entries already added and saves already launched remain.
                            if (layer == null) {
                                //show toast
                                activity.runOnUiThread(ShowErrorRunnable(3, this))
                                return
                            }
                            //if the layers are not the same size compress to right size
                            if (requiredheight > 0 && requiredWidth > 0 && (requiredWidth != layer.width || requiredheight != layer.height)) {
                                val aspectratio = layer.width.toFloat() / layer.height
                                var newheight: Int
                                var newWidth: Int
                                if (layer.width > layer.height) {
                                    newWidth = (aspectratio * requiredheight).toInt()
                                    newheight = requiredheight
                                } else {
                                    newheight = (requiredWidth / aspectratio).toInt()
                                    newWidth = requiredWidth
                                }
                                val scaledlayer = Bitmap.createScaledBitmap(
                                    layer,
                                    newWidth, newheight, false
                                )
                                layer.recycle()
                                layer = scaledlayer
                                if (maskIm != null) {
                                    // The mask gets the same new size so it stays aligned with its
                                    // layer.
                                    val scaledMask = Bitmap.createScaledBitmap(maskIm, newWidth, newheight, false)
                                    maskIm.recycle()
                                    maskIm = scaledMask
                                }

                            }
                            //now save the whole damn thing
                            val finalLayer = layer
                            val finalMask = maskIm
                            activity.coroutineScope.launch(Dispatchers.IO) {
                                try {
                                    activity.getViewModel().saveLayerBitmap(finalLayer, fileName, isPreview)
                                    finalLayer.recycle()
                                    if (finalMask != null) {
                                        activity.getViewModel().saveLayerBitmap(finalMask, maskName, isPreview)
                                        finalMask.recycle()
                                    }
                                    CreateThemeActivity.onAllLayersAdded(activity)
                                } catch (e: Exception) {
                                    // Unlike the base layer, a failed save here is only logged and
                                    // no error is shown.
                                    AnalyticsEvents.INSTANCE.logException(e)
                                }
                            }
                        } //else end
                    }
                    i++
                }


            }

        } catch (e: Exception) {
            // Before logging, the wallpaper name and user id, when present, are attached to
            // analytics so the report can be traced; the user then sees code 0.
            val n = activity.mLwpModel
            if (n != null)
                AnalyticsEvents.INSTANCE.setCustomKey("WallName", n.name)

            val currentUser = UserManagerImpl.currentUser
            if (currentUser != null) {
                val userId = currentUser.user_id
                if (userId != null)
                    AnalyticsEvents.INSTANCE.service.setUserId(userId)
            }

            AnalyticsEvents.INSTANCE.logException(e)
            activity.runOnUiThread(ShowErrorRunnable(0, this))
        }
    }

    /**
     * The codes 0 to 3 mark where the failure happened, but every valid code shows the same
     * message; this instance is posted through runOnUiThread so that it runs on the UI thread.
     */
    class ShowErrorRunnable( private val code: Int,private val task: ProcessWallpaperTask): Runnable
    {
        override fun run() {
            // Any code outside 0..3 throws instead of showing a message.
            if(code <0 || code >3) throw NullPointerException()
            val activity = task.themeHolder.activity
            // The options dialog is closed, if one is showing, before the toast is raised through
            // the imported safeTryCatchCall helper.
            activity.optionsDialog?.dismissIfShowing()
            val errorMsg = activity.getString(CoreR.string.something_went_wrong)
            safeTryCatchCallWithDefaults(ShowToastTextAction(errorMsg))
        }
    }
}
