/*
 * Hosts a swipeable full-screen preview of live wallpapers and the actions a user can take on the
 * one shown. A list of model containers arrives through the intent, is trimmed to a window around
 * the tapped item by start, and feeds PreviewPagerAdapter, which makes one preview fragment per
 * page. When paging settles, or a fragment reports its layers through q, applyLayers pushes those
 * layers into a single parallax or GL preview fragment and the info card is revealed after a short
 * delay. Edit, delete, report and resubmit run from a bottom sheet and dialogs, and every removal
 * goes through k. The activity keeps other screens in step through local broadcasts.
 */
package com.`in`.w3d.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.opengl.GLES20
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import com.`in`.w3d.model.ModelContainer
import com.`in`.w3d.model.OptionsDialogItem
import com.`in`.w3d.services.UploadService
import com.`in`.w3d.theme.CreateThemeActivity
import com.`in`.w3d.ui.customviews.AdMobWrapperLayout
import com.`in`.w3d.ui.fragment.BasePreviewFragment
import com.`in`.w3d.ui.fragment.PlaceholderPreviewFragment
import com.`in`.w3d.ui.fragment.PreviewFragment
import com.`in`.w3d.ui.fragment.SecondaryPreviewFragment
import com.`in`.w3d.ui.preview.PreviewPageTransformer
import com.`in`.w3d.ui.preview.fragment.Lwp4dPreviewFragment
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo
import android.content.SharedPreferences
import app.ads.util.adEditRemainingTime
import app.ads.util.delete
import app.ads.util.privateEffectKeyCount
import app.ads.util.showToast
import app.api.repo.AdSettings
import app.dialog.MessageDialog
import app.dialog.OptionsBottomSheet
import app.mainui.FinishActivityClickListener
import app.model.ActionModel as ActionBody
import app.model.folder.getFolder
import app.model.folder.isOwned
import app.network.ApiClient
import app.premium.dialog.ProWallpaperFragment
import app.storage.WallpaperCache
import app.util.AppPrefs
import app.util.FileUtils
import app.util.RemoteConfig
import app.util.UserManagerImpl
import app.util.dismissDialog
import app.util.showDialog
import app.wallpaper.parallax.ParallaxWallpaperFragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.crashlytics.android.Crashlytics
import com.facebook.drawee.drawable.ScalingUtils
import io.fabric.sdk.android.Fabric
import org.koin.android.ext.android.get
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Also serves as the OnPreviewListener for the page fragments, which reach it through getHandler,
 * a, j, k and q.
 */
class PreviewActivity : AppCompatActivity(), View.OnClickListener, BasePreviewFragment.OnPreviewListener {

  var viewPager: ViewPager? = null

  /**
   * Holds the settled page index. It is -1 while a swipe is in progress, which makes q and any
   * pending showBottomBar call do nothing until paging is idle again.
   */
  var selectedPosition: Int? = 0

  /**
   * Comes from the "tab" intent extra and is returned to fragments by a(). When it equals
   * "download", updateReceiver is registered.
   */
  private var tab: String? = null

  /**
   * Built in onCreate over the same list object as modelList, so removals through k change
   * modelList as well.
   */
  private var adapter: PreviewPagerAdapter? = null

  var modelList: ArrayList<ModelContainer<LWPModel>>? = null

  /**
   * Set by updateReceiver and read in onResume, where it triggers one notifyDataSetChanged so the
   * pages are rebuilt.
   */
  private var needsRefresh: Boolean = false

  private var optionsDialog: OptionsBottomSheet? = null

  private var nameText: TextView? = null

  private var authorText: TextView? = null

  private var messageText: TextView? = null

  private var avatarView: SimpleDraweeView? = null

  private var userNameText: TextView? = null

  private var userSection: View? = null

  private var cardView: CardView? = null

  private var adMobLayout: AdMobWrapperLayout? = null

  /**
   * Model of the page most recently selected or reported by q. It is the model passed to
   * applyLayers when paging settles.
   */
  private var currentModel: LWPModel? = null

  private var modelPreviewFragment: ParallaxWallpaperFragment? = null

  private var glPreviewFragment: Lwp4dPreviewFragment? = null

  /**
   * Bound to the main looper. It runs the delayed card reveals and is handed to fragments through
   * getHandler.
   */
  private val previewHandler = PreviewHandler(Looper.getMainLooper())

