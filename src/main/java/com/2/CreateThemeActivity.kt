/*
 * Runs a layer editor for building a wallpaper theme. Each image or effect layer becomes a
 * PhotoView stacked in layer_display and a CreateThemeModel in layerInfos, and layerInfos also
 * backs the horizontal RecyclerView of layer thumbnails. The two lists share indices, so every
 * add, remove and swap has to update both and keep the adapter's selectedPosition in range. Layers
 * come from restored instance state, from an existing LWPModel passed in the intent, or from the
 * EffectFragment chooser, and all of them pass through addLayer. Once every layer of the model has
 * reported through onLayerLoaded, the activity starts either the wallpaper preview or a background
 * export, and its coroutines run in a scope that onDestroy cancels.
 */
package com.`in`.w3d.theme

import actions.DialogClickAction
import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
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
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.norvolix.essentials.customviews.FontTextView
import com.`in`.w3d.AppLWP
import com.`in`.w3d.lib.WallPaperService
import com.`in`.w3d.services.PNGCompressionService
import com.`in`.w3d.ui.customviews.AdMobWrapperLayout
import com.`in`.w3d.ui.customviews.DialogButtonClickListener
import com.`in`.w3d.ui.customviews.LoadingDialog
import com.w3d.core.R as CoreR
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import compat.TransitionHelper
import crop.Edge
import editor.ClearLeftOverTheme
import editor.DragCallback
import editor.EditorAction
import editor.EditorRunnable
import editor.EditorTask
import editor.EffectCloseListener
import editor.EffectFragment
import editor.EffectRevealListener
import editor.LayerAdapter
import editor.LayerModel
import editor.LayerViewHolder
import editor.ReturnTransitionListener
import editor.RevertAction
import editor.addPlaceholder
import editor.exportTheme
import editor.swapLayers
import editor.syncLayerOrder
import io.togoto.imagezoomcrop.photoview.PhotoView
import io.togoto.imagezoomcrop.photoview.PhotoViewAttacher
import kotlinx.android.synthetic.main.activity_create_theme.*
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.ActivityClickListener
import login.LoginDialog
import lwp.LayerUtils
import org.koin.android.ext.android.inject
import premium.PremiumDialog
import premium.PremiumPromptDialog
import storage.StorageManager
import tooltip.TooltipGravity
import util.Dialogs
import util.FileUtils
import util.HelpDialogActions
import util.RemoteConfig
import util.RevealAnimatorListener
import util.RevealCallback
import util.ShowToastTask
import util.ThemePresenter
import util.ThemeRepository
import util.UiDispatchers
import util.UserManager
import util.hide
import util.orFalse
import util.orZero
import util.safeRun
import util.show
import util.showDialog
import util.showToast
import util.showTooltip
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt

