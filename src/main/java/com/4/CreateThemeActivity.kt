/*
 * Drives the screen where a user builds or edits a layered live wallpaper. Each picked image
 * becomes a zoomable PhotoView stacked in the flLayerContainer OrderLayout, with a matching
 * CreateThemeModel entry in mLayerItems that a horizontal RecyclerView adapter shows and reorders.
 * Layers arrive through onLayerSelected or from a passed-in LWPModel and all go through addLayer.
 * The adapter and touch callbacks remove, flip, rotate and drag them, keeping mLayerItems, the
 * adapter and the container in step. Every edit clears the container's canPost flag, only
 * onAllLayersAdded sets it again, and the share and back paths read it.
 */
package com.`in`.w3d.theme

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.util.addChooserLayers
import app.ads.util.orFalse
import app.ads.util.orZero
import app.ads.util.safeTryCatchCall as runSafely
import app.ads.util.showToast
import app.analytics.AnalyticsEvents
import app.login2.LoginDialog
import app.model.folder.getFolder
import app.model.folder.noOfLayers
import app.model.folder.isOwned
import app.storage.WallpaperCache
import app.storage.deleteDirectory
import app.norrovik.EditNotPossibleRunnable
import app.norrovik.InitThemeCallback
import app.norrovik.LayerDragCallback
import app.norrovik.LayerHolder
import app.norrovik.LayerListAdapter
import app.norrovik.LayerProcessedCoroutine
import app.w3d.core.theme.LoginSuccessCallback
import app.norrovik.ThemeTabsFragment
import app.norrovik.ThemeTransitionListener
import app.norrovik.WallpaperEditor
import app.ui.widgets.ProgressDialogFragment
import app.w3d.core.ui.dialog.tooltip.TooltipGravity
import app.premium.dialog.PremiumDialog
import app.w3d.core.ui.premium.SuperUserDialog
import app.util.AnimationCallback
import app.util.AppPrefs
import app.util.AppUtils
import app.util.BroadcastSender
import app.util.CustomTabsHelper
import app.util.DialogUtils
import app.util.FadeOutAnimatorListener
import app.util.FileUtils
import app.util.FunctionClickListener
import app.util.HelpOptionsClickHandler
import app.util.MainDispatcherHolder
import app.util.RemoteConfig
import app.util.ShowToastResourceAction
import app.util.UserManagerImpl
import app.w3d.core.util.fadeIn
import app.w3d.core.util.fadeOut
import app.util.showDialog
import app.w3d.core.util.showTooltip
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import com.`in`.w3d.lib.Pixel4DWallpaper
import com.`in`.w3d.services.PNGCompressionService
import com.`in`.w3d.ui.activity.ShareWallpaperActivity
import com.`in`.w3d.ui.customviews.AdMobWrapperLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hmomeni.verticalslider.VerticalSlider
import com.norvolix.essentials.customviews.FontTextView
import com.w3d.core.R as CoreR
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import com.`4`.ApplyThemeAction
import com.`4`.RectProvider
import io.togoto.imagezoomcrop.cropoverlay.edge.Edge
import io.togoto.imagezoomcrop.photoview.PhotoView
import io.togoto.imagezoomcrop.photoview.PhotoViewAttacher
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Implements the list, drag, matrix, layer and ordering callbacks itself, so LayerListAdapter,
 * LayerDragCallback, each PhotoView and the OrderLayout all call back into this one object.
 */