  /**
   * Loads layers into the shared preview slot R.id.preview. A depthType of 0 selects the parallax
   * renderer and any other value selects the GL renderer. A fragment already attached under the
   * tag is updated in place; otherwise the prepared fragment is attached with the model and layers
   * as arguments.
   */
  fun applyLayers(model: LWPModel?, layers: ArrayList<LayerInfo>?) {

    // Stops delayed or late calls from committing fragment transactions once the activity is
    // closing.
    if (isFinishing) return

    val args = Bundle()
    args.putParcelable("lwp_model", model)
    args.putParcelableArrayList("lwp_layer_info", layers)

    // both preview fragments share one tag, so only one of them is attached at a time
    if (model != null && model.depthType.toInt() == 0) {
      val existingPreview = supportFragmentManager.findFragmentByTag("javaClass") as? ParallaxWallpaperFragment
      if (existingPreview != null) {
        existingPreview.apply {
          val wallpaperType = model.wallpaperType
          // In this branch layers must be non-null, or the !! throws.
          val previewLayerInfo = layers!!
          core3dParallax.apply {
            // The intensity is reset to 50 on every layer update before the new layers are
            // applied.
            parallaxIntensity = 50.0f
            updateLayers(previewLayerInfo, wallpaperType)
          }
        }
      } else {
        // Both prepared fragments are created at the end of onCreate, so a call made before that
        // point skips the attach.
        modelPreviewFragment?.apply {
          arguments = args
          supportFragmentManager.beginTransaction()
              .replace(R.id.preview, this, "javaClass")
              .commitAllowingStateLoss()
        }
      }
    } else {
      // Any depthType other than 0, or a null model, takes this GL branch.
      val existingPreview = supportFragmentManager
          .findFragmentByTag("javaClass") as? Lwp4dPreviewFragment
      if (existingPreview != null) {
        glPreviewFragment?.apply {
          previewLayers = layers
          // Null layers mean the preview should be emptied, so the renderer's GL objects are
          // released rather than refreshed.
          if (layers == null) {
            // releases the GL programs, textures and buffer held by the renderer
            val glRenderer = renderer?.renderer
            if (glRenderer != null) {
              try {
                glRenderer.vertexBuffer = null
                GLES20.glDeleteProgram(glRenderer.shaderProgram)
                GLES20.glDeleteProgram(glRenderer.maskShaderProgram)
                val textures = glRenderer.textures
                if (textures != null) {
                  GLES20.glDeleteTextures(textures.size, textures, 0)
                  glRenderer.textures = null
                }
                val otherTextures = glRenderer.maskTextures
                if (otherTextures != null) {
                  GLES20.glDeleteTextures(otherTextures.size, otherTextures, 0)
                  glRenderer.maskTextures = null
                }
                glRenderer.layers!!.clear()
                glRenderer.layers = null
              } catch (ignore: Exception) {
              }
              // Set outside the try, so the flag is cleared even when one of the release steps
              // throws partway through.
              glRenderer.texturesLoaded = false
            }
          } else {
            // The zoom animation flag defaults to true when the preference has never been saved.
            renderer?.refreshTheme(layers, AppPrefs.getBoolean("lwp4d_sKey_zoom_animation", true))
          }
        }
      } else {
        glPreviewFragment?.apply {
          arguments = args
          supportFragmentManager.beginTransaction()
              .replace(R.id.preview, this, "javaClass")
              .commitAllowingStateLoss()
        }
      }
    }
  }