class CreateThemeActivity : AppCompatActivity(), EffectFragment.Callback,
        View.OnClickListener, DragCallback.Listener, PhotoViewAttacher.OnMatrixChangedListener,
        PhotoView.a_2, LayerViewHolder.OnItemClickListener,
        OrderLayout.ModelProvider {

    var presenter: ThemePresenter? = null
    var layerAdapter: LayerAdapter? = null
    var effectFragment: EffectFragment? = null
    /**
     * Holds the reveal or close animation of the effect panel, so that onEffectSelected can cancel
     * it if a pick arrives while it is still running.
     */
    var revealAnimator: ValueAnimator? = null
    var adView: AdMobWrapperLayout? = null
    var dialog: LoadingDialog? = null
    /**
     * True only when an existing model is being edited and LayerUtils reports it as owned; false
     * blocks posting and greys out the post button.
     */
    var owned: Boolean = false
    var lwpModel: LWPModel? = null
    /**
     * The layer list restored from instance state; the first global layout replays it through
     * addLayer.
     */
    var savedLayerInfos: ArrayList<CreateThemeModel>? = null
    var editingExisting: Boolean = false
    /**
     * Value 1 makes onLayerLoaded start the live preview instead of exporting, and value 2 makes a
     * successful wallpaper result call onWallpaperApplied.
     */
    var wallpaperMode: Int = 0
    /**
     * True for an existing model that is not owned, unless its wallpaperType is -5.
     */
    var needsPurchase: Boolean = false
    /**
     * Counts onLayerLoaded calls and is compared against the model's layer count.
     */
    var loadedLayerCount: Int = 0
    /**
     * While false, onLayerLoaded resets a depthType of 1 back to 0 before the model is prepared.
     */
    var ignoreDepth: Boolean = false
    /**
     * Allows at most one effect (type 1) layer: addLayer sets it, removeLayer clears it, and
     * openEffects and showEffectFragment check it.
     */
    var hasEffectLayer: Boolean = false
    /**
     * True only for a new theme opened without saved state; it chooses between the circular reveal
     * in revealBack and the default back handling.
     */
    var useAnimatedTransition: Boolean = false
    /**
     * Set in onPause and cleared in onResumeFragments; while it is set, onEffectSelected leaves
     * the fragment in place and sets pendingDismiss instead, so no back stack pop happens after
     * state is saved.
     */
    var paused: Boolean = false
    var pendingDismiss: Boolean = false
    /**
     * Index-aligned with layer_display's children. A trailing placeholder entry, added by
     * addPlaceholder and marked by sortOrder -1 as removeLayer checks, sits after the real layers,
     * so a size of 1 means no layers yet.
     */
    var layerInfos: ArrayList<CreateThemeModel> = ArrayList()
    /**
     * Number of current layers that carry a depthMaskName. It chooses the default depthGyro in
     * addLayer, and when it drops to zero hasDepthMaskState is cleared.
     */
    var depthMaskCount: Int = 0
    val layerModel: LayerModel by lazy { LayerModel() }
    /**
     * The parent of scope; cancelling it in onDestroy stops every coroutine launched through
     * scope, including exports.
     */
    var scopeJob: CompletableJob = Job()
    var scope: CoroutineScope = CoroutineScope(UiDispatchers.main() + scopeJob)
    /**
     * The most recent syncLayerOrder job; each move cancels it first, so a fast run of drags
     * leaves at most one sync pending.
     */
    var activeJob: Job? = null
    val storage: StorageManager by inject()
    val themeRepository: ThemeRepository by inject()
    /**
     * Becomes true once a depth-masked layer is added. It limits maxLayers to 3 when
     * computeLayerLimit next runs, and its value gates the static-toggle button.
     */
    val hasDepthMaskState = MutableLiveData<Boolean>()

    /** Renders the visible part of every layer into a 380x512 preview bitmap. */
    fun createThumbnail(): Bitmap {
        // Every layer is scaled into the full 380x512 rect in layer order, so later layers paint
        // over earlier ones.
        val thumb = Bitmap.createBitmap(380, 512, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(thumb)
        // Bounded by the display's child count rather than layerInfos.size, so the trailing
        // placeholder entry is never read.
        val childCount = layer_display.childCount
        for (i in 0 until childCount) {
            val photoView = layerInfos[i].photoView
            val layerInfo = layerInfos[i].layerInfo
            // Effect layers use the PhotoView's current display rect as the source region; if that
            // rect is null the source collapses to an empty rect.
            if (layerInfo != null && layerInfo.type == 1) {
                val displayRect = photoView?.displayRect
                val source = Rect(displayRect?.left?.toInt() ?: 0,
                        displayRect?.top?.toInt() ?: 0,
                        displayRect?.right?.toInt() ?: 0,
                        displayRect?.bottom?.toInt() ?: 0)
                val bitmap = photoView?.visibleRectangleBitmap
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, source, Rect(0, 0, 380, 512), null)
                }
            } else {
                val bitmap = if (photoView != null) {
                    try {
                        photoView.visibleRectangleBitmap
                    } catch (e: Exception) {
                        Analytics.logException(e)
                        null
                    }
                } else null
                // A non-effect layer whose bitmap is missing or fails to read ends the loop early
                // and returns only the layers drawn so far.
                if (bitmap == null) {
                    return thumb
                }
                // centre crop with a 3:4 aspect ratio
                val cropWidth = (bitmap.height * 0.75).toInt()
                val cropLeft = (bitmap.width - cropWidth) / 2
                val source = Rect(cropLeft, 0, cropWidth + cropLeft, bitmap.height)
                // Unrotated layers are drawn directly; any other angle rotates the canvas about
                // its centre (190, 256) for this one draw and then restores it, so other layers
                // are unaffected.
                if (layerInfo != null && layerInfo.rotationAngle == 0) {
                    canvas.drawBitmap(bitmap, source, Rect(0, 0, 380, 512), null)
                } else {
                    canvas.save()
                    canvas.rotate(layerInfo?.rotationAngle?.toFloat() ?: 0f,
                            (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
                    canvas.drawBitmap(bitmap, source, Rect(0, 0, 380, 512), null)
                    canvas.restore()
                }
            }
        }
        return thumb
    }

    /** Called once per loaded layer; starts the preview or the export when all layers are ready. */
    fun onLayerLoaded() {
        // The increment happens before the equality test, so the block runs once, on the call that
        // reaches the layer total; later calls overshoot and do nothing.
        val count = ++loadedLayerCount
        val preview = wallpaperMode == 1
        if (count == LayerUtils.getNoOfLayers(layerModel.getModel(preview))) {
            // touchIntercepted is only changed while it is false, and is then set true on the
            // export path and false for preview; onBackPressed reads it to decide whether to ask
            // about reverting.
            if (!layer_display.touchIntercepted) {
                layer_display.touchIntercepted = !preview
            }
            if (!ignoreDepth && layerModel.getModel(preview).depthType == 1.toByte()) {
                layerModel.getModel(preview).depthType = 0.toByte()
            }
            // The preview model is prepared in preview mode and the saved model otherwise, because
            // getModel is keyed by the same flag.
            themeRepository.prepare(layerModel.getModel(preview))
            if (preview) {
                if (!isFinishing) {
                    dialog?.dismissLoading()
                }
                themeRepository.setPreviewMode(true)
                WallPaperService.startPreview("Creation Preview", this,
                        LayerUtils.getFolder(layerModel.getModel(true)), true, themeRepository)
            } else {
                // The export runs on the IO dispatcher but in the activity's scope, so destroying
                // the activity cancels it.
                scope.launch(Dispatchers.IO) { exportTheme(this@CreateThemeActivity) }
            }
        }
    }

    fun deleteClicked(view: View) {
        if (layer_display.childCount > 0) {
            // Asks for confirmation before deleting every layer; with no layers it only shows a
            // toast.
            Dialogs.showConfirm(this, getString(CoreR.string.delete_all),
                    getString(CoreR.string.are_you_sure_you_want_to_delete_all_layers),
                    EditorAction(this, 0))
        } else {
            showToast(getString(CoreR.string.nothing_to_delete), null)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            System.gc()
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_theme)

        // The ad view is looked up and loaded only when the remote flag is on; otherwise adView
        // stays null and the lifecycle calls skip it.
        if (RemoteConfig.config.getBoolean("inner_screen_ads")) {
            adView = findViewById(R.id.adView)
            adView?.loadAd(this)
        }
        lwpModel = intent.extras?.getParcelable("lwp_model")
        // Must come after lwpModel is read, because the limit depends on the incoming model's
        // layer count. hasDepthMaskState has no value yet at this point, so the cap of 3 does not
        // apply here.
        computeLayerLimit()

        presenter = ThemePresenter(this)
        // These tags are the codes performAction switches on: 2 horizontal flip, 3 vertical flip,
        // 1 rotate 90°, 4 static toggle.
        btn_horizontal_flip.tag = 2
        btn_vertical_flip.tag = 3
        btn_rotate.tag = 1
        ivStatic.tag = 4
        editingExisting = lwpModel != null
        // owned and needsPurchase are both false for a new theme; for an existing one they depend
        // on LayerUtils.isOwned, and needsPurchase also excludes wallpaperType -5.
        owned = editingExisting && lwpModel?.let { LayerUtils.isOwned(it) }.orFalse()
        needsPurchase = editingExisting && !lwpModel?.let { LayerUtils.isOwned(it) }.orFalse()
                && lwpModel?.wallpaperType != -5

        // A fresh creation screen uses the shared element transition and a 300 ms fade on return,
        // and initViews is not called on this branch; edits and recreated screens call initViews
        // directly.
        if (!editingExisting && savedInstanceState == null) {
            useAnimatedTransition = true
            val shardTransition = TransitionInflater.from(this)
                    .inflateTransition(R.transition.long_transition)
            window.sharedElementEnterTransition = shardTransition
            shardTransition.addListener(ReturnTransitionListener(this))
            val fade = Fade()
            window.returnTransition = fade
            fade.duration = 300
        } else {
            initViews()
        }

        findViewById<FontTextView>(R.id.tv_title).setText(R.string.create_wallpaper)
        val llm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_layers.layoutManager = llm
        // The placeholder is added before the adapter is built, so the thumbnail list always
        // starts with one entry.
        addPlaceholder(layerInfos)
        layerAdapter = LayerAdapter(this, layerInfos, this)
        rv_layers.adapter = layerAdapter
        // DragCallback reports back through this activity's isSwipeable, onItemMoved,
        // canRemoveLayer and onItemRemoved.
        ItemTouchHelper(DragCallback(this)).attachToRecyclerView(rv_layers)

        layer_display.isDrawingCacheEnabled = true
        layer_display.setDelegate(this)
        layer_display.clipToOutline = true
        // Loading waits for the first layout pass, because addLayer scales each image from the
        // display bounds; the listener removes itself first so it runs only once.
        layer_display.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layer_display.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The display bounds are copied into the four Edge entries before any layer is
                // added.
                Edge.TOP.a = layer_display.top
                Edge.BOTTOM.a = layer_display.bottom
                Edge.LEFT.a = layer_display.left
                Edge.RIGHT.a = layer_display.right
                // Restored instance state takes priority over the intent's model, so a recreated
                // screen does not reload the stored theme.
                val saved = savedLayerInfos
                if (saved != null) {
                    for (model in saved) {
                        val info = model?.layerInfo ?: continue
                        // Types 2 and 3 load from their own localPath; any other type loads the
                        // effect's preview thumbnail from its theme folder.
                        val localPath = if (info.type == 2 || info.type == 3) {
                            info.localPath
                        } else {
                            "${FileUtils.getThemeFolder(info.name)}${File.separator}effect${File.separator}preview_thumb.png"
                        }
                        val addAtTop = info.type == 2 && !info.name.toLowerCase().endsWith(".png")
                        model.layerInfo?.depthMaskName
                        addLayer(info, localPath, addAtTop, false)
                    }
                } else {
                    val lwp = lwpModel
                    if (lwp != null) {
                        try {
                            if (!owned) {
                                findViewById<View>(R.id.tv_post).setBackgroundColor(
                                        ContextCompat.getColor(this@CreateThemeActivity, R.color.post_disabled))
                            }
                            // The model must be set before getFolder is asked for the theme folder
                            // below.
                            layerModel.setModel(lwp)
                            val absolutePath = FileUtils.getThemeFolder(
                                    LayerUtils.getFolder(layerModel.getModel(true))).absolutePath
                            val count = LayerUtils.getNoOfLayers(lwp).orZero()
                            for (i in 0 until count) {
                                val info = lwp.layerInfo[i]
                                info.basePath = absolutePath
                                info.name = info.name
                                // Layer 0 goes to the top and each later layer is inserted just
                                // before the placeholder, which keeps the model's order.
                                val addAtTop = i == 0
                                val path = if (info.type != 2 && info.type != 3) {
                                    "${FileUtils.getThemeFolder(info.name)}${File.separator}effect${File.separator}preview_thumb.png"
                                } else {
                                    info.localPath
                                }
                                lwp.depthType
                                addLayer(info, path, addAtTop, false)
                            }
                        } catch (e: IOException) {
                            Analytics.logException(e)
                            runOnUiThread(androidx.activity.b_2(this@CreateThemeActivity, 4))
                            finish()
                        }
                    }
                }
            }
        })

        // May be null if no EffectFragment is in the container; onResumeFragments hides the
        // container in that case.
        effectFragment = supportFragmentManager.findFragmentById(R.id.effect_container) as? EffectFragment
        safeRun(ClearLeftOverTheme(this), null)

        iv_save.setOnClickListener(ActivityClickListener(this, 1))

        with(depth_slider) {
            max = 100
            tv_top.text = "1"
            tv_bottom.text = "0"
            cornerRadius = resources.displayMetrics.density * 30
            setOnProgressChangeListener { progress, maxValue ->
                val percent = 100f
                // Maps the 0..100 slider onto 0.05..0.9, since the percent factors cancel:
                // progress 0 gives 0.05, 50 gives 0.475 and 100 gives 0.9.
                val depth = progress.toFloat() / maxValue * percent * 0.84999996f / percent + 0.05f
                // Writes into whichever layer the adapter has selected, then refreshes that
                // thumbnail.
                layerInfos[layerAdapter?.selectedPosition.orZero()].layerInfo?.depthGyro = depth
                layerAdapter?.run { notifyItemChanged(selectedPosition.orZero()) }
            }
        }
    }

    override fun onItemClicked(position: Int, view: View) {
        // Ignores taps on positions that no longer exist, for example after a removal that has not
        // reached the adapter yet.
        if (position !in layerInfos.indices) return
        val model = layerInfos[position]
        when (view.id) {
            // Free effects: super users at any position, everyone at positions 0 to 3, and
            // subscribed or premium users also at 4 and 5.
            R.id.ll_free_effects -> if (UserManager.isSuperUser()
                    || position < 4
                    || ((UserManager.isSubscribed() || UserManager.isPremiumUser()) && position < 6)
            ) {
                showEffectFragment(view, position, false)
            } else PremiumDialog().show(supportFragmentManager, "creation_screen_super_user_premium")
            R.id.ll_premium_effects -> if (UserManager.isSuperUser()) {
                showEffectFragment(view, position, true)
            } else PremiumDialog().show(supportFragmentManager, "super_user_premium")
            R.id.ic_controls -> {
                // The depth slider only opens for the selected layer, and its progress is set from
                // that layer's stored depthGyro.
                val selected = layerAdapter?.selectedPosition == position
                if (!selected) showToast(getString(R.string.please_select_layer), null)
                else {
                    // Inverts the slider mapping back onto the 0..100 slider, so a depth of 0.9
                    // shows as 100 and 0.475 shows as 50.
                    depth_slider.progress =
                            layerInfos[position].layerInfo?.let { ((it.depthGyro - 0.05f) / 0.84999996f * 100f).roundToInt().coerceAtLeast(0) } ?: 0
                    depthControlContainer.show()
                }
            }
            else -> {
                updateLayerControls(position, layerInfo = model.layerInfo!!)
                // Enables only the tapped layer's PhotoView, so gestures move just that layer; an
                // index error while walking the list is ignored.
                for (i in 0 until layer_display.childCount) {
                    try {
                        val thumbModel = layerInfos[i]
                        thumbModel.photoView?.isEnabled = i == position
                        layerAdapter?.run {
                            val oldPosition = selectedPosition
                            selectedPosition = position
                            notifyItemChanged(oldPosition)
                            notifyItemChanged(position)
                        }
                    } catch (t: IndexOutOfBoundsException) {
                        // ignored
                    }
                }
            }
        }
    }

    fun openEffects(view: View) {
        // Only one effect layer is allowed.
        if (hasEffectLayer) {
            showToast(getString(CoreR.string.effect_already_added), null)
            return
        }
        val size = layerInfos.size
        val isSuperPremium = UserManager.isSubscribed() || UserManager.isPremiumUser()
        // Size 1 means only the placeholder is present.
        if (size == 1) {
            showToast(getString(CoreR.string.at_least_one_effect), null)
        } else if (size > 4 && !isSuperPremium) {
            val premiumDialog = PremiumPromptDialog()
            val args = Bundle()
            args.putBoolean("key_show_for_premium", true)
            args.putBoolean("key_show_for_ads", false)
            args.putBoolean("key_show_for_buy_one_button", false)
            args.putInt("key_theme", R.style.PremiumDialogTheme)
            args.putString("openFrom", "EffectButton")
            premiumDialog.arguments = args
            premiumDialog.showDialog(supportFragmentManager, "premium")
        } else if (isSuperPremium && size == maxLayers) {
            showToast(getString(CoreR.string.max_layer_reached), null)
        } else {
            // The new effect goes in after the existing layers.
            showEffectFragment(view, layer_display.childCount, false)
        }
    }

    @SuppressLint("WrongViewCast")
    fun initViews() {
        when (useAnimatedTransition) {
            true -> {
                // On the animated path the fade is launched as a coroutine on the main dispatcher
                // instead of running inline.
                scope.launch(UiDispatchers.main()) {
                    findViewById<View>(R.id.clContainer).animate().alpha(1f).setDuration(300)
                }
            }
            false -> {
                root.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.background_md_grey_900_2))
                findViewById<View>(R.id.clContainer).animate().alpha(1f).setDuration(300)
            }
        }
    }

    override fun onEffectSelected(info: LayerInfo?, imagePath: String?,
                                  isTransparent: Boolean, isPremium: Boolean, isSVG: Boolean) {
        // While paused the fragment is left in place and pendingDismiss is set, so
        // onResumeFragments pops it after resume; the chosen layer is added in either case.
        if (!paused) {
            revealAnimator?.cancel()
            effect_container.visibility = View.GONE
            supportFragmentManager.popBackStack()
            fl_theme_actions.scaleX = 1f
            fl_theme_actions.scaleY = 1f
            effectFragment = null
        } else pendingDismiss = true
        // A null image path adds nothing and shows an invalid-path toast.
        imagePath?.run { addLayer(info, this, isTransparent, isSVG) }
                ?: showToast(getString(CoreR.string.path_not_valid), null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request 108 closes the editor at once.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            finish()
            return
        }
        // Request 1103 is the wallpaper-set result. Success logs the event and either runs
        // EditorTask code 4 or, in mode 2, reports the applied folder. Cancel reports after 200 ms
        // unless the activity is finishing, and the save tooltip is shown in both cases.
        if (requestCode == 1103) {
            if (resultCode == RESULT_OK) {
                Analytics.logEvent("wallpaper_set", hashMapOf("WALLPAPER_TYPE" to "-5"))
                if (wallpaperMode != 2) {
                    safeRun(EditorTask(this, 4), null)
                } else {
                    themeRepository.onWallpaperApplied(LayerUtils.getFolder(layerModel.getModel(false)))
                }
            } else scope.launch(Dispatchers.IO) {
                delay(200)
                if (!isFinishing) themeRepository.onWallpaperCancelled(null)
            }
            val target = findViewById<View>(R.id.btn_save)
            target.showTooltip("tooltip_3_shown", getString(CoreR.string.tool_tip_3_text), TooltipGravity.TOP)
        }
    }

    override fun onPause() {
        super.onPause()
        adView?.adHolder?.pause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        adView?.adHolder?.resume()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Cleared here rather than in onResume, because fragment transactions are only allowed
        // again once the fragments have resumed.
        paused = false
        if (pendingDismiss) {
            pendingDismiss = false
            effect_container.visibility = View.GONE
            supportFragmentManager.popBackStack()
            fl_theme_actions.scaleX = 1f
            fl_theme_actions.scaleY = 1f
            effectFragment = null
        }
        // Keeps the container's visibility in step with whether an effect fragment is still
        // attached.
        if (effectFragment == null) effect_container.visibility = View.GONE
        else effect_container.visibility = View.VISIBLE
    }

    fun help(v: View) {
        // Nothing is shown when there is no presenter, and the dialog is only built when it has a
        // window.
        presenter?.run {
            val params = hashMapOf<String, String>()
            val builder = AlertDialog.Builder(this@CreateThemeActivity)
            val inflater = LayoutInflater.from(this@CreateThemeActivity)
            val dialogView = inflater.inflate(R.layout.layout_help_dialog_create_theme, null)
            builder.setView(dialogView)
            val alertDialog = builder.create()
            if (alertDialog.window != null) {
                alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.window?.attributes?.windowAnimations = R.style.DialogSizeAnim
                val actions = HelpDialogActions(alertDialog, params, this@CreateThemeActivity, this)
                dialogView.findViewById<FontTextView>(R.id.tv_title).setText(R.string.fake)
                dialogView.findViewById<FontTextView>(R.id.tv_message).text = getString(R.string.help_text)
                dialogView.findViewById<FontTextView>(R.id.tv_positive).run {
                    text = getString(R.string.help)
                    setOnClickListener(DialogButtonClickListener(actions, 3))
                }
                dialogView.findViewById<FontTextView>(R.id.tv_neutral).run {
                    text = getString(R.string.cancel)
                    setOnClickListener(DialogClickAction(actions, 5))
                }
                dialogView.findViewById<FontTextView>(R.id.tv_negative).run {
                    setText(R.string.delete)
                    setOnClickListener(EditorAction(actions, 5))
                }
                alertDialog.show()
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open effect panel with a 500 ms anticipating animation from 1 to 0
        // instead of leaving the screen.
        if (effectFragment != null) {
            with(ValueAnimator.ofFloat(1f, 0f)) {
                revealAnimator = this
                duration = 500
                interpolator = AnticipateInterpolator()
                addUpdateListener(EffectCloseListener(this@CreateThemeActivity))
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!isFinishing) {
                            try {
                                effect_container.scaleX = 0f
                                effect_container.scaleY = 0f
                                effect_container.alpha = 0f
                                // The expression is 1.2 minus 0.2, so the action bar returns to
                                // scale 1.0 once the panel has gone.
                                fl_theme_actions.scaleY = 1.2f - (1 - 0f) / 5
                                fl_theme_actions.scaleX = 1.2f - (1 - 0f) / 5
                                supportFragmentManager.popBackStack()
                            } catch (e: Exception) {
                            }
                        }
                        // Cleared even when the activity is finishing, so a later back press does
                        // not try to close the panel again.
                        effectFragment = null
                        effect_container.visibility = View.GONE
                    }
                })
                start()
            }
            return
        }
        // Then, in order: an open depth panel is hidden. If nothing has changed since
        // touchIntercepted was set, or there are no layers, the screen closes after starting
        // PNGCompressionService on the theme folder. Otherwise the user is asked whether to
        // revert.
        val depthSeekBarVisible = depthControlContainer.visibility == View.VISIBLE
        if (depthSeekBarVisible) depthControlContainer.hide()
        else if (layer_display.touchIntercepted || layer_display.childCount <= 0) {
            val folder = LayerUtils.getFolder(layerModel.getModel(false))
            val intent = Intent(AppLWP.appContext, PNGCompressionService::class.java)
            intent.putExtra("lwp_model", folder)
            AppLWP.appContext.startService(intent)
            revealBack()
        } else Dialogs.showConfirm(this, getString(CoreR.string.revert_changes),
                getString(CoreR.string.not_save_message), RevertAction(this, 0))
    }

    fun performAction(view: View) {
        // Runs only when the selection points at a real layer rather than the placeholder.
        if (layer_display.childCount > (layerAdapter?.selectedPosition ?: 0)) {
            val photoView = layerInfos[layerAdapter?.selectedPosition ?: 0].photoView
            val layerInfo = layerInfos[layerAdapter?.selectedPosition ?: 0].layerInfo
            photoView?.run {
                // Any transform marks the theme as edited, so leaving will ask for confirmation.
                layer_display.touchIntercepted = false
                when (view.tag as Int) {
                    2 -> {
                        a(1)
                        if (layerInfo != null) layerInfo.isFlipHorizontally = !layerInfo.isFlipHorizontally
                    }
                    3 -> {
                        a(0)
                        if (layerInfo != null) layerInfo.isFlipVertically = !layerInfo.isFlipVertically
                    }
                    1 -> {
                        // Each tap adds 90° to the view, and the resulting angle is stored as an
                        // integer on the layer.
                        setRotationBy(90f)
                        rotation = rotationBy
                        layerInfo?.rotationAngle = rotation.toInt()
                    }
                    4 -> {
                        if (layerInfo != null) layerInfo.isStatic = !layerInfo.isStatic
                        // Toggling static changes how the thumbnail is drawn, so that item is
                        // refreshed.
                        layerAdapter?.notifyItemChanged(layerAdapter?.selectedPosition ?: 0)
                    }
                }
                updateLayerControls(layerAdapter?.selectedPosition ?: 0, layerInfo = layerInfo)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole list, placeholder included, is saved; onRestoreInstanceState keeps it only for
        // new themes.
        outState.putParcelableArrayList("layerInfo", layerInfos)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        root.setBackgroundColor(
                ContextCompat.getColor(this, R.color.background_md_grey_900_2))
        // An existing theme reloads from the intent model instead, so its saved copy is dropped.
        if (!editingExisting) savedLayerInfos = savedInstanceState.getParcelableArrayList("layerInfo")
    }

    override fun isSwipeable(position: Int): Boolean {
        // Position 0 cannot be dragged, and only entries with sortOrder 0 can, which leaves out
        // the sortOrder -1 placeholder.
        return position < layerInfos.size && position > 0 && layerInfos[position].sortOrder == 0
    }

    override fun k(position: Int): Boolean {
        return position < layerInfos.size && position > 0 && layerInfos[position].sortOrder == 0
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        scope.launch(UiDispatchers.main()) {
            // Swaps the display views and list entries, then queues a fresh order sync after
            // cancelling the previous one.
            swapLayers(this@CreateThemeActivity, fromPosition, toPosition)
        }
        activeJob?.cancel()
        activeJob = scope.launch(UiDispatchers.main()) { syncLayerOrder(this@CreateThemeActivity) }
    }

    override fun canRemoveLayer(position: Int): Boolean {
        // The placeholder and anything past the real layers cannot be removed.
        if (position >= layer_display.childCount) return false
        var canRemove = false
        try {
            // Effect layers cannot be swiped away; a null layerInfo throws, which leaves canRemove
            // false.
            canRemove = layerInfos[position].layerInfo!!.type != 1
        } catch (e: Exception) {
        }
        if (!canRemove) {
            safeRun(ShowToastTask(R.string.can_not_delete_theme), null)
        }
        return canRemove
    }

    override fun onItemRemoved(position: Int, view: View) {
        removeLayer(position)
        // Removing the base layer reopens the chooser with "back" set, so a new base can be
        // picked.
        if (position == 0) showEffectFragment(view, position, show4Chooser = false)
    }

    override fun getModelAt(position: Int): CreateThemeModel? {
        // Returns null for out-of-range positions instead of throwing.
        return if (position > -1 && position < layerInfos.size) layerInfos[position] else null
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.run { adHolder.destroy() }
        // Stops pending exports, swaps and order syncs before the files they may touch are deleted
        // below.
        scopeJob.cancel()
        presenter?.release()
        activeJob?.cancel()
        FileUtils.DeleteFolderTask(null).execute(
                FileUtils.getThemeFolder(LayerUtils.getFolder(layerModel.getModel(true))))
        // The temp folder is created if missing and then queued for deletion, so the delete task
        // always receives an existing folder.
        val tempFolder = File(File(storage.baseFolder, ".backup"), ".temp")
        if (!tempFolder.exists()) {
            tempFolder.mkdirs()
        }
        FileUtils.DeleteFolderTask(null).execute(tempFolder)
        try {
            layerInfos.forEach { model ->
                val uri = if (model.layerInfo?.type != 1) Uri.parse("file://${model.layerInfo?.localPath}")
                else Uri.parse(
                        "file://${FileUtils.getThemeFolder(model.layerInfo?.name)}${File.separator}effect${File.separator}preview_thumb.png")
                ImagePipelineFactory.getInstance().imagePipeline.a(uri)
            }
        } catch (e: Exception) {
            Analytics.logException(e)
        }
    }

    fun computeLayerLimit() {
        val lwp = lwpModel
        val layerCount = lwp?.layerInfo?.size
        // No model gives 8. A model with more layers than the current limit raises it to at least
        // 8, so 10 layers gives 10 and 7 gives 8; a smaller model keeps the current value.
        when {
            layerCount == null -> maxLayers = 8
            layerCount > maxLayers -> maxLayers = if (layerCount > 8) layerCount
            else 8
        }
        // Any depth-masked layer caps the editor at 3 layers, whatever the result above.
        if (hasDepthMaskState.value == true) {
            maxLayers = 3
        }
    }

    fun showEffectFragment(view: View?, position: Int, show4Chooser: Boolean) {
        if (isFinishing) return

        val args = Bundle()
        // "back" is true only when the chooser opens for the base layer.
        if (position == 0) {
            args.putBoolean("back", true)
        } else args.putBoolean("back", false)
        args.putBoolean("open_effect_tab", view?.id == R.id.btn_effects)
        args.putBoolean("show_effect_tab", !hasEffectLayer)
        // The 4-chooser and the effect tab are both suppressed once an effect layer exists.
        args.putBoolean("show_4_chooser", if (hasEffectLayer) false else show4Chooser)

        effectFragment = EffectFragment()
        effectFragment!!.arguments = args

        effect_container.visibility = View.VISIBLE
        effect_container.alpha = 1f

        supportFragmentManager.beginTransaction()
                .replace(R.id.effect_container, effectFragment!!)
                .addToBackStack("fragment")
                .commit()

        val location = IntArray(2)
        // view must be non-null here; its window position gives the centre that both panels scale
        // from.
        view!!.getLocationInWindow(location)//Get the X,Y of that button
        val centerX = (view.width / 2 + location[0]).toFloat()
        val centerY = (view.height / 2 + location[1]).toFloat()

        // Using the tapped view's centre as the pivot makes the panel grow out of the button and
        // the action bar shrink towards it.
        effect_container.pivotX = centerX
        effect_container.pivotY = centerY
        fl_theme_actions.pivotX = centerX
        fl_theme_actions.pivotY = centerY

        // The 0 to 1 value is applied frame by frame by EffectRevealListener over 500 ms,
        // overshooting before it settles.
        revealAnimator = ValueAnimator.ofFloat(0f, 1f)
        revealAnimator!!.duration = 500
        revealAnimator!!.interpolator = OvershootInterpolator()
        revealAnimator!!.addUpdateListener(EffectRevealListener(this))
        revealAnimator!!.start()
    }

    /** Closes the screen with a circular reveal when it was opened with a shared element transition. */
    fun revealBack() {
        if (useAnimatedTransition) {
            val layout = root
            // The circle shrinks from the root's full width down to half the fab's width, around
            // the root's centre.
            val endRadius = fab.width / 2
            val callback = object : RevealCallback {
                override fun onRevealStart() {}

                override fun onRevealEnd() {
                    findViewById<View>(R.id.clContainer).alpha = 0f
                    // Runs after the reveal ends, so the content is hidden before the shared
                    // element return plays.
                    TransitionHelper.Api21Impl.finishAfterTransition(this@CreateThemeActivity)
                }
            }
            val centerX = (layout.right + layout.left) / 2
            val centerY = (layout.bottom + layout.top) / 2
            val animator = ViewAnimationUtils.createCircularReveal(layout, centerX, centerY,
                    layout.width.toFloat(), endRadius.toFloat())
            animator.addListener(RevealAnimatorListener(layout, this, callback))
            animator.duration = 300
            animator.start()
        } else {
            // Calls the superclass directly, so the overridden onBackPressed above does not run
            // again.
            super.onBackPressed()
        }
    }

    fun updateLayerControls(position: Int, layerInfo: LayerInfo?) {
        if (layerInfo == null) return
        horizontal_flip_indicator.visibility = if (layerInfo.isFlipHorizontally) View.VISIBLE else View.GONE
        vertical_flip_indicator.visibility = if (layerInfo.isFlipVertically) View.VISIBLE else View.GONE
        rotate_indicator.visibility = if (layerInfo.rotationAngle != 0) View.VISIBLE else View.GONE
        // The static toggle is hidden for the base layer and for effects. It is shown only when
        // hasDepthMaskState is explicitly false; a true or unset value leaves it as it was.
        if (position == 0 || layerInfo.type == 1) {
            ivStatic.hide()
        } else if (hasDepthMaskState.value == false) {
            ivStatic.show()
            ivStatic.setImageDrawable(
                    if (layerInfo.isStatic) AppCompatResources.getDrawable(this, R.drawable.ic_run_grey_800)
                    else AppCompatResources.getDrawable(this, R.drawable.ic_static_grey_800))
        }
    }

    fun addLayer(info: LayerInfo?, path: String, addAtTop: Boolean, applyExifRotation: Boolean) {
        info?.run {
            // The count is raised before decoding, and the failed-decode branch below lowers it
            // again.
            if (depthMaskName != null) {
                depthMaskCount++
            }
            if (depthMaskName != null && hasDepthMaskState.value != true) {
                hasDepthMaskState.m(true)
            }
            if (depthMaskName != null && depthGyro == 0f) {
                // An unset depth (0) gets a default by mask order: 0.4 for the first masked layer,
                // 0.2 for the second and 0.08 for later ones.
                depthGyro = when (depthMaskCount) {
                    1 -> 0.4f
                    2 -> 0.2f
                    else -> 0.08f
                }
            }
        }
        // Refreshes the controls for the slot the layer will take: 0 at the top, or the current
        // placeholder index.
        if (addAtTop) updateLayerControls(0, info)
        else updateLayerControls(layerInfos.size - 1, info)
        val photoView = PhotoView(this, null, 0)
        photoView.scaleType = ImageView.ScaleType.CENTER
        photoView.setOnMatrixChangeListener(this)
        val isEffect = info != null && info.type == 1
        layerAdapter?.hasEffect = isEffect
        // Effect layers are sized to the effect view's bounds and other layers to the display's
        // bounds, and the size calculation below uses these values.
        if (isEffect) {
            hasEffectLayer = true
            Edge.TOP.a = effect.top
            Edge.BOTTOM.a = effect.bottom
            Edge.LEFT.a = effect.left
            Edge.RIGHT.a = effect.right
        } else {
            Edge.TOP.a = layer_display.top
            Edge.BOTTOM.a = layer_display.bottom
            Edge.LEFT.a = layer_display.left
            Edge.RIGHT.a = layer_display.right
        }

        photoView.setImageBoundsListener { }
        val uri = Uri.parse("file://$path")
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // This pass reads only the dimensions, which choose the sample size before any pixels are
        // decoded.
        BitmapFactory.decodeFile(path, options)
        var imageHeight = options.outHeight
        var imageWidth = options.outWidth

        var inSampleSize = 1

        if (imageHeight > 512 || imageWidth > 512) {
            val halfHeight = imageHeight / 2
            val halfWidth = imageWidth / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= 512 && halfWidth / inSampleSize >= 512) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(path, options)

        val rotation: Float
        // EXIF orientation is applied only when the caller asks for it; onEffectSelected passes
        // its isSVG flag here.
        if (applyExifRotation) {
            var orientation = 0
            try {
                val ei = ExifInterface(File(path.replace("file://", "")).toString())
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }.toInt().toFloat()
            photoView.setRotationTo(rotation)
            photoView.rotation = rotation
        }
        // A file that cannot be decoded adds nothing and undoes the depth mask count raised above.
        if (bitmap == null) {
            if (info?.depthMaskName != null) depthMaskCount--
            showToast(getString(CoreR.string.path_not_valid), null)
            return
        }
        val drawable = BitmapDrawable(resources, bitmap)
        imageHeight = drawable.intrinsicHeight
        imageWidth = drawable.intrinsicWidth
        val leftRight = Edge.RIGHT.a - Edge.LEFT.a
        val topBottom = Edge.BOTTOM.a - Edge.TOP.a
        var scale = 1f
        // Landscape or square images are scaled so their height fills the bounds plus 4 px, and
        // portrait ones so their width does; a 1500x1000 image in 1080 px tall bounds gets
        // 1084/1000 = 1.084. The maximum zoom is 3x and the medium zoom 2x of that.
        if (imageHeight <= imageWidth) {
            scale = (topBottom + 4f) / imageHeight
        } else if (imageWidth < imageHeight) {
            scale = (leftRight + 4f) / imageWidth
        }
        photoView.a.a = scale
        photoView.maximumScale = 3 * scale
        photoView.mediumScale = 2 * scale
        photoView.scale = scale
        photoView.setImageDrawable(drawable)
        photoView.a.C = uri
        // New layers go either to the top or just before the placeholder.
        val position = if (addAtTop) 0 else layerInfos.size - 1
        val model = CreateThemeModel()
        model.layerInfo = info
        model.photoView = photoView
        // Below the limit the entry is inserted; the last item and, after a top insert, the old
        // first item are refreshed as well.
        if (layerInfos.size < maxLayers) {
            layerInfos.add(position, model)
            layerAdapter?.notifyItemInserted(position)
            layerAdapter?.notifyItemChanged(layerInfos.size - 1)
            if (position == 0 && layerInfos.size > 1) layerAdapter?.notifyItemChanged(1)
        } else if (position == 0 && layerInfos.size == maxLayers) {
            // list is full: the new top layer pushes out the last entry
            layerInfos.add(position, model)
            layerInfos.removeAt(layerInfos.size - 1)
            layerAdapter?.notifyDataSetChanged()
        } else {
            layerInfos[position] = model
            layerAdapter?.notifyItemChanged(position)
        }
        // The display view goes in at the same index as the list entry, which keeps the two
        // aligned.
        layer_display.addModelView(photoView, position, model)
        // Moves the selection to the new layer and redraws both the old and the new thumbnail.
        layerAdapter?.run {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
        photoView.b_4 = this
        val attacher = photoView.a
        attacher.e = this
        attacher.f = position
        val detector = attacher.j
        detector.k = this
        detector.l = position
        setToolbarVisible(true)
        try {
            // Hints appear only for new themes: after the first layer a runnable is posted with a
            // 500 ms delay, and after the second a tooltip points at the preview button.
            if (!editingExisting) {
                if (layer_display.childCount == 1) rv_layers.postDelayed(EditorRunnable(this, 0), 500L)
                if (layer_display.childCount == 2) {
                    val target = findViewById<View>(R.id.btn_preview)
                    target.showTooltip("tooltip_2_shown", getString(CoreR.string.tool_tip_2_text), TooltipGravity.TOP)
                }
            }
        } catch (e: Exception) {
            Analytics.logException(e)
        }
    }

    fun setToolbarVisible(visible: Boolean) {
        btn_horizontal_flip.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        btn_vertical_flip.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        btn_rotate.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
    }

    fun deleteLayerFile(position: Int) {
        // Deletes the file named by the preview model's layer at this index; an index past that
        // model's layers is ignored.
        if (layerModel.getModel(true).layerInfo.size > position)
            File(FileUtils.getThemeFolder(LayerUtils.getFolder(layerModel.getModel(true))).toString()
                    + File.separator + layerModel.getModel(true).layerInfo[position].name).delete()
    }

    fun removeLayer(position: Int) {
        try {
            // The flags are updated before the entry is removed, because they read the removed
            // layer's type and mask.
            val theme = layerInfos[position]
            val type = theme.layerInfo!!.type
            if (type == 1) hasEffectLayer = false
            layerAdapter?.hasEffect = hasEffectLayer
            if (theme.layerInfo?.depthMaskName != null) {
                depthMaskCount--
            }
            layerInfos.removeAt(position)
            layerAdapter?.notifyItemRemoved(position)
            layer_display.removeModel(theme)
            deleteLayerFile(position)
            // Every later thumbnail moves down one place, so their views are rebound.
            layerAdapter?.notifyItemRangeChanged(position, layerInfos.size - position)
            // Re-adds the placeholder whenever the last entry is no longer one.
            if (layerInfos[layerInfos.size - 1].sortOrder != -1) {
                addPlaceholder(layerInfos)
                layerAdapter?.notifyItemInserted(layerInfos.size - 1)
            }
            layer_display.touchIntercepted = false
            // If the removed layer was at or before the selection, the selection moves back one
            // place, or to 0 when the base layer was removed and layers remain.
            if (position <= layerAdapter?.selectedPosition.orZero()) {
                if (position > 0) {
                    layerAdapter?.run {
                        val previous = selectedPosition.orZero() - 1
                        val oldPosition = selectedPosition
                        selectedPosition = previous
                        notifyItemChanged(oldPosition)
                        notifyItemChanged(previous)
                    }
                } else if (layer_display.childCount > 0) layerAdapter?.run {
                    val oldPosition = selectedPosition
                    selectedPosition = 0
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(0)
                }
            }
            if (layer_display.childCount == 0) {
                setToolbarVisible(false)
            }
            // If removing the base layer leaves an effect at index 0, that effect is removed too,
            // through a recursive call.
            if (position == 0 && layerInfos.size > 0
                    && layerInfos[position].layerInfo?.type == 1) {
                removeLayer(0)
            }
            // The depth mask state is cleared once only the placeholder remains or no masked
            // layers are left.
            if (layerInfos.size == 1 || depthMaskCount == 0) hasDepthMaskState.j(false)
        } catch (e: Exception) {
            Analytics.logException(e)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Preview and save run as EditorTask codes 1 and 2.
            R.id.btn_preview -> safeRun(EditorTask(this, 1), null)
            R.id.btn_save -> safeRun(EditorTask(this, 2), null)
            R.id.tv_post -> {
                // An existing theme that is not owned cannot be posted. Otherwise a signed-in user
                // goes to saveClicked, and anyone else gets the login dialog, whose listener takes
                // over after login.
                if (editingExisting && !owned) {
                    showToast(getString(CoreR.string.can_not_post_other_wallpaper), null)
                } else if (UserManager.isLoggedIn()) saveClicked()
                else safeRun({
                    val loginDialog = LoginDialog()
                    loginDialog.loginListener = LoginResultListener(this)
                    loginDialog.showDialog(supportFragmentManager, "LoginDialog_Create_theme")
                }, null)
            }
            R.id.iv_back -> onBackPressed()
        }
    }

    fun saveClicked() {
        // Saving needs at least two layers, unless a single layer carries a depth mask.
        if (layer_display.childCount == 0) showToast(getString(CoreR.string.add_layers), null)
        else if (layer_display.childCount == 1 && depthMaskCount == 0)
            showToast(getString(CoreR.string.add_more_layers), null)
        else if (layer_display.touchIntercepted) layer_display.post(androidx.emoji2.text.m_2(this, 7))
        else safeRun(EditorTask(this, 3), null)
    }

    override fun onMatrixChanged(rect: RectF) {
        // Any pan or zoom marks the theme as changed, so leaving will ask whether to revert.
        layer_display.touchIntercepted = false
    }

    companion object {

        /**
         * Shared by every instance and kept after this screen closes; computeLayerLimit rewrites
         * it on each onCreate.
         */
        var maxLayers = 6

    }
}