class CreateThemeActivity : AppCompatActivity(), ThemeTabsFragment.OnLayerSelectedListener, View.OnClickListener,
    LayerDragCallback.Listener, PhotoViewAttacher.OnMatrixChangedListener, PhotoView.OnLayerListener, LayerHolder.LayerListener, OrderLayout.Delegate {
    /**
     * Counts layers whose LayerInfo has a depthMaskName. addLayer increments it, removeLayer
     * decrements it and deleteClicked resets it to zero. It also picks a new mask's default
     * depthGyro and lets a single layer be shared.
     */
    var depthMaskCount: Int = 0
    var mAdLayout: AdMobWrapperLayout? = null
    var mLwpModel: LWPModel? = null
    /**
     * Handle of the delayed rebind started by onItemMove. It is kept so a newer move can cancel
     * the pending one, and onDestroy cancels it too.
     */
    var updateJob: Job? = null
    /**
     * Maps a view id to the result of its last lookup; findCachedView creates it lazily.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks a view up once per id and returns the stored instance afterwards. A lookup that found
     * nothing stores null, and because null reads as a miss, the next call searches again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
    var mDepthAnimator: ValueAnimator? = null
    var mEffectsFragment: ThemeTabsFragment? = null
    var mLayerAdapter: LayerListAdapter? = null
    var urlHandler: CustomTabsHelper? = null
    /**
     * Backing list handed to LayerListAdapter. Methods here read entry i alongside child i of
     * flLayerContainer, and the trailing entries come from addChooserLayers.
     */
    var mLayerItems: ArrayList<CreateThemeModel> = ArrayList()
    /**
     * True only for a new creation started without saved state. It selects the shared-element
     * entry and the circular exit; otherwise the content simply fades in and back uses the default
     * handling.
     */
    var mAnimateReveal: Boolean = false

    /**
     * Set in onPause and cleared in onResumeFragments. While it is true, onLayerSelected sets
     * pendingDepthScale instead of touching the back stack, and onResumeFragments then performs
     * the close.
     */
    var isPaused: Boolean = false
    var pendingDepthScale: Boolean = false

    interface ThemeDefaults {
        companion object {
            const val DEFAULT_VALUE: Int = 0
        }
    }

    /**
     * Read in onAllLayersAdded, where 1 takes the wallpaper-preview path, and in onActivityResult,
     * where 2 stores the selected folder instead of running action 4. This class never assigns it.
     */
    var userViewMode: Int = 0
    var isSuperUser: Boolean = false
    var isLwpEdit: Boolean = false
    var hasEffect: Boolean = false
    var isShareEnabled: Boolean = false
    var mUnsavedLayerInfo: ArrayList<CreateThemeModel>? = null
    /**
     * Incremented by onAllLayersAdded once per rendered layer and compared for equality with the
     * model's layer count. The completion branch therefore runs on the call where the two match.
     */
    var layersRenderedCounter = 0
    /**
     * When false, onAllLayersAdded resets a depthType of 1 to 0 before the model is saved.
     */
    var isDepthEnabled = false
    var optionsDialog: ProgressDialogFragment? = null
    fun getViewModel(): WallpaperEditor {
        return dataSource.value
    }
    /**
     * Holds the WallpaperEditor lazily. getViewModel forces it on first use, so every caller in
     * this activity shares one instance.
     */
    val dataSource: Lazy<WallpaperEditor> = lazy { WallpaperEditor() }
    /**
     * Parent job of coroutineScope. The scope runs on the main dispatcher from
     * MainDispatcherHolder, and cancelling this job in onDestroy cancels every coroutine launched
     * on it.
     */
    val job: CompletableJob = Job()
    val coroutineScope: CoroutineScope =
        CoroutineScope(MainDispatcherHolder.getMainDispatcher().plus(this.job))
    /**
     * Injected lazily through Koin and used only in onDestroy to delete working folders.
     */
    val wallpaperCache: Lazy<WallpaperCache> = inject<WallpaperCache>()


    companion object {
        // Layer cap read by addLayer and openEffects. As a companion var it is shared by every
        // instance in the process, and updateMaxLayers rewrites it in onCreate.
        @JvmStatic
        var maxLayers = 6
        // Values stored as view tags on the flip, rotate and static buttons in onCreate, and
        // matched in performAction to pick the action.
        private const val flipHorizontal = 2
        private const val flipVertical = 3
        private const val rotateLayer = 1
        private const val flipStatic = 4

        @JvmStatic
        fun onAllLayersAdded(themeCreateActivity: CreateThemeActivity) {
            val renderedCount = ++themeCreateActivity.layersRenderedCounter
            val z: Boolean = themeCreateActivity.userViewMode == 1
            if (renderedCount == themeCreateActivity.getViewModel().getModel(z).noOfLayers) {
                if (!(themeCreateActivity.findCachedView(R.id.flLayerContainer) as OrderLayout).canPost) {
                    (themeCreateActivity.findCachedView(R.id.flLayerContainer) as OrderLayout).canPost = !z
                }
                if (!themeCreateActivity.isDepthEnabled && themeCreateActivity.getViewModel().getModel(
                        z
                    ).depthType.toInt() == 1) {
                    themeCreateActivity.getViewModel().getModel(z).depthType = 0
                }
                AppPrefs.saveModel(themeCreateActivity.getViewModel().getModel(z))
                if (z) {
                    if (!themeCreateActivity.isFinishing) {
                        themeCreateActivity.optionsDialog?.dismissIfShowing()
                    }
                    AppPrefs.putBoolean("change_directory", true)
                    Pixel4DWallpaper.selectWallpaper(
                        "Creation Preview",
                        themeCreateActivity,
                        themeCreateActivity.getViewModel().getModel(true).getFolder(),
                        true
                    )
                    return
                }
                // Launched on coroutineScope, so this work is cancelled together with the
                // activity's job.
                themeCreateActivity.coroutineScope.launch(Dispatchers.IO) {
                    LayerProcessedCoroutine(themeCreateActivity).run(this)
                }
            }
        }
    }

    /**
     * Refuses positions at or past the container's child count, and layers of type 1. Any
     * exception while reading the entry, such as a null layerInfo, also counts as not removable.
     * Every refusal shows an error toast.
     */
    override fun isItemRemovable(i: Int): Boolean {
        val childCount = (findCachedView(R.id.flLayerContainer) as OrderLayout).childCount
        var z = false
        if (i >= childCount) {
            return false
        }
        try {
            val layerInfo = mLayerItems[i].layerInfo
            if (layerInfo!!.type != 1) {
                z = true
            }
        } catch (e: Exception) {
        }
        if (!z) {
            runSafely(ShowToastResourceAction(R.string.error_unable_to_delete))
        }
        return z
    }

    /**
     * Asks for confirmation before wiping everything; with no adapter items it only shows a toast.
     * On confirm it refills the list with chooser slots, empties the container and marks it
     * unsaved. Only if the folder exists are its contents and preference removed and an update
     * broadcast sent. Finally it resets the effect flag and the depth counter.
     */
    fun deleteClicked(view: View) {
        if ((if (mLayerAdapter != null) mLayerAdapter!!.itemCount else 0) > 0) {
            val string = getString(CoreR.string.delete_all)
            val string2 = getString(CoreR.string.are_you_sure_you_want_to_delete_all_layers)
            val positiveCallback = View.OnClickListener {
                if (mLayerAdapter != null) {
                    mLayerAdapter!!.layers.clear()
                    mLayerAdapter!!.layers.addChooserLayers()
                    mLayerAdapter!!.notifyDataSetChanged()
                }
                (findCachedView(R.id.flLayerContainer) as OrderLayout).canPost = false
                (findCachedView(R.id.flLayerContainer) as OrderLayout).removeAllViews()
                val model = getViewModel().getModel(false)
                if (AppUtils.findFolder(model.getFolder()) != null) {
                    AppUtils.deleteContents(model.getFolder())
                    AppPrefs.remove(model.getFolder())
                    BroadcastSender.sendUpdate(model, false)
                }
                hasEffect = false
                depthMaskCount = 0
                mLayerAdapter?.effectLayer = false
                // The LiveData value and the toast go through runOnUiThread, which runs at once
                // when already on the main thread.
                runOnUiThread {
                    depthMaskEnabled.value = false
                    showToast(getString(CoreR.string.wallpaper_deleted))
                }
            }
            DialogUtils.showConfirmDialog(this, string, string2, positiveCallback, null)
            return
        }
        showToast(getString(CoreR.string.nothing_to_delete))
    }

    /**
     * Composites each layer in the container onto a fixed 380x512 bitmap in stacking order. A type
     * 1 layer copies its displayRect region of the visible bitmap onto the whole canvas. Other
     * layers are center-cropped and drawn, rotated around the canvas center when rotationAngle is
     * nonzero. If such a layer yields no bitmap, the partly drawn thumbnail is returned at once.
     */
    fun renderThumbnail(): Bitmap {
        val createBitmap: Bitmap = Bitmap.createBitmap(380, 512, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(createBitmap)
        val childCount: Int = (findCachedView(R.id.flLayerContainer) as OrderLayout).childCount
        for (i in 0 until childCount) {
            val photoView = mLayerItems[i].photoView
            val layerInfo = mLayerItems[i].layerInfo
            if (layerInfo != null && layerInfo.type == 1) {
                val displayRect = if (photoView != null) photoView.displayRect else null
                // Float edges are truncated to ints, and a missing display rect gives Rect(0, 0,
                // 0, 0).
                val rect = Rect(
                    if (displayRect != null) displayRect.left.toInt() else 0,
                    if (displayRect != null) displayRect.top.toInt() else 0,
                    if (displayRect != null) displayRect.right.toInt() else 0,
                    if (displayRect != null) displayRect.bottom.toInt() else 0
                )
                val visibleRectangleBitmap = if (photoView != null) photoView.visibleRectangleBitmap else null
                if (visibleRectangleBitmap != null) {
                    canvas.drawBitmap(visibleRectangleBitmap, rect, Rect(0, 0, 380, 512), null)
                }
            } else {
                var visibleRectangleBitmap2: Bitmap? = null
                if (photoView != null) {
                    try {
                        visibleRectangleBitmap2 = photoView.visibleRectangleBitmap
                    } catch (e: Exception) {
                        AnalyticsEvents.INSTANCE.logException(e)
                        visibleRectangleBitmap2 = null
                    }
                }
                if (visibleRectangleBitmap2 == null) {
                    return createBitmap
                }
                // Crop width is three quarters of the height, centered horizontally. For example,
                // a 1000x800 bitmap gives cropWidth 600 and left 200, so source rect (200, 0, 800,
                // 800) is stretched onto 380x512.
                val cropWidth = (visibleRectangleBitmap2.height * 0.75).toInt()
                val i2 = (visibleRectangleBitmap2.width - cropWidth) / 2
                val rect2 = Rect(
                    i2,
                    0,
                    i2 + cropWidth,
                    visibleRectangleBitmap2.height
                )
                if (layerInfo != null && layerInfo.rotationAngle == 0) {
                    canvas.drawBitmap(visibleRectangleBitmap2, rect2, Rect(0, 0, 380, 512), null)
                } else {
                    // save and restore confine the rotation to this one layer, so later layers
                    // draw unrotated.
                    canvas.save()
                    canvas.rotate(
                        if (layerInfo != null) layerInfo.rotationAngle.toFloat() else 0.0f,
                        (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat()
                    )
                    canvas.drawBitmap(visibleRectangleBitmap2, rect2, Rect(0, 0, 380, 512), null)
                    canvas.restore()
                }
            }
        }
        return createBitmap
    }

    /**
     * Fades root_layout_container in over 300 ms. Without a reveal, the root also gets the
     * transparent theme background and the fade starts at once. With a reveal, the same fade is
     * launched through coroutineScope on the main dispatcher.
     */
    @SuppressLint("WrongViewCast")
    fun animateInitialReveal() {
        if (!mAnimateReveal) {
            (this.findCachedView(R.id.root) as FrameLayout).setBackgroundColor(
                ContextCompat.getColor(
                    this, R.color.bg_theme_transparent
                )
            )

            this.findViewById<View>(R.id.root_layout_container)!!.animate().alpha(1.0f)
                .setDuration(300)
            return
        }
        coroutineScope.launch(MainDispatcherHolder.getMainDispatcher()) {
            this@CreateThemeActivity.findViewById<View>(R.id.root_layout_container)!!.animate()
                .alpha(1.0f).setDuration(300)
        }
    }

    /**
     * Deletes the file named by entry i of getModel(true).layerInfo inside that model's folder. An
     * index past the list is ignored, and the result of delete is not checked.
     */
    fun deleteLayerFile(i: Int) {
        val editor = getViewModel()
        if (editor.getModel(true).layerInfo.size > i) {
            File(
                FileUtils.getFolderFor(editor.getModel(true).getFolder()).toString() + File.separator +
                        editor.getModel(true).layerInfo[i].name
            ).delete()
        }
    }

    /**
     * Shows ThemeTabsFragment in frame_container and pushes it on the back stack. Its arguments
     * set back when idx is 0, open_effect_tab when the trigger is lytFx, show_effect_tab when no
     * effect exists, and show_4_chooser only when no effect exists and isNextSlotAttempt is true.
     * With z true, view must be non-null: both containers pivot on its center, and the fragment
     * grows from 0 to 1 with overshoot over 500 ms. With z false, the fragment is shown at full
     * scale.
     */
    fun openEffectFragment(z: Boolean, view: View?, idx: Int, isNextSlotAttempt: Boolean) {
        if (this.isFinishing) {
            return
        }

        val bundle2 = Bundle().apply {
            putBoolean("back", idx == 0)
            putBoolean("open_effect_tab", view != null && view.id == R.id.lytFx)
            putBoolean("show_effect_tab", !hasEffect)
            putBoolean("show_4_chooser", if (hasEffect) false else isNextSlotAttempt)
        }

        val fragment = ThemeTabsFragment()
        mEffectsFragment = fragment
        fragment.arguments = bundle2

        val target1 = findCachedView(R.id.frame_container) as FrameLayout
        target1.visibility = View.VISIBLE

        val tmpThemeContainer: FrameLayout = findCachedView(R.id.frame_container) as FrameLayout
        tmpThemeContainer.alpha = 1.0f

        this.supportFragmentManager.beginTransaction().replace(
            R.id.frame_container, mEffectsFragment!!
        ).addToBackStack("fragment").commit()

        if (z) {
            val tmpLoc = IntArray(2)
            view!!.getLocationInWindow(tmpLoc)

            val targetPX = (view.width / 2 + tmpLoc[0]).toFloat()
            val targetPY = (view.height / 2 + tmpLoc[1]).toFloat()

            val target2: FrameLayout = findCachedView(R.id.frame_container) as FrameLayout
            target2.pivotX = targetPX
            val target3: FrameLayout = findCachedView(R.id.frame_container) as FrameLayout
            target3.pivotY = targetPY

            val target4: ConstraintLayout = findCachedView(R.id.child_layout_container) as ConstraintLayout
            target4.pivotX = targetPX
            val target5: ConstraintLayout = findCachedView(R.id.child_layout_container) as ConstraintLayout
            target5.pivotY = targetPY

            mDepthAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            mDepthAnimator!!.duration = 500
            mDepthAnimator!!.interpolator = OvershootInterpolator()
            mDepthAnimator!!.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                if (!isFinishing) {
                    val externalTmp1 = findCachedView(R.id.frame_container) as FrameLayout
                    externalTmp1.scaleX = value
                    val externalTmp2 = findCachedView(R.id.frame_container) as FrameLayout
                    externalTmp2.scaleY = value

                    // The editor's scale runs from 1 to 1.2 as the fragment grows; a value of 0.5
                    // gives 1.1. onBackPressed runs the inverse curve.
                    val childScale = value / 5 + 1
                    val target6 = findCachedView(R.id.child_layout_container) as ConstraintLayout
                    target6.scaleX = childScale

                    val target7 = findCachedView(R.id.child_layout_container) as ConstraintLayout
                    target7.scaleY = childScale
                }
            }
            mDepthAnimator!!.start()

            return
        }

        val target6 = findCachedView(R.id.frame_container) as FrameLayout
        target6.scaleX = 1.0f
        val target7 = findCachedView(R.id.frame_container) as FrameLayout
        target7.scaleY = 1.0f
    }

    /**
     * Without the reveal flag it falls back to the default back handling. Otherwise it runs a 300
     * ms reveal. FadeOutAnimatorListener receives the transparent color and the callback, whose
     * onEnd hides the content and finishes with the return transition.
     */
    fun exitWithReveal() {
        if (!mAnimateReveal) {
            super.onBackPressed()
            return
        }

        val target = findCachedView(R.id.root) as FrameLayout
        val floatingActionButton = findCachedView(R.id.fab_add_theme) as FloatingActionButton
        val radius = floatingActionButton.width / 2

        val animationCallback = object : AnimationCallback {
            override fun onStart() {}

            override fun onEnd() {
                findViewById<View>(R.id.root_layout_container)!!.alpha = 0.0f
                finishAfterTransition()
            }
        }

        // Circular reveal from the root centre down to the FAB radius
        val animator: Animator = ViewAnimationUtils.createCircularReveal(
            target,
            (target.right + target.left) / 2,
            (target.bottom + target.top) / 2,
            target.width.toFloat(), radius.toFloat()
        )
        animator.addListener(FadeOutAnimatorListener(target, this, R.color.bg_theme_transparent, animationCallback))
        animator.duration = 300
        animator.start()
    }

    /**
     * Needs at least two layers, or one layer plus a depth mask; one layer with depthMaskCount 1
     * passes. With canPost set, the share screen is started on the container's next message with
     * getModel(false) and request code 108. Otherwise ApplyThemeAction runs with action 3.
     */
    fun launchShare() {
        if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount == 0) {
            showToast(getString(CoreR.string.add_layers))
            return
        }
        if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount == 1 && depthMaskCount == 0) {
            showToast(getString(CoreR.string.add_more_layers))
            return
        }
        if ((findCachedView(R.id.flLayerContainer) as OrderLayout).canPost) {
            (findCachedView(R.id.flLayerContainer) as OrderLayout).post {
                val intent = Intent(this@CreateThemeActivity, ShareWallpaperActivity::class.java)
                intent.putExtra("lwp_model", this@CreateThemeActivity.getViewModel().getModel(false))
                this@CreateThemeActivity.startActivityForResult(intent, 108)
            }
            return
        }
        runGuarded(3)
    }

    /**
     * Runs ApplyThemeAction with the given action number through safeTryCatchCall. Callers here
     * pass 1 from the preview button, 2 from save, 3 from launchShare and 4 after a successful
     * 1103 result.
     */
    fun runGuarded(i: Int) {
        runSafely(ApplyThemeAction(this@CreateThemeActivity, i))
    }

    /**
     * Removes one layer from every structure in a set order: first the counters, then the list and
     * adapter, then the container view and its file. It then marks the container unsaved and moves
     * the selection back when the removed index was at or before it. If the new first entry is a
     * type 1 layer, that entry is removed too by recursion. Any exception, including an index out
     * of range, is logged and skips the remaining steps.
     */
    fun removeLayer(position: Int) {
        try {
            val createThemeModel = mLayerItems[position]
            val layerInfo = createThemeModel.layerInfo!!
            if (layerInfo.type == 1) {
                hasEffect = false
            }
            mLayerAdapter?.effectLayer = hasEffect
            if (createThemeModel.layerInfo?.depthMaskName != null) {
                depthMaskCount--
            }
            mLayerItems.removeAt(position)
            mLayerAdapter?.notifyItemRemoved(position)
            (findCachedView(R.id.flLayerContainer) as OrderLayout).removeThemeView(createThemeModel)
            deleteLayerFile(position)
            mLayerAdapter?.notifyItemRangeChanged(position, mLayerItems.size - position)
            // Keep an empty chooser slot at the end of the list
            if (mLayerItems[mLayerItems.size - 1].position != -1) {
                mLayerItems.addChooserLayers()
                mLayerAdapter?.notifyItemInserted(mLayerItems.size - 1)
            }
            (findCachedView(R.id.flLayerContainer) as OrderLayout).canPost = false
            // For example, with the selection at 3, removing 2 selects 2. Removing 0 while layers
            // remain selects 0, and a removal after the selection leaves it alone.
            if (position <= mLayerAdapter?.selectedPosition.orZero()) {
                if (position > 0) {
                    val adapter = mLayerAdapter
                    if (adapter != null) {
                        adapter.select(adapter.selectedPosition - 1)
                    }
                } else if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount > 0) {
                    mLayerAdapter?.select(0)
                }
            }
            if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount == 0) {
                setFlipControlsVisible(false)
            }
            if (position == 0 && mLayerItems.size > 0) {
                val firstLayer = mLayerItems[position].layerInfo
                if (firstLayer != null && firstLayer.type == 1) {
                    removeLayer(0)
                }
            }
            // The depth flag turns off when a single entry remains or no depth mask is left.
            if (mLayerItems.size == 1 || depthMaskCount == 0) {
                depthMaskEnabled.value = false
            }
        } catch (e: Exception) {
            AnalyticsEvents.INSTANCE.logException(e)
        }
    }

    /**
     * Syncs the flip and rotation indicator backgrounds with layerInfo, and does nothing for null.
     * The static toggle fades out for index 0 and for type 1 layers. It is shown, with the icon
     * matching isStatic, only when depthMaskEnabled holds false; a null value leaves it unchanged.
     */
    fun updateLayerControls(i: Int, layerInfo: LayerInfo?) {
        if (layerInfo != null) {
            val target = findCachedView(R.id.iv_flip_h_bg) as View
            target.visibility = if (layerInfo.isFlipHorizontally) View.VISIBLE else View.GONE

            val target2 = findCachedView(R.id.iv_flip_v_bg) as View
            target2.visibility = if (layerInfo.isFlipVertically) View.VISIBLE else View.GONE

            val target3 = findCachedView(R.id.iv_rotate_bg) as View
            target3.visibility = if (layerInfo.rotationAngle == 0) View.GONE else View.VISIBLE

            if (i == 0 || layerInfo.type == 1) {
                (findCachedView(R.id.ivStatic) as ImageView).fadeOut()
            } else if (depthMaskEnabled.value == false) {
                (findCachedView(R.id.ivStatic) as ImageView).fadeIn()
                (findCachedView(R.id.ivStatic) as ImageView).setImageDrawable(
                    if (layerInfo.isStatic) AppCompatResources.getDrawable(
                        this, R.drawable.ic_anim_05
                    ) else AppCompatResources.getDrawable(this, R.drawable.ic_anim_01)
                )
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space in the layout.
     */
    fun setFlipControlsVisible(z: Boolean) {
        (findCachedView(R.id.iv_flip_h) as ImageView).visibility = if (z) View.VISIBLE else View.INVISIBLE
        (findCachedView(R.id.iv_flip_v) as ImageView).visibility = if (z) View.VISIBLE else View.INVISIBLE
        (findCachedView(R.id.iv_rotate) as ImageView).visibility = if (z) View.VISIBLE else View.INVISIBLE
    }

    /**
     * For an edited model whose layer count exceeds the current cap, raises the cap to that count
     * but never below 8. With no model it sets 8, and an enabled depth mask overrides both with 3.
     * Starting from 6, a model with 5 layers keeps 6, one with 7 gives 8, and one with 10 gives
     * 10.
     */
    fun updateMaxLayers() {
        val layerInfo = mLwpModel?.layerInfo
        if (mLwpModel != null && layerInfo != null) {
            if (layerInfo.size > maxLayers) {
                maxLayers = if (layerInfo.size > 8) layerInfo.size else 8
            }
        } else {
            maxLayers = 8
        }
        if (depthMaskEnabled.value == true) {
            maxLayers = 3
        }
    }

    /**
     * Receives the chosen layer from ThemeTabsFragment. Unless the activity is paused, it closes
     * the fragment right away; while paused, onResumeFragments performs the close later. A null
     * path shows a toast. Otherwise the layer goes to addLayer, with z as setDepthDrawable and z3
     * as isEdit.
     */
    override fun onLayerSelected(
        layerInfo: LayerInfo?,
        str: String?,
        z: Boolean,
        z2: Boolean,
        z3: Boolean
    ) {
        if (!isPaused) {
            if (mDepthAnimator != null) {
                mDepthAnimator!!.cancel()
            }
            (findCachedView(R.id.frame_container) as FrameLayout).visibility = View.GONE
            supportFragmentManager.popBackStack()
            (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleX = 1.0f
            (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleY = 1.0f
            mEffectsFragment = null
        } else {
            pendingDepthScale = true
        }
        if (str == null) {
            showToast(getString(CoreR.string.path_not_valid))
        } else {
            addLayer(layerInfo, str, z, z3)
        }
    }

    /**
     * Builds a PhotoView for the image at path and inserts it at one index into mLayerItems, the
     * adapter and the container. A depth-masked layer increments depthMaskCount and turns the
     * depth flag on. If its depthGyro is 0, it gets 0.4 as the first mask, 0.2 as the second and
     * 0.08 after that. The index is 0 when setDepthDrawable is true and size - 1 otherwise.
     */
    fun addLayer(layerInfo: LayerInfo?, path: String?, setDepthDrawable: Boolean, isEdit: Boolean) {

        if (layerInfo?.depthMaskName != null) {
            depthMaskCount++
        }
        if (layerInfo?.depthMaskName != null && (depthMaskEnabled.value == null || depthMaskEnabled.value == false)) {
            // postValue hands the value to the main thread later, so reads of depthMaskEnabled
            // later in this call still see the old value.
            depthMaskEnabled.postValue(true)
        }
        if (layerInfo?.depthMaskName != null && layerInfo.depthGyro == 0.0f) {
            layerInfo.depthGyro = when (depthMaskCount) {
                1 -> 0.4f
                2 -> 0.2f
                else -> 0.08f
            }
        }
        // The controls are updated before the layer exists, using the index it is about to take.
        if (setDepthDrawable) {
            this.updateLayerControls(0, layerInfo)
        } else {
            this.updateLayerControls(mLayerItems.size - 1, layerInfo)
        }
        val pView = PhotoView(this, null)
        pView.scaleType = ImageView.ScaleType.CENTER
        pView.setOnMatrixChangeListener(this)
        val isEffectLayer = layerInfo != null && layerInfo.type == 1
        mLayerAdapter?.effectLayer = isEffectLayer
        // Sets the Edge bounds to the preview frame for type 1 layers and to the container for the
        // rest; the fit scale below is taken from these bounds.
        if (isEffectLayer) {
            hasEffect = true
            val target = this.findCachedView(R.id.v_preview_frame) as View
            Edge.TOP.coordinate = target.top.toFloat()
            Edge.BOTTOM.coordinate = target.bottom.toFloat()
            Edge.LEFT.coordinate = target.left.toFloat()
            Edge.RIGHT.coordinate = target.right.toFloat()
        } else {
            val target2: OrderLayout = findCachedView(R.id.flLayerContainer) as OrderLayout
            Edge.TOP.coordinate = target2.top.toFloat()
            Edge.BOTTOM.coordinate = target2.bottom.toFloat()
            Edge.LEFT.coordinate = target2.left.toFloat()
            Edge.RIGHT.coordinate = target2.right.toFloat()
        }
        pView.setImageBoundsListener(RectProvider)
        val fromFile = Uri.parse("file://$path")
        // Decodes in two passes: bounds only, then with a power-of-two inSampleSize that keeps
        // both halved sides at 512 or more. For a 2000x1500 image the halves are 1000x750, and the
        // loop stops at 2 because 1000 / 2 is under 512. An image of 512 or less on both sides
        // keeps a sample size of 1.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val i3 = options.outHeight
        val i4 = options.outWidth
        var i5 = 1
        if (i3 > 512 || i4 > 512) {
            val i6 = i3 / 2
            val i7 = i4 / 2
            while (i6 / i5 >= 512 && i7 / i5 >= 512) {
                i5 *= 2
            }
        }
        options.inSampleSize = i5
        options.inJustDecodeBounds = false
        val decodeFile: Bitmap? = BitmapFactory.decodeFile(path, options)
        // For edits, the EXIF Orientation tag sets the view rotation. The values 3, 6 and 8 give
        // 180, 90 and 270 degrees; any other value, or a read failure, gives 0.
        if (isEdit) {
            var fl = 0f
            try {
                val fileToString = File(path!!.replace("file://", "")).toString()
                val attributeInt: Int = ExifInterface(fileToString).getAttributeInt(
                    "Orientation", 1
                )
                when (attributeInt) {
                    3 -> fl = 180.0f
                    6 -> fl = 90.0f
                    8 -> fl = 270.0f
                }
            } catch (e: IOException) {
                e.printStackTrace()
                fl = 0.0f
            }
            val itm = fl.toInt().toFloat()
            pView.setRotationTo(itm)
            pView.rotation = itm
        }
        // An undecodable file stops here after the toast, before anything is added to the list or
        // the container.
        if (decodeFile == null) {
            showToast(getString(CoreR.string.path_not_valid))
            return
        }
        val bitmapDrawable: Drawable = BitmapDrawable(resources, decodeFile)
        val attacher = pView.attacher
        val intrinsicHeight = bitmapDrawable.intrinsicHeight
        val intrinsicWidth = bitmapDrawable.intrinsicWidth
        // The fit scale fills the bounds' height for landscape or square images and their width
        // for portrait ones, with 4 px added. For example, a bitmap 750 wide and 1000 tall in
        // bounds 1076 wide gets 1080 / 750 = 1.44, medium 2.88 and maximum 4.32.
        val rightEdge = Edge.RIGHT.coordinate - Edge.LEFT.coordinate
        val bottomEdge = Edge.BOTTOM.coordinate - Edge.TOP.coordinate
        val f = 4f
        val max =
            if (intrinsicHeight <= intrinsicWidth) (bottomEdge + f) / intrinsicHeight.toFloat() else if (intrinsicWidth < intrinsicHeight) (rightEdge + f) / intrinsicWidth.toFloat() else 1.0f
        attacher.minimumScale = max
        pView.setMaximumScale(3 * max)
        pView.setMediumScale(2 * max)
        pView.setScale(max)
        pView.setImageDrawable(bitmapDrawable)
        pView.attacher.imageUri = fromFile
        val intValue = if (setDepthDrawable) 0 else mLayerItems.size - 1
        val createThemeModel = CreateThemeModel()
        createThemeModel.layerInfo = layerInfo
        createThemeModel.photoView = pView
        // There are three insert cases. With room, the entry is inserted. When full and inserting
        // at 0, it goes in front and the last entry is dropped. Otherwise the entry at the index
        // is replaced, so with a cap of 8, size 8 and index 7 replaces entry 7.
        if (mLayerItems.size < maxLayers) {
            mLayerItems.add(intValue, createThemeModel)
            mLayerAdapter?.notifyItemInserted(intValue)
            mLayerAdapter?.notifyItemChanged(mLayerItems.size - 1)
            if (intValue == 0 && mLayerItems.size > 1) {
                mLayerAdapter?.notifyItemChanged(1)
            }
        } else if (intValue == 0 && mLayerItems.size == maxLayers) {
            mLayerItems.add(intValue, createThemeModel)
            mLayerItems.removeAt(mLayerItems.size - 1)
            mLayerAdapter?.notifyDataSetChanged()
        } else {
            mLayerItems[intValue] = createThemeModel
            mLayerAdapter?.notifyItemChanged(intValue)
        }
        (findCachedView(R.id.flLayerContainer) as OrderLayout).addThemeView(pView, intValue, createThemeModel)
        mLayerAdapter?.select(intValue)
        pView.layerListener = this
        val layerAttacher = pView.attacher
        layerAttacher.layerListener = this
        layerAttacher.layerIndex = intValue
        layerAttacher.dragDetector.setLayer(this, intValue)
        this.setFlipControlsVisible(true)
        try {
            // Only for new creations: the first layer schedules a tooltip on adapter item 1 after
            // 500 ms, and the second shows one on the preview button. Failures are logged and do
            // not undo the added layer.
            if (!isLwpEdit) {
                if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount == 1) {
                    (findCachedView(R.id.ll_container) as RecyclerView).postDelayed(
                        {
                            if ((findCachedView(R.id.ll_container) as RecyclerView).findViewHolderForAdapterPosition(1) != null) {
                                val bottomView: View? =
                                    (findCachedView(R.id.ll_container) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView
                                if (bottomView != null) {
                                    bottomView.showTooltip(
                                        "tooltip_1_shown",
                                        this@CreateThemeActivity.getString(CoreR.string.tool_tip_1_text),
                                        TooltipGravity.BOTTOM
                                    )
                                }
                            }
                        }, 500
                    )
                }
                if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount == 2) {
                    this.findViewById<View>(R.id.btn_preview)!!.showTooltip(
                        "tooltip_2_shown",
                        this.getString(CoreR.string.tool_tip_2_text),
                        TooltipGravity.TOP
                    )
                }
            }
        } catch (e2: Exception) {
            AnalyticsEvents.INSTANCE.logException(e2)
        }
    }

    /**
     * Starts without a value. addLayer sets it true when a depth mask arrives, and it is set false
     * on delete-all or when no masks remain. updateLayerControls reveals the static toggle only
     * when it holds false.
     */
    val depthMaskEnabled = MutableLiveData<Boolean>()

    /**
     * Routes the buttons wired to this listener. Share is refused when editing a wallpaper the
     * user does not own, and otherwise needs a login. A successful login is handled by
     * LoginSuccessCallback with this activity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_preview -> runGuarded(1)
            R.id.btn_save -> runGuarded(2)
            R.id.share_button -> if (this.isLwpEdit && !this.isSuperUser) {
                showToast(this.getString(CoreR.string.cannot_post_other_wallpaper))
            } else if (UserManagerImpl.isLoggedIn()) {
                this.launchShare()
            } else {
                runSafely({
                    val loginDialog = LoginDialog()
                    loginDialog.onLoginListener = LoginSuccessCallback(this@CreateThemeActivity)
                    showDialog(loginDialog, supportFragmentManager, "LoginDialog_Create_theme")
                })
            }
            R.id.btnCancel -> onBackPressed()
            else -> {}
        }
    }

    /**
     * Loads an ad when the remote flag inner_screen_ads is on. It reads an optional LWPModel to
     * choose between editing and a new creation, picks the entry animation, builds the layer list
     * with its drag helper and configures the container. Layers are added in a one-shot global
     * layout listener, because addLayer reads the container's laid-out edges.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_create_theme)

        val showAdmobInnerAd = RemoteConfig.mRemoteConfig.getValueAsBoolean("inner_screen_ads")

        if (showAdmobInnerAd) {
            val tmpAdLayout: AdMobWrapperLayout? = findViewById(R.id.adLayout)
            this.mAdLayout = tmpAdLayout
            tmpAdLayout?.loadAd(this)
        }

        val intent = this.intent
        val extras = intent.extras

        mLwpModel = if (extras != null) extras.getParcelable<LWPModel>("lwp_model") else null
        updateMaxLayers()

        urlHandler = CustomTabsHelper(this)
        (findCachedView(R.id.iv_flip_h) as ImageView).tag = flipHorizontal
        (findCachedView(R.id.iv_flip_v) as ImageView).tag = flipVertical
        (findCachedView(R.id.iv_rotate) as ImageView).tag = rotateLayer
        (findCachedView(R.id.ivStatic) as ImageView).tag = flipStatic

        isLwpEdit = mLwpModel != null
        // An owned edit counts as super user here. Share stays enabled only for edits of
        // wallpapers that are not owned and whose wallpaperType is not -5.
        isSuperUser = isLwpEdit && (mLwpModel?.let { it.isOwned() }).orFalse()
        isShareEnabled =
            isLwpEdit && !(mLwpModel?.let { it.isOwned() }).orFalse() && (mLwpModel == null || mLwpModel!!.wallpaperType.toInt() != -5)
        // The shared-element transition and the fade return are set up only for a new creation
        // without saved state; otherwise animateInitialReveal shows the content directly.
        if (!isLwpEdit && bundle == null) {
            mAnimateReveal = true
            val sharedEnter = TransitionInflater.from(this).inflateTransition(R.transition.grid_details_image)
            window.sharedElementEnterTransition = sharedEnter
            sharedEnter.addListener(ThemeTransitionListener(this))
            val fade = Fade()
            window.returnTransition = fade
            fade.duration = 300
        } else {
            animateInitialReveal()
        }
        findViewById<FontTextView>(R.id.elemType)!!.setText(R.string.txtNewWallpaper)


        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val listView: RecyclerView = findCachedView(R.id.ll_container) as RecyclerView
        listView.layoutManager = layoutManager


        // The list gets its chooser entries before the adapter is attached, so the first bind
        // already has slots.
        mLayerItems.addChooserLayers()

        mLayerAdapter =
            LayerListAdapter(this, mLayerItems, this)

        val listView2: RecyclerView = findCachedView(R.id.ll_container) as RecyclerView
        listView2.adapter = mLayerAdapter
        // Drag gestures in the list report to this activity through LayerDragCallback's listener.
        ItemTouchHelper(LayerDragCallback(this)).attachToRecyclerView(findCachedView(R.id.ll_container) as RecyclerView?)


        (findCachedView(R.id.flLayerContainer) as OrderLayout).isDrawingCacheEnabled = true
        (findCachedView(R.id.flLayerContainer) as OrderLayout).setDelegate(this)
        (findCachedView(R.id.flLayerContainer) as OrderLayout).clipToOutline = true

        (findCachedView(R.id.flLayerContainer) as OrderLayout).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Removes itself first so it runs only once. Saved layers restored in
                // onRestoreInstanceState take priority over the edit model, and entries without
                // layerInfo are skipped. A saved type 2 layer loads its localPath and goes to the
                // front when its name does not end in .png. Other types load the effect preview
                // thumbnail.
                override fun onGlobalLayout() {
                    (findCachedView(R.id.flLayerContainer) as OrderLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    Edge.TOP.coordinate = (findCachedView(R.id.flLayerContainer) as OrderLayout).top.toFloat()
                    Edge.BOTTOM.coordinate = (findCachedView(R.id.flLayerContainer) as OrderLayout).bottom.toFloat()
                    Edge.LEFT.coordinate = (findCachedView(R.id.flLayerContainer) as OrderLayout).left.toFloat()
                    Edge.RIGHT.coordinate = (findCachedView(R.id.flLayerContainer) as OrderLayout).right.toFloat()
                    val unsavedLayers = mUnsavedLayerInfo
                    if (unsavedLayers != null) {
                        for (layer in unsavedLayers) {
                            if (layer != null) {
                                val layerInfo = layer.layerInfo
                                if (layerInfo != null) {
                                    val str = if (layerInfo.type == 2) layerInfo.localPath else "${FileUtils.getFolderFor(layerInfo.name)}${File.separator}effect${File.separator}preview_thumb.png"
                                    val z =
                                        if (layerInfo.type == 2) !layerInfo.name.lowercase(Locale.getDefault()).endsWith(".png") else false
                                    layer.layerInfo?.depthMaskName
                                    this@CreateThemeActivity.addLayer(layerInfo, str, z, false)
                                }
                            }
                        }
                    } else {
                        // Stores the model in the editor, points each LayerInfo at the model's
                        // folder and adds the layers in order: index 0 goes to the front, later
                        // ones before the trailing slot. An IOException is logged, shows the
                        // edit-not-possible message and finishes the activity.
                        val lwpModel = mLwpModel
                        if (lwpModel != null) {
                            try {
                                if (!isSuperUser) {
                                    findViewById<View>(R.id.share_button)!!.setBackgroundColor(
                                        ContextCompat.getColor(
                                            this@CreateThemeActivity,
                                            R.color.gray_custom
                                        )
                                    )
                                }
                                getViewModel().saveModel(lwpModel)
                                val basePath = FileUtils.getFolderFor(getViewModel().getModel(true).getFolder()).absolutePath
                                val noOfLayers = lwpModel.noOfLayers.orZero()
                                for (idx in 0 until noOfLayers) {
                                    val info = lwpModel.layerInfo[idx]
                                    info.basePath = basePath
                                    info.name = info.name
                                    val z2 = idx == 0
                                    val path =
                                        if (info.type != 2 && info.type != 3) "${FileUtils.getFolderFor(info.name)}${File.separator}effect${File.separator}preview_thumb.png" else info.localPath
                                    lwpModel.depthType
                                    this@CreateThemeActivity.addLayer(info, path, z2, false)
                                }
                            } catch (e: IOException) {
                                AnalyticsEvents.INSTANCE.logException(e)
                                runOnUiThread(EditNotPossibleRunnable(this@CreateThemeActivity))
                                this@CreateThemeActivity.finish()
                            }
                        }
                    }
                }
            }
        )
        // A fragment restored into frame_container is picked up, so back handling and
        // onResumeFragments can close it.
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        mEffectsFragment = fragment as? ThemeTabsFragment
        // Runs InitThemeCallback through safeTryCatchCall, so its exceptions do not reach
        // onCreate.
        runSafely(InitThemeCallback(this@CreateThemeActivity))

        (findCachedView(R.id.cancel) as ImageView).setOnClickListener {
            (findCachedView(R.id.depthControlContainer) as ConstraintLayout).fadeOut()
        }
        (findCachedView(R.id.depthSeekBar) as VerticalSlider).setMax(100)
        (findCachedView(R.id.tvDepthMaxValue) as TextView).text = "1"
        (findCachedView(R.id.tvDepthMinValue) as TextView).text = "0"
        (findCachedView(R.id.depthSeekBar) as VerticalSlider).setCornerRadius(resources.displayMetrics.density * 30)
        (findCachedView(R.id.depthSeekBar) as VerticalSlider).setOnProgressChangeListener(
            object : VerticalSlider.OnProgressChangeListener {
                override fun onProgressChanged(i1: Int, i2: Int) {
                    val f1 = 100f
                    // Map slider progress to a gyro depth between 0.05 and 0.9
                    val depth = i1.toFloat() / i2 * f1 * 0.84999996f / f1 + 0.05f
                    // The depth is written to the selected entry, or to entry 0 with no adapter,
                    // and that row is rebound. For example, progress 50 of 100 gives 0.5 x 0.85 +
                    // 0.05 = 0.475.
                    val layerInfo = mLayerItems[mLayerAdapter?.selectedPosition.orZero()].layerInfo
                    if (layerInfo != null) {
                        layerInfo.depthGyro = depth
                    }
                    val adapter = mLayerAdapter
                    if (adapter != null) {
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                }
            }
        )
    }

    /**
     * Releases the ad, cancels every coroutine and unbinds the custom tabs helper. It deletes the
     * working folder of getModel(true) and the temp folder. It then evicts each layer's file URI
     * from Fresco's pipeline, built the same way addLayer built its paths, and logs any error
     * there.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mAdLayout != null) {
            mAdLayout!!.adProvider?.destroy()
        }
        job.cancel()
        if (urlHandler != null) {
            urlHandler!!.unbind()
        }

        if (updateJob != null) {
            updateJob!!.cancel()
        }

        wallpaperCache.value.deleteDirectory(
            FileUtils.getFolderFor(getViewModel().getModel(true).getFolder())
        )
        wallpaperCache.value.deleteDirectory(wallpaperCache.value.getTempFolder())
        try {
            for (createThemeModel in mLayerItems) {
                val layerInfo = createThemeModel.layerInfo
                val uri = if (!(layerInfo != null && layerInfo.type == 1)) {
                    Uri.parse("file://" + createThemeModel.layerInfo?.localPath)
                } else {
                    Uri.parse(
                        "file://" + FileUtils.getFolderFor(layerInfo.name) +
                                File.separator + "effect" + File.separator + "preview_thumb.png"
                    )
                }
                Fresco.getImagePipeline().evictFromCache(uri)
            }
        } catch (e: Exception) {
            AnalyticsEvents.INSTANCE.logException(e)
        }
    }

    /**
     * System.gc only asks the runtime for a collection.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        try {
            System.gc()
        } catch (e: Exception) {
        }
    }

    /**
     * Pauses the ad and sets isPaused, so fragment closes requested from now on are deferred.
     */
    override fun onPause() {
        super.onPause()
        if (mAdLayout != null) {
            mAdLayout!!.adProvider?.pause()
        }
        isPaused = true
    }

    /**
     * Runs after onCreate and before the first layout pass, so mUnsavedLayerInfo is ready when the
     * layout listener adds layers. Edits ignore the saved list and reload from the model.
     */
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        (findCachedView(R.id.root) as FrameLayout).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.bg_theme_transparent
            )
        )
        if (!isLwpEdit) {
            mUnsavedLayerInfo = bundle.getParcelableArrayList("layerInfo")
        }
    }

    override fun onResume() {
        super.onResume()
        if (mAdLayout != null) {
            mAdLayout!!.adProvider?.resume()
        }
    }

    /**
     * Clears isPaused at the point where FragmentActivity has resumed its fragments, and performs
     * a close deferred by onLayerSelected. Afterwards, frame_container is visible only while a
     * fragment is tracked.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        isPaused = false
        if (pendingDepthScale) {
            pendingDepthScale = false
            (findCachedView(R.id.frame_container) as FrameLayout).visibility = View.GONE
            supportFragmentManager.popBackStack()
            (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleX = 1.0f
            (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleY = 1.0f
            mEffectsFragment = null
        }
        if (mEffectsFragment == null) {
            (findCachedView(R.id.frame_container) as FrameLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.frame_container) as FrameLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Saves the whole list as parcelables, chooser slots included; onRestoreInstanceState reads it
     * back only for new creations.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putParcelableArrayList("layerInfo", mLayerItems)
    }

    /**
     * A successful share (request 108) closes the editor. For request 1103, success logs
     * wallpaper_set, then runs action 4, or stores the folder as the selected wallpaper when
     * userViewMode is 2. Any other result clears the preview preference after 200 ms on IO unless
     * the activity is finishing. Both 1103 outcomes then show the save tooltip.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            finish()
            return
        }
        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                val params = HashMap<String, String>()
                params["WALLPAPER_TYPE"] = (-5).toString()
                AnalyticsEvents.logEvent("wallpaper_set", params)
                if (userViewMode != 2) {
                    runGuarded(4)
                } else {
                    AppPrefs.putString("lwp_selected_wallpaper", getViewModel().getModel(false).getFolder())
                }
            } else {
                coroutineScope.launch(Dispatchers.IO) {
                    delay(200)
                    if (!this@CreateThemeActivity.isFinishing) {
                        AppPrefs.putString("lwp_selected_preview_wallpaper", null)
                    }
                }
            }
            findViewById<View>(R.id.btn_save)!!.showTooltip(
                "tooltip_3_shown",
                getString(CoreR.string.tool_tip_3_text),
                TooltipGravity.TOP
            )
        }
    }

    /**
     * Handles back in priority order: an open effects fragment shrinks away, and a visible depth
     * panel fades out. Unsaved layers ask for confirmation. Otherwise PNGCompressionService starts
     * with the folder, followed by exitWithReveal.
     */
    override fun onBackPressed() {
        if (mEffectsFragment != null) {
            mDepthAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
            mDepthAnimator!!.duration = 500
            mDepthAnimator!!.interpolator = AnticipateInterpolator()
            mDepthAnimator!!.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                (findCachedView(R.id.frame_container) as FrameLayout).scaleX = value
                (findCachedView(R.id.frame_container) as FrameLayout).scaleY = value
                (findCachedView(R.id.frame_container) as FrameLayout).alpha = value
                // The editor's scale goes from 1.2 back to 1.0, mirroring the opening curve; a
                // value of 0.5 gives 1.1.
                val childScale = 1.2f - (1 - value) / 5
                (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleY = childScale
                (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleX = childScale
            }
            // Forces the final values and pops the back stack unless the activity is finishing.
            // The fragment reference and visibility are cleared either way.
            mDepthAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isFinishing) {
                        try {
                            (findCachedView(R.id.frame_container) as FrameLayout).scaleX = 0.0f
                            (findCachedView(R.id.frame_container) as FrameLayout).scaleY = 0.0f
                            (findCachedView(R.id.frame_container) as FrameLayout).alpha = 0.0f
                            val childScale = 1.2f - (1 - 0.0f) / 5
                            (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleY = childScale
                            (findCachedView(R.id.child_layout_container) as ConstraintLayout).scaleX = childScale
                            supportFragmentManager.popBackStack()
                        } catch (e: Exception) {
                        }
                    }
                    mEffectsFragment = null
                    (findCachedView(R.id.frame_container) as FrameLayout).visibility = View.GONE
                }
            })
            mDepthAnimator!!.start()
        } else {
            if ((findCachedView(R.id.depthControlContainer) as ConstraintLayout).visibility == View.VISIBLE) {
                (findCachedView(R.id.depthControlContainer) as ConstraintLayout).fadeOut()
            } else {
                // canPost false with layers present counts as unsaved. Confirming waits 300 ms
                // before the exit animation.
                if (!(findCachedView(R.id.flLayerContainer) as OrderLayout).canPost &&
                    (findCachedView(R.id.flLayerContainer) as OrderLayout).childCount > 0
                ) {
                    DialogUtils.showConfirmDialog(
                        this,
                        getString(CoreR.string.revert_changes),
                        getString(CoreR.string.not_save_message),
                        View.OnClickListener {
                            coroutineScope.launch(MainDispatcherHolder.getMainDispatcher()) {
                                delay(300)
                                if (!this@CreateThemeActivity.isFinishing) {
                                    this@CreateThemeActivity.exitWithReveal()
                                }
                            }
                        },
                        null
                    )
                    return
                }
                val folder = getViewModel().getModel(false).getFolder()
                val compressionIntent = Intent(AppLWP.getInstance(), PNGCompressionService::class.java)
                compressionIntent.putExtra("lwp_model", folder)
                AppLWP.getInstance().startService(compressionIntent)
                exitWithReveal()
            }
        }
    }

    /**
     * Checks in order: only one effect is allowed, and one entry alone is not enough. A user who
     * is not premium stops above 4 entries at the premium dialog, and a premium user stops at
     * maxLayers. A free user with 5 entries therefore sees the dialog. Otherwise the fragment
     * opens for the next container index.
     */
    fun openEffects(view: View) {
        if (hasEffect) {
            showToast(getString(CoreR.string.effect_already_added))
            return
        }
        val itemCount: Int = mLayerItems.size
        val isPremiumUser = UserManagerImpl.isPremium() || UserManagerImpl.hasPurchased()
        if (itemCount == 1) {
            showToast(getString(CoreR.string.at_least_one_effect))
        } else if (itemCount > 4 && !isPremiumUser) {
            showDialog(PremiumDialog.newInstance("EffectButton", true, false, false), supportFragmentManager, "premium")
        } else if (isPremiumUser && itemCount == maxLayers) {
            showToast(getString(CoreR.string.max_layer_reached))
        } else {
            openEffectFragment(
                true,
                view,
                (findCachedView(R.id.flLayerContainer) as OrderLayout).childCount,
                false
            )
        }
    }

    /**
     * Applies the action in the clicked button's tag to the selected layer, if it is in the
     * container, and marks the container unsaved. The change is mirrored in its LayerInfo: flips
     * toggle their flags, rotation turns the view 90 degrees and stores its rotation as an int,
     * and the static toggle rebinds the row. The controls are refreshed afterwards.
     */
    fun performAction(view: View) {
        if ((findCachedView(R.id.flLayerContainer) as OrderLayout).childCount > (mLayerAdapter?.selectedPosition ?: 0)) {
            val photoView = mLayerItems[mLayerAdapter?.selectedPosition ?: 0].photoView
            val layerInfo = mLayerItems[mLayerAdapter?.selectedPosition ?: 0].layerInfo
            if (photoView != null) {
                (findCachedView(R.id.flLayerContainer) as OrderLayout).canPost = false
                val intValue: Int = (view.tag as Int)
                if (intValue == flipHorizontal) {
                    photoView.flip(1)
                    if (layerInfo != null) {
                        layerInfo.isFlipHorizontally = if (layerInfo.isFlipHorizontally) false else true
                    }
                } else if (intValue == flipVertical) {
                    photoView.flip(0)
                    if (layerInfo != null) {
                        layerInfo.isFlipVertically = if (layerInfo.isFlipVertically) false else true
                    }
                } else if (intValue == rotateLayer) {
                    photoView.setRotationBy(90.0f)
                    photoView.setRotation(photoView.getRotationBy())
                    if (layerInfo != null) {
                        layerInfo.rotationAngle = photoView.rotation.toInt()
                    }
                } else if (intValue == flipStatic) {
                    if (layerInfo != null) {
                        layerInfo.isStatic = if (layerInfo.isStatic) false else true
                    }
                    val adapter = mLayerAdapter
                    if (adapter != null) {
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                }
                updateLayerControls(mLayerAdapter?.selectedPosition ?: 0, layerInfo)
            }
        }
    }

    /**
     * Dispatches on the clicked child view: add-layer slot, add-four slot, depth value, and
     * anything else as a selection. Positions outside the list are ignored.
     */
    override fun onLayerClick(position: Int, v: View) {
        if (position >= 0 && position < mLayerItems.size) {
            val createThemeModel = mLayerItems[position]
            val id = v.id
            var progress = 0
            if (id == R.id.v_add_layer) {
                // Slot 4 and up needs premium or a purchase, and slot 6 and up needs super user. A
                // premium user can open slot 5 but gets the dialog at 6; a free user gets it at 4.
                if (!UserManagerImpl.isSuperUser() && position >= 4 &&
                    (!UserManagerImpl.isPremium() && !UserManagerImpl.hasPurchased() || position >= 6)
                ) {
                    SuperUserDialog().show(supportFragmentManager, "creation_screen_super_user_premium")
                } else {
                    openEffectFragment(true, v, position, false)
                }
            } else if (v.id == R.id.v_add_four) {
                if (UserManagerImpl.isSuperUser()) {
                    openEffectFragment(true, v, position, true)
                } else {
                    SuperUserDialog().show(supportFragmentManager, "super_user_premium")
                }
            } else if (v.id == R.id.tvDepthValue) {
                // Only the selected row opens the depth panel, with the slider first set from its
                // depthGyro.
                val adapter = mLayerAdapter
                if (adapter != null && position == adapter.selectedPosition) {
                    val slider = findCachedView(R.id.depthSeekBar) as VerticalSlider
                    val layerInfo = mLayerItems[position].layerInfo
                    if (layerInfo != null) {
                        // Converts depth to slider progress with the inverse of the slider's
                        // mapping. For example, 0.9 gives 100 and the first-mask default of 0.4
                        // gives 41.
                        progress = ((layerInfo.depthGyro - 0.05f) / 0.84999996f * 100f).roundToInt()
                    }
                    slider.setProgress(progress)
                    (findCachedView(R.id.depthControlContainer) as ConstraintLayout).fadeIn()
                } else {
                    showToast(getString(R.string.please_select_layer))
                }
            } else {
                // Enables touch only on the chosen layer's PhotoView and moves the adapter
                // highlight. Indexes missing from the list are skipped.
                val layerInfo = createThemeModel.layerInfo!!
                updateLayerControls(position, layerInfo)
                val childCount = (findCachedView(R.id.flLayerContainer) as OrderLayout).childCount
                for (i in 0 until childCount) {
                    try {
                        val item = mLayerItems[i]
                        item.photoView?.isEnabled = i == position
                        val adapter = mLayerAdapter
                        if (adapter != null) {
                            val previous = adapter.selectedPosition
                            adapter.selectedPosition = position
                            adapter.notifyItemChanged(previous)
                            adapter.notifyItemChanged(position)
                        }
                    } catch (e: IndexOutOfBoundsException) {
                    }
                }
            }
        }
    }

    /**
     * Moves an entry by adjacent swaps on the main dispatcher, after this method has already
     * returned true. Moving 1 to 3 swaps (1,2) then (2,3); moving 3 to 1 swaps (3,2) then (2,1).
     * Equal indices change nothing. Each move also cancels the pending rebind and starts a new
     * one.
     */
    override fun onItemMove(i: Int, i2: Int): Boolean {
        coroutineScope.launch(MainDispatcherHolder.getMainDispatcher()) {
            (findCachedView(R.id.flLayerContainer) as OrderLayout).canPost = false
            var i4 = i
            if (i4 < i2) {
                while (i4 < i2) {
                    val i6: Int = i4 + 1
                    Collections.swap(mLayerItems, i4, i6)
                    i4 = i6
                }
            } else if (i4 >= i2 + 1) {
                val last = i2 + 1
                while (true) {
                    Collections.swap(mLayerItems, i4, i4 - 1)
                    if (i4 == last) {
                        break
                    }
                    i4--
                }
            }
            mLayerAdapter?.notifyItemMoved(i, i2)
            mLayerAdapter?.notifyItemChanged(i)
            mLayerAdapter?.notifyItemChanged(i2)
            updateLayerControls(
                mLayerAdapter?.selectedPosition.orZero(),
                mLayerItems[mLayerAdapter?.selectedPosition.orZero()].layerInfo
            )
        }
        if (updateJob != null) {
            updateJob!!.cancel()
        }
        // Re-bind the layer views once the drag has settled
        updateJob = coroutineScope.launch(MainDispatcherHolder.getMainDispatcher()) {
            // The 500 ms delay means only the job from the last move reaches reorderViews. Each
            // entry with position 0 gets its new index, and only the selected one stays enabled.
            delay(500)
            if (!isFinishing) {
                val layout = findCachedView(R.id.flLayerContainer) as OrderLayout?
                if (layout != null) {
                    layout.reorderViews()
                    layout.invalidate()
                    val childCount: Int = layout.childCount
                    for (index in 0 until childCount) {
                        if (index < mLayerItems.size) {
                            val createThemeModel: CreateThemeModel = mLayerItems[index]
                            if (createThemeModel.position == 0) {
                                val photoView = createThemeModel.photoView
                                if (photoView != null) {
                                    photoView.layerListener = this@CreateThemeActivity
                                    val attacher = photoView.attacher
                                    attacher.layerListener = this@CreateThemeActivity
                                    attacher.layerIndex = index
                                    attacher.dragDetector.setLayer(this@CreateThemeActivity, index)
                                }
                                if (createThemeModel.photoView != null) {
                                    createThemeModel.photoView!!.isEnabled =
                                        mLayerAdapter != null && index == mLayerAdapter!!.selectedPosition
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Entry 0 never moves, and only entries whose position is 0 can, which excludes any other
     * position, such as the -1 checked in removeLayer.
     */
    override fun isItemMovable(i: Int): Boolean {
        return i < mLayerItems.size && i > 0 && mLayerItems[i].position == 0
    }

    /**
     * Removing the first layer reopens the fragment with back set, since idx is 0.
     */
    override fun onLayerDelete(i: Int, view: View) {
        removeLayer(i)
        if (i == 0) {
            openEffectFragment(true, view, i, false)
        }
    }

    /**
     * Same rule as isItemMovable, applied to drags on the layers in the container.
     */
    override fun isLayerMovable(i: Int): Boolean {
        return i < mLayerItems.size && i > 0 && mLayerItems[i].position == 0
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    override fun getThemeModel(i: Int): CreateThemeModel? {
        return if (i > -1 && i < mLayerItems.size) mLayerItems[i] else null
    }

    /**
     * Any pan or zoom of a layer marks the container unsaved.
     */
    override fun onMatrixChanged(rectF: RectF) {
        (findCachedView(R.id.flLayerContainer) as OrderLayout).canPost = false
    }

    /**
     * Builds the help dialog only when urlHandler exists and the dialog has a window. The three
     * option rows share one HelpOptionsClickHandler with an empty parameter map, and the window
     * gets a transparent background and a slide animation.
     */
    fun help(view: View) {
        val handler = urlHandler
        if (handler != null) {
            val hashMap = HashMap<String, String>()
            val builder = AlertDialog.Builder(this)
            val layout = LayoutInflater.from(this).inflate(R.layout.dialog_help_options, null)
            builder.setView(layout)
            val create = builder.create()
            if (create.window != null) {
                create.window?.setBackgroundDrawable(ColorDrawable(0))
                create.window?.attributes?.windowAnimations = R.style.Dialog_LayoutAnimation_SlideRightLeft
                val helpOptionsClickHandler = HelpOptionsClickHandler(create, hashMap, this, handler)
                layout.findViewById<FontTextView>(R.id.elemType)!!.setText(R.string.title_help_support)
                layout.findViewById<FontTextView>(R.id.help_desc)!!.text = getString(R.string.creation_help_msg)
                val topButton = layout.findViewById<FontTextView>(R.id.creation_wallpaper)!!
                topButton.text = getString(R.string.title_create_wallpapers)
                topButton.setOnClickListener(FunctionClickListener(helpOptionsClickHandler))
                val midButton = layout.findViewById<FontTextView>(R.id.neon_walls)!!
                midButton.text = getString(R.string.title_neon_gif)
                midButton.setOnClickListener(FunctionClickListener(helpOptionsClickHandler))
                val improveButton = layout.findViewById<FontTextView>(R.id.help_us_to_improve)!!
                improveButton.setText(R.string.msg_help_us_to_improve)
                improveButton.setOnClickListener(FunctionClickListener(helpOptionsClickHandler))
                create.show()
            }
        }
    }

}