  /**
   * Reads and validates the list and position, builds the pager, wires its listener, binds the
   * first model's info and finally creates the two preview fragments that applyLayers attaches.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_preview)
    // The result is RESULT_OK from the start, so the caller of start (request 108) receives OK
    // however the screen is closed.
    setResult(Activity.RESULT_OK)

    // The ad wrapper is looked up only when the remote flag is on; otherwise adMobLayout stays
    // null and the pause, resume and destroy calls skip it.
    if (RemoteConfig.mRemoteConfig.getValueAsBoolean("inner_screen_ads")) {
      adMobLayout = findViewById(R.id.ad_mob_wrapper)
      adMobLayout?.run {
        showAd()
      }
    }

    // The card's percent aspect ratio is set below to height / width × 40 / 100; a 1920×1080
    // screen gives 1920 / 1080 × 0.4 ≈ 0.71.
    cardView = findViewById(R.id.card_view)

    // A failed read of the parcelable list is caught, so modelList stays null and the fallback
    // below takes over.
    try {
      modelList = intent.getParcelableArrayListExtra("lwp_list")
    } catch (e: Exception) {
      showToast("You might clear data of application.")

      if (Fabric.isInitialized()) {
        Crashlytics.setUserEmail(UserManagerImpl.currentUser?.email)
        Crashlytics.logException(e)
      }
    }

    (cardView?.layoutParams as PercentRelativeLayout.LayoutParams).percentLayoutInfo.aspectRatio =
        resources.displayMetrics.heightPixels.toFloat() / resources.displayMetrics.widthPixels * 40 / 100

    selectedPosition = intent.getIntExtra("lwp_selected_pos", 0)

    // Falls back to a single item when the list is missing or empty, or when the position is
    // outside 0 until size. For example, a size of 3 with position 3 takes this path.
    if (modelList.isNullOrEmpty() || modelList?.size!! <= selectedPosition!!
        || selectedPosition!! < 0) {
      val lwpModel = intent.getParcelableExtra<LWPModel>("deeplink")

      // The fallback page is wrapped as type 3, which the adapter turns into a PreviewFragment.
      modelList = ArrayList<ModelContainer<LWPModel>>().apply {
        add(ModelContainer<LWPModel>().apply {
          data = lwpModel
          type = 3
        })
      }

      // Without a deeplink model there is nothing to show, so the activity closes before any view
      // wiring happens.
      if (lwpModel == null) {
        showToast(getString(R.string.something_went_wrong))
        finish()
        return
      }
    }

    viewPager = findViewById(R.id.view_pager)
    adapter = modelList?.let { PreviewPagerAdapter(supportFragmentManager, it) }
    viewPager?.adapter = adapter
    // Keeps two pages on each side of the current one alive, so neighbours are already built when
    // a swipe starts.
    viewPager?.offscreenPageLimit = 2
    viewPager?.currentItem = selectedPosition!!

    // Together with the negative margin below, clipChildren false lets neighbouring pages draw
    // into view beside the current one.
    viewPager?.clipChildren = false

    val screenWidth = resources.displayMetrics.widthPixels
    // A quarter of the width is removed from the gap between pages; on a 1080 px screen the page
    // margin becomes -270 px.
    val removeMargin = (screenWidth * 0.25).toInt()
    viewPager?.pageMargin = -removeMargin

    val factor = 0.2f
    val pageTransformer = PreviewPageTransformer(factor)
    viewPager?.setPageTransformer(false, pageTransformer)

    viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float,
          positionOffsetPixels: Int) {
      }

      // An index past the list end keeps the previous currentModel, and a null model skips
      // binding.
      override fun onPageSelected(position: Int) {
        modelList?.let {
          if (position < it.size) {
            currentModel = it[position].data
          }

          bindModelInfo(currentModel ?: return)
        }
      }

      // Only the idle state applies layers. Any other state hides the card and marks the position
      // as -1.
      override fun onPageScrollStateChanged(state: Int) {
        when (state) {
          ViewPager.SCROLL_STATE_IDLE -> {

            selectedPosition = viewPager?.currentItem

            val selectedPosition = this@PreviewActivity.selectedPosition ?: 0

            // instantiateItem hands back the fragment the adapter already holds for that position,
            // or creates one, so the listener always gets a BasePreviewFragment for the settled
            // page.
            val previewFragment =
              adapter?.instantiateItem(viewPager!!, selectedPosition) as BasePreviewFragment

            adapter?.currentFragment = previewFragment

            // A fragment that has no layers yet leaves the preview untouched; it can report them
            // later through q.
            previewFragment.getLayerInfo()?.let { layers ->
              applyLayers(currentModel, layers)
              // The card is revealed after 600 ms, and only if the user has not started another
              // swipe or moved to another page by then.
              previewHandler.postDelayed({
                showBottomBar(selectedPosition)
              }, 600)
            }
          }
          else -> {
            // Marks the pager as moving, which blocks q and any pending reveal.
            selectedPosition = -1
            adapter?.currentFragment?.setCardHidden(true)
            cardView?.visibility = View.GONE
          }
        }
      }
    })

    tab = intent.getStringExtra("tab")

    // The receiver is registered only for this tab, and onDestroy unregisters it under the same
    // check.
    if ("download" == tab) {
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(updateReceiver,
              IntentFilter("com.in.w3d.reload.user.theme"))
    }

    findViewById<ImageView>(R.id.close)!!.setOnClickListener(FinishActivityClickListener(this))

    messageText = findViewById(R.id.message)
    avatarView = findViewById(R.id.user_pic)
    userNameText = findViewById(R.id.user_name)
    authorText = findViewById(R.id.author)
    nameText = findViewById(R.id.name)
    userSection = findViewById(R.id.user_section)

    userNameText?.setOnClickListener(this)
    avatarView?.setOnClickListener(this)

    // Sets the logo as the avatar placeholder, fit to center, which is shown until a profile
    // picture loads.
    val options = AppCompatResources.getDrawable(this, R.drawable.img_logo)

    val draweeView = avatarView
    if (draweeView != null) {
      val builder =
        draweeView.hierarchy as GenericDraweeHierarchy?
      if (builder != null) {
        val roundingParams = ScalingUtils.ScaleType.FIT_CENTER
        builder.setPlaceholderImage(options, roundingParams)
      }
    }

    // Binds the starting page's info directly, because onPageSelected does not fire for the page
    // set in onCreate.
    modelList?.let {
      bindModelInfo(it[selectedPosition ?: 0].data)
    }

    findViewById<View>(R.id.iv_options)!!.setOnClickListener(this)

    // These two instances are the ones applyLayers attaches into R.id.preview when no fragment
    // sits under the tag yet.
    modelPreviewFragment = ParallaxWallpaperFragment()

    glPreviewFragment = Lwp4dPreviewFragment()
  }

  /**
   * Fragments that post work through this handler run it on the main looper, and any Message they
   * send is handled by PreviewHandler.
   */
  override fun getHandler(): Handler {
    return previewHandler
  }

  /**
   * Dismisses the options sheet so it is not left open while the screen is paused.
   */
  override fun onPause() {
    adMobLayout?.pause()
    optionsDialog?.run {
      dismissDialog(this)
    }
    super.onPause()
  }

  /**
   * Returns the tab string the activity was started with.
   */
  override fun a(): String? {
    return tab
  }

  override fun onResume() {
    super.onResume()
    try {
      if (adMobLayout != null) {
        adMobLayout?.resume()
      }

      // Refreshes the pages once after a broadcast changed the containers. Failures in the ad
      // resume or refresh are swallowed so resuming continues.
      if (needsRefresh) {
        adapter?.notifyDataSetChanged()
        needsRefresh = false
      }
    } catch (ignore: Exception) {
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    super.onDestroy()

    adMobLayout?.destroy()

    // Reads the tab again from the intent, which matches the condition used when the receiver was
    // registered.
    val tabSource = intent.getStringExtra("tab")
    if ("download" == tabSource) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)
    }
  }

  /**
   * Saves the settled position, or 0 while a swipe reports -1 or null.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt("lwp_selected_pos", selectedPosition ?: 0)
  }

  /**
   * Takes the position from the restored pager and rebuilds currentFragment. The lookup is
   * bracketed by startUpdate and finishUpdate, as the PagerAdapter contract requires for
   * instantiateItem.
   */
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    savedInstanceState?.let {

      selectedPosition = viewPager?.currentItem

      viewPager?.let {
        adapter?.apply {
          startUpdate(it)
          val position = selectedPosition ?: 0
          adapter?.currentFragment = instantiateItem(it, position) as BasePreviewFragment
          finishUpdate(it)
        }
      }
    }
  }

  /**
   * Keeps the pager in step with user-theme changes. Each broadcast removes, adds or replaces the
   * matching container and schedules a refresh for onResume.
   */
  private val updateReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      intent?.let {
        if (TextUtils.equals(it.action, "com.in.w3d.reload.user.theme")) {
          val friendModel = it.getParcelableExtra<LWPModel>("lwp_model")
          val shouldAdd = it.getBooleanExtra("should_add", true)
          // The lookup builds a type 3 container around the model, so indexOf matches through
          // ModelContainer's equals.
          val container = ModelContainer<LWPModel>().apply { data = friendModel; type = 3 }

          if (!shouldAdd) {
            // For a removal, a missing container is ignored, and an existing one goes through k,
            // which may finish the activity if no page is left.
            val index = adapter?.containers?.indexOf(container) ?: -1
            if (index > -1) {
              this@PreviewActivity.k(index)
            }
          } else {
            // For an addition, a new container is appended at the end, and an existing one is
            // replaced in place.
            val index = adapter?.containers?.indexOf(container) ?: -1
            if (index == -1) {
              adapter?.containers?.add(container)
            } else if (index > -1 && index < (adapter?.count ?: 0)) {
              adapter?.containers?.set(index, container)
            }
          }

          // The refresh waits until onResume instead of running while the broadcast is delivered.
          needsRefresh = true
        }
      }
    }
  }

  /**
   * Handles the taps on this screen and the items chosen in the options sheet. Each action works
   * on the container at the pager's current item, or at index 0 when the pager is null.
   */
  override fun onClick(view: View) {
    val selectedContainer = modelList?.run { this@PreviewActivity.modelList?.get(viewPager?.currentItem ?: 0) }
    when (view.id) {

      R.id.user_name, R.id.user_pic -> {
        with(Intent(view.context, ProfileActivity::class.java)) {
          putExtra("user", selectedContainer?.data?.user)
          view.context.startActivity(this)
        }
      }

      R.id.iv_options -> {

        // One sheet instance is reused across taps until a delete replaces it.
        if (optionsDialog == null) {
          optionsDialog = OptionsBottomSheet()
        }

        // Builds the option list from the current model. The update item is always present, delete
        // appears when the model is cached or owned, edit when cached, report for type 3, and
        // resubmit for an owned item with uploadStatus 3.
        fun showOptions() {
          val data = selectedContainer?.data
          var userOwned = false
          data?.run {
            userOwned = this.isOwned()
          }
          // Here "from" means the model is present in the WallpaperCache.
          val from = data != null && get<WallpaperCache>().isCached(data)
          val optionList = ArrayList<OptionsDialogItem>().apply {
            add(OptionsDialogItem(R.id.settings,
                R.drawable.ic_update_available, getString(R.string.update_available),
                getString(R.string.update_available_description),
                3))

            if (from || userOwned) {
              add(OptionsDialogItem(R.id.delete,
                  R.drawable.ic_delete, getString(R.string.delete),
                  getString(R.string.delete_description),
                  2))
            }

            if (from) {
              var text = getString(R.string.edit)
              var description = getString(R.string.edit_this_wallpaper)

              // Premium users, ad-free users, owners and type -5 items see a plain edit label.
              // Other users see the remaining edit count, plus either the premium note or the
              // cooldown hours left.
              if (!UserManagerImpl.isPremium() && !UserManagerImpl.isProByAds()
                  && data?.wallpaperType?.toInt() != -5) {
                if (!userOwned) {

                  text += "   ( ${getString(R.string.edit_remaining,
                      privateEffectKeyCount)} ) "

                  // The remaining time is converted from milliseconds to whole hours, so 5,400,000
                  // ms shows as 1.
                  if (!get<AdSettings>().isInCooldown()) {
                    description += " ${getString(R.string.premium)}"
                  } else {
                    description += " ${getString(R.string.edit_remaining_time,
                        RemoteConfig.getEditsIncreasePerCycle(), TimeUnit.MILLISECONDS.toHours(adEditRemainingTime)
                    )}"
                  }
                }
              }
              add(OptionsDialogItem(R.id.create_theme, R.drawable.ic_edit,
                  text, description, 1))
            }

            if (data != null && data.wallpaperType.toInt() == 3) {
              add(OptionsDialogItem(R.id.report, R.drawable.ic_report,
                  getString(R.string.report), getString(R.string.report_description),
                  4))
            }

            if (userOwned && data != null && data.uploadStatus.toInt() == 3) {
              add(OptionsDialogItem(R.id.resubmit, R.drawable.ic_resubmit,
                  getString(R.string.resubmit), getString(R.string.resubmit_day),
                  0))
            }
          }

          optionsDialog?.run {
            arguments = Bundle().apply {
              putParcelableArrayList("items_to_add", optionList)
            }
          }

          // The sheet is shown only when the activity is not finishing and a sheet instance
          // exists.
          if (!this@PreviewActivity.isFinishing && optionsDialog != null) {
            optionsDialog?.run {
              showDialog(optionsDialog ?: return, supportFragmentManager,
                  "OptionsBottomSheet_iv_options")
            }
          }
        }

        // Guards against stacking a second copy of the sheet when the options button is tapped
        // again while the sheet is shown.
        if (optionsDialog?.isVisible != true && optionsDialog?.isAdded != true) {
          showOptions()
        }
      }

      // Picks the delete flow for the current model. A cached server wallpaper gets a choice
      // sheet, a server-only one goes straight to server deletion, and anything else gets local
      // deletion.
      R.id.delete -> {

        optionsDialog?.run { dismissDialog(this) }
        // A fresh sheet replaces the dismissed one so it can carry the delete menu arguments.
        optionsDialog = OptionsBottomSheet()

        val from = selectedContainer?.data?.let { get<WallpaperCache>().isCached(it) } == true
        // A type 3 wallpaper counts as a server wallpaper only when its user equals the signed-in
        // user.
        var isServerWallpaper = selectedContainer?.data?.wallpaperType?.toInt() == 3
            && selectedContainer?.data?.user == UserManagerImpl.currentUser

        if (selectedContainer?.data?.wallpaperType?.toInt() == -5) {
          //show server delete option
          if (selectedContainer?.data?.uploadStatus?.toInt() == 4) {
            isServerWallpaper = true
          }
        }

        // Shows the menu_delete_all sheet 150 ms later through the handler. The runnable checks
        // isFinishing again, because the activity may close in the meantime.
        if (from && isServerWallpaper) {
          optionsDialog?.arguments = Bundle().apply {
            putInt("menu_id", R.menu.menu_delete_all)
          }

          previewHandler.postDelayed({
            if (!isFinishing && optionsDialog != null) {
              showDialog(optionsDialog ?: return@postDelayed,
                  supportFragmentManager, "OptionsBottomSheet_delete")
            }
          }, 150)
        } else if (isServerWallpaper) {
          // With deleteLocal true, confirming also removes the page through k.
          showDeleteServerDialog(selectedContainer?.data, deleteLocal = true)
        } else {
          showDeleteLocalDialog(selectedContainer?.data)
        }
      }

      R.id.resubmit -> {

        optionsDialog?.run { dismissDialog(this) }

        // Starts UploadService with the current model and compression turned off, then tells the
        // user the upload has started.
        fun resubmitWall() {
          val intent = Intent(this, UploadService::class.java)
          intent.putExtra("lwp_model", selectedContainer?.data)
          intent.putExtra("compress", false)
          startService(intent)

          showToast(getString(R.string.upload_started_taost))
        }

        resubmitWall()
      }

      R.id.create_theme -> {

        val lwpModel = selectedContainer?.data

        // If optionsDialog is null, the return ends onClick here and the edit flow does not run.
        optionsDialog?.run {
          dismissDialog(optionsDialog ?: return)
        }

        fun editWallpaper() {
          val args = Bundle().apply {
            putParcelable("lwp_model", selectedContainer?.data)
          }

          with(Intent(this, CreateThemeActivity::class.java)) {
            putExtras(args)
            startActivity(this)
          }
        }

        // Premium users, ad-free users, owners and type -5 items edit freely. Other users can edit
        // only while privateEffectKeyCount is positive.
        if (!UserManagerImpl.isPremium()
            && !UserManagerImpl.isProByAds()
            && selectedContainer?.data?.let { it.isOwned() } != true
            && lwpModel?.wallpaperType?.toInt() != -5) {
          // When an edit is available, the editor opens and the handler returns; the cooldown and
          // ad paths below run only when the count is 0 or less.
          if (privateEffectKeyCount > 0) {
            editWallpaper()
            return
          }

          // During the cooldown the user sees the hours left; otherwise the ProWallpaperFragment
          // dialog is offered.
          if (get<AdSettings>().isInCooldown()) {
            showToast(getString(R.string.edit_remaining_time,
                RemoteConfig.getEditsIncreasePerCycle(), TimeUnit.MILLISECONDS.toHours(adEditRemainingTime)
            ))
          } else {
            val adFeatureDialog = ProWallpaperFragment()

            showDialog(adFeatureDialog,
                supportFragmentManager, "AdFeatureDialog")
          }
        } else {
          editWallpaper()
        }
      }

      R.id.report -> {
        optionsDialog?.run {
          dismissDialog(optionsDialog ?: return)
        }
        // On confirmation, posts the current model to wallpaper/report and shows a confirmation
        // toast. Declining does nothing.
        val message = MessageDialog.Builder().apply {
          buttonListener = object : MessageDialog.ButtonListener() {
            override fun onRightClick(view: View) {
              ApiClient.post("wallpaper/report",
                  null, selectedContainer?.data, 0, HashMap())
              showToast(getString(R.string.wallpaper_reported_inappropriate_message))
            }
          }
          iconResource = R.drawable.ic_report
          setTitle(R.string.report_wallpaper)
          setMessage(R.string.report_confirmation_message)
          setRightButtonText(R.string.yes)
          setLeftButtonText(R.string.no)
          viewToBlurId = R.id.dialog_anchor
        }.build()
        showDialog(message,
            supportFragmentManager, "deleteEveryWhereDialog")
      }

      R.id.settings, R.id.profile -> {
        optionsDialog?.run {
          dismissDialog(optionsDialog ?: return)
        }
        // Both ids open SettingsActivity with setting_key_launch_app set to true.
        with(Intent(this, SettingsActivity::class.java)) {
          putExtras(Bundle().apply {
            putBoolean("setting_key_launch_app", true)
          })
          startActivity(this)
        }
      }

      R.id.delete_local -> {
        optionsDialog?.run { dismissDialog(this) }
        showDeleteLocalDialog(selectedContainer?.data)
      }

      R.id.delete_server -> {
        optionsDialog?.run { dismissDialog(this) }
        showDeleteServerDialog(selectedContainer?.data, false)
      }

      // Asks for confirmation, then removes the wallpaper from the server, local preferences,
      // storage and this pager, and broadcasts the removal to the download and post lists.
      R.id.delete_every_where -> {

        optionsDialog?.run {
          dismissDialog(optionsDialog ?: return)
        }

        fun deleteEveryWhere() {
          val message = MessageDialog.Builder().apply {
            buttonListener = object : MessageDialog.ButtonListener() {
              override fun onRightClick(view: View) {
                ApiClient.post("wallpaper/delete",
                    null, selectedContainer?.data, 0, HashMap())

                val eachModel = selectedContainer?.data

                // Clears the stored entries keyed by the model's folder from AppPrefs and from the
                // injected SharedPreferences.
                AppPrefs.remove(eachModel?.run {
                  eachModel.getFolder()
                })

                eachModel?.run {
                  get<SharedPreferences>().delete(eachModel.getFolder())
                }

                // Drops the page at the pager's current item, or at 0 when the pager is null. If
                // it was the last page, the activity finishes.
                this@PreviewActivity.k(viewPager?.currentItem ?: 0)

                val deleteIntent = Intent("com.in.w3d.reload.download")
                deleteIntent.putExtra("lwp_model", eachModel)
                deleteIntent.putExtra("should_add", false)
                LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(deleteIntent)

                if (eachModel != null) {
                  // The post-list broadcast carries a type 4 container with index -1.
                  with(Intent("com.in.w3d.post")) {
                    putExtra("index", -1)
                    putExtra("should_add", false)
                    putExtra("lwp_model_container",
                        ModelContainer<LWPModel>().apply {
                          type = 4
                          data = eachModel
                        })
                    LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(this)
                  }
                }

                // The folder is deleted in a background task. A null model makes the ?: return
                // leave the listener before the task starts.
                FileUtils.FileDeleteTask(null).execute(
                    FileUtils.getFolderFor(
                        eachModel?.run {
                          eachModel.getFolder()
                        } ?: return))
              }
            }
            iconResource = R.drawable.ic_dialog_delete_everywhere
            setTitle(R.string.delete_from_everywhere)
            setMessage(R.string.delete_everywhere_confirmation_message)
            setRightButtonText(R.string.yes)
            setLeftButtonText(R.string.no)
            viewToBlurId = R.id.dialog_anchor
          }.build()
          showDialog(message,
              supportFragmentManager, "deleteEveryWhereDialog")
        }

        deleteEveryWhere()
      }
    }
  }

  /**
   * Confirms and deletes a wallpaper's local copy. Type -5 items are announced on the user-theme
   * channel, which this activity's own receiver turns into a page removal when it is registered;
   * other items are reported to the current fragment and the download list.
   */
  private fun showDeleteLocalDialog(lwpModel: LWPModel?) {
    val message = MessageDialog.Builder().apply {
      buttonListener = object : MessageDialog.ButtonListener() {
        override fun onRightClick(view: View) {

          if (lwpModel?.wallpaperType?.toInt() == -5) {
            val intent = Intent("com.in.w3d.reload.user.theme")
            intent.putExtra("lwp_model", lwpModel)
            intent.putExtra("should_add", false)
            LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(intent)
          } else {
            (viewPager?.let {
              // The cast expects the current page to be a BasePreviewFragment; a null pager makes
              // the cast throw.
              adapter?.instantiateItem(it, viewPager?.currentItem ?: 0)
            } as BasePreviewFragment).onLocalDeleted()

            val deleteIntent = Intent("com.in.w3d.reload.download")
            deleteIntent.putExtra("lwp_model", lwpModel)
            deleteIntent.putExtra("should_add", false)
            LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(deleteIntent)
          }

          // Clears the preference entries for the folder in the same way as the delete-everywhere
          // flow.
          AppPrefs.remove(lwpModel?.run {
            lwpModel.getFolder()
          })
          lwpModel?.run {
            get<SharedPreferences>().delete(lwpModel.getFolder())
          }

          // The folder removal runs last, and a null model returns before it.
          FileUtils.FileDeleteTask(null).execute(
              FileUtils.getFolderFor(lwpModel?.run {
                lwpModel.getFolder()
              } ?: return))
        }
      }
      iconResource = R.drawable.ic_delete_local
      setTitle(R.string.delete_wallpaper)
      setMessage(R.string.delete_local_conformation_message)
      setRightButtonText(R.string.yes)
      setLeftButtonText(R.string.no)
      viewToBlurId = R.id.dialog_anchor
    }.build()
    showDialog(message,
        supportFragmentManager, "deleteLocalDialog")
  }

  /**
   * Confirms and sends a server delete. With deleteLocal the page is dropped. Otherwise the model
   * is turned into a local-only copy that stays on screen, and both cases lower the user's post
   * count and notify the post list.
   */
  private fun showDeleteServerDialog(lwpModel: LWPModel?, deleteLocal: Boolean) {
    val message = MessageDialog.Builder().apply {
      buttonListener = object : MessageDialog.ButtonListener() {
        override fun onRightClick(view: View) {
          ApiClient.post("wallpaper/delete",
              null, lwpModel, 0, HashMap())
          // When deleteLocal is false and the model is null, only the post count update below
          // still runs.
          if (deleteLocal) {
            this@PreviewActivity.k((viewPager?.currentItem ?: 0))
          } else if (lwpModel != null) {
            // Marks the model as a local -5 item with uploadStatus 1 and then saves it through
            // AppPrefs.
            lwpModel
                .apply {
                  uploadStatus = 1
                  wallpaperType = -5
                  thumb = "file:///${
                  FileUtils.getFolderFor(lwpModel.getFolder())
                  }${File.separator}${
                  lwpModel
                      .thumb
                      ?.split("/".toRegex())
                      ?.dropLastWhile(String::isEmpty)
                      ?.toTypedArray()
                      ?.last()
                  }"
                }
                .apply {
                  AppPrefs.saveModel(this)
                }
            (viewPager?.let {
              // The current page must be a PreviewFragment here. It gets the updated model and
              // reapplies its actions.
              adapter?.instantiateItem(it, it.currentItem)
            } as PreviewFragment)
                .apply {
                  wallpaperModel = lwpModel
                  applyThemeActions()
                }

            // With should_add true, the download list receives the model as a local entry.
            val updateIntent = Intent("com.in.w3d.reload.download")
            updateIntent.putExtra("lwp_model", lwpModel)
            updateIntent.putExtra("should_add", true)
            LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(updateIntent)
          }

          // The count is decremented once per confirmed delete and saved right away.
          UserManagerImpl.currentUser?.let {
            it.postCount = it.postCount - 1
            UserManagerImpl.saveUser(false)
          }

          lwpModel?.run {
            with(Intent("com.in.w3d.post")) {
              putExtra("index", -1)
              putExtra("should_add", false)
              putExtra("lwp_model_container",
                  ModelContainer<LWPModel>().apply {
                    type = 4
                    data = lwpModel
                  })
              LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(this)
            }
          }
        }
      }
      iconResource = R.drawable.ic_delete_server
      setTitle(R.string.delete_from_server)
      setMessage(R.string.delete_from_server_conformation_message)
      setRightButtonText(R.string.yes)
      setLeftButtonText(R.string.no)
      viewToBlurId = R.id.dialog_anchor
    }.build()
    showDialog(message,
        supportFragmentManager,
        "deleteServerDialog")
  }

  /**
   * Returns the same list the pager adapter holds.
   */
  override fun j(): List<@JvmSuppressWildcards ModelContainer<*>>? {
    return modelList
  }

  /**
   * Called when a page fragment has its model and layers ready. The preview is applied only when
   * paging is idle and the position is the selected one; other pages are ignored.
   */
  override fun q(position: Int, model: LWPModel, cardBgColor: Int,
      layers: ArrayList<LayerInfo>?) {
    if (selectedPosition == null || selectedPosition != -1) {
      if (selectedPosition != null && position == selectedPosition) {
        currentModel = model
        applyLayers(model, layers)
        val selectPosition = selectedPosition
        cardView?.setCardBackgroundColor(cardBgColor)
        // The position is captured now, so the reveal 600 ms later only happens if the same page
        // is still selected.
        previewHandler.postDelayed({
          if (selectPosition != null) {
            showBottomBar(selectPosition)
          }
        }, 600)
      }
    }
  }

  /**
   * Fills the info card from a model. A null model shows "not found" and hides the options button.
   * A model with a user shows the user section, name and avatar. A model without a user shows its
   * name and author as plain text.
   */
  internal fun bindModelInfo(s: LWPModel?) {
    if (s == null) {
      userSection?.visibility = View.INVISIBLE
      avatarView?.visibility = View.INVISIBLE

      messageText?.visibility = View.VISIBLE
      authorText?.visibility = View.INVISIBLE
      messageText?.setText(R.string.wallpaper_not_found)
      findViewById<View>(R.id.iv_options)!!
          .visibility = View.INVISIBLE
      return
    }

    findViewById<View>(R.id.iv_options)!!
        .visibility = View.VISIBLE

    if (s.user != null) {
      userSection?.visibility = View.VISIBLE
      avatarView?.visibility = View.VISIBLE

      userNameText?.apply {
        text = s.user?.name
      }

      nameText?.apply {
        text = s.name
      }

      avatarView?.setImageURI(s.user?.profilePic)

      messageText?.visibility = View.INVISIBLE
      authorText?.visibility = View.INVISIBLE
    } else {
      userSection?.visibility = View.INVISIBLE
      avatarView?.visibility = View.INVISIBLE

      messageText?.visibility = View.VISIBLE
      authorText?.visibility = View.VISIBLE

      messageText?.text = s.name
      authorText?.text = s.author
    }
  }

  /**
   * Removes the container at adapterIndex, which is also the entry in modelList, and rebuilds the
   * pages. An index out of range throws, and an emptied list finishes the activity.
   */
  override fun k(adapterIndex: Int) {
    adapter?.apply {
      containers.removeAt(adapterIndex)
      notifyDataSetChanged()
    }
    if (adapter?.count == 0) {
      finish()
    }
  }

  /**
   * Runs on the looper it is given. Each Message it handles must carry an LWPModel in obj, or the
   * cast throws; Runnables posted to it run without reaching handleMessage.
   */
  class PreviewHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
      val model = msg.obj as LWPModel
      // Posts an "action" with the model's key, the value 1 and its liked state.
      ApiClient.post("action",
          null, ActionBody(model.key,
          1,
          model.isLiked), -1, HashMap())
    }
  }

  /**
   * Shows the card only if the position captured when the reveal was scheduled is still the
   * selected one and the current fragment reports its card as hidden.
   */
  private fun showBottomBar(selectPosition: Int) {
    if (selectPosition == selectedPosition) {
      if (adapter?.currentFragment?.isCardHidden() == true) {
        cardView?.visibility = View.VISIBLE
        adapter?.currentFragment?.setCardHidden(false)
      }
    }
  }

  /**
   * Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT. Pages are created from the container types and
   * are rebuilt on every data change.
   */
  class PreviewPagerAdapter(fm: FragmentManager,
      val containers: ArrayList<ModelContainer<LWPModel>>) : FragmentStatePagerAdapter(fm, 0) {

    /**
     * Set to the first fragment the adapter creates, and afterwards by the activity when paging
     * settles or state is restored.
     */
    var currentFragment: BasePreviewFragment? = null

    override fun getItem(position: Int): Fragment {
      val fragment: BasePreviewFragment

      // Types 3 and 4 become PreviewFragment and 506 becomes SecondaryPreviewFragment, both with
      // the container and index as arguments. Type 7 and any other type get an argument-less
      // placeholder or base fragment.
      if (containers[position].type == 3 || containers[position].type == 4) {
        fragment = PreviewFragment()
        fragment.arguments = Bundle().apply {
          putParcelable("lwp_model", containers[position])
          putInt("index", position)
        }
      } else if (containers[position].type == 506) {
        fragment = SecondaryPreviewFragment()
        fragment.arguments = Bundle().apply {
          putParcelable("lwp_model", containers[position])
          putInt("index", position)
        }
      } else if (containers[position].type == 7) {
        fragment = PlaceholderPreviewFragment()
      } else {
        fragment = BasePreviewFragment()
      }

      // Only the first fragment created is flagged is_selected. Fragments without arguments skip
      // the flag through the safe call.
      if (currentFragment == null) {
        currentFragment = fragment
        fragment.arguments?.putBoolean("is_selected", true)
      }
      return fragment
    }

    override fun getCount(): Int {
      return containers.size
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged recreate every page, so removals and
     * replacements show up right away.
     */
    override fun getItemPosition(`object`: Any): Int {
      return PagerAdapter.POSITION_NONE
    }
  }

  companion object {

    /**
     * Opens the preview for result with request code 108. Lists with more than one item are cut to
     * roughly 100 items on each side of the position, and the position is shifted to match the cut
     * list.
     */
    @JvmStatic
    fun start(
        activity: Activity?,
        position: Int,
        tab: String?,
        models: ArrayList<ModelContainer<LWPModel>>?
    ) {
      var initialPosition = position
      val intent = Intent(activity, PreviewActivity::class.java)

      //should pass limited itemd
      if ((models?.size ?: 0) > 1) {
        models?.let {
          // The position is at least 0 before the window is built, so a negative value would index
          // out of range.
          val start = if (initialPosition < 100) 0 else initialPosition - 100
          // For position 250 in a list of 400, the window is 150 until 350. For position 30 in a
          // list of 50, it is 0 until 50.
          val end = if ((position + 100) > it.size) it.size else position + 100
          val lastType = it[end - 1].type
          val startType = it[start].type
          // An edge item whose type is not 3, 4 or 506 is dropped. With a non-preview item at
          // index 150, offSet becomes 151, and with one at 349, itemSize becomes 349.
          val itemSize = if (lastType == 4
              || lastType == 3 || lastType == 506) end else end - 1
          val offSet = if (startType == 4
              || startType == 3 || startType == 506) start else start + 1
          // subList copies the window into a new list before it is parcelled into the intent.
          intent.putParcelableArrayListExtra("lwp_list",
              ArrayList(models.subList(offSet,
                  itemSize)))
          // Rebases the index onto the window; with offSet 150, position 250 becomes 100.
          initialPosition -= offSet
        }
      } else {
        // Empty, single-item and null lists are passed through unchanged.
        intent.putParcelableArrayListExtra("lwp_list", models)
      }

      intent.putExtra("lwp_selected_pos", initialPosition)
      intent.putExtra("tab", tab)
      activity?.startActivityForResult(intent, 108)
    }
  }
}
