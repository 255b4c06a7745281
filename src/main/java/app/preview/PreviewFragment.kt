/*
 * Shows a preview of one wallpaper. It connects the ViewModel's LiveData to PreviewEffectHandler
 * observers, and it turns user actions into HomeEvent values set on viewModel.events, which the
 * HomeEventObserver bound in onViewCreated handles. onCreate starts loading the wallpaper from the
 * "lwp_model" argument. onViewCreated binds the observers and click listeners to the view
 * lifecycle. onResume fades the info group and gives the action text and color to the host
 * activity. showOptions builds option items from the current wallpaper and ownership state, and
 * onClick branches on the same resource ids those items carry. setLoading and cardAnimator both
 * write the card view's alpha.
 */
package app.preview

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.ads.util.adEditRemainingTime
import app.ads.util.loadingDialog
import app.ads.util.privateEffectKeyCount
import app.ads.util.orFalse
import app.analytics.AnalyticsEvents
import app.dialog.BaseOptionsFragment
import app.model.folder.isOwned
import app.util.AppPrefs
import app.util.BatteryOptimizationHelper
import app.util.RemoteConfig
import app.util.UserManagerImpl
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.`in`.w3d.model.OptionsDialogItem
import com.`in`.w3d.theme.CreateThemeActivity
import com.`in`.w3d.ui.activity.SettingsActivity
import com.`in`.w3d.ui.customviews.sparkbutton.SparkButton
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class PreviewFragment : BaseOptionsFragment(), View.OnClickListener {

    val viewModel by viewModel<PreviewFragmentViewModel>()

    /**
     * Lazy, so the dialog is built with requireContext on first access; that access must happen
     * while the fragment is attached, or requireContext throws.
     */
    val loadingDialog by lazy { requireContext().loadingDialog() }

    /**
     * Fades the card from 1 to 0 over 1000 ms. setLoading starts and cancels it.
     */
    private val cardAnimator = ValueAnimator.ofFloat(1f, 0.0f).apply {
        duration = 1000
        addUpdateListener { animator ->
            if (isResumed) {
                requireView().findViewById<CardView>(R.id.card_view)!!.alpha =
                    animator.animatedValue as Float
            }
        }
    }

    private val batteryOptHelper: BatteryOptimizationHelper by inject()

    override fun onDefaultAction() {
        viewModel.onActionClicked()
    }

    /**
     * Builds the options dialog content and posts it as a ShowOptions event. It returns without
     * posting anything while wallpaperModel has no value.
     */
    override fun showOptions() {
        val wallpaper = viewModel.wallpaperModel.value ?: return
        // This is the ViewModel's ownership LiveData, which controls the download and premium
        // items. The premium text below uses the wallpaper's own isOwned() extension, which is a
        // separate check.
        val isOwned = viewModel.isOwned.value.orFalse()
        // Own uploads: a type 3 wallpaper by the current user, or a type -5 one with upload status 4
        val isMyProfile =
            (wallpaper.wallpaperType.toInt() == 3 && wallpaper.user == UserManagerImpl.currentUser) ||
                (wallpaper.wallpaperType.toInt() == -5 && wallpaper.uploadStatus.toInt() == 4)
        // The settings item is always present, so the list is never empty.
        val options = mutableListOf(
            OptionsDialogItem(
                R.id.resource_settings,
                R.drawable.ic_settings,
                getString(R.string.text_settings),
                getString(R.string.text_edit_wallpaper_settings),
                5
            )
        )
        // Download and premium items are offered only when the isOwned LiveData reports true.
        if (isOwned) {
            options.add(
                OptionsDialogItem(
                    R.id.resource_download,
                    R.drawable.ic_cloud_download,
                    getString(R.string.text_download),
                    getString(R.string.text_download_wallpaper),
                    2
                )
            )
            var premiumTitle = getString(R.string.text_unlock_premium_features)
            var premiumDescription = getString(R.string.text_upgrade_to_have_fun_with_your_friends)
            // Key count and ad text are added only for a non-VIP user on a wallpaper whose
            // isOwned() is false; otherwise the plain title and description stay.
            if (!viewModel.userRepository.isVip && !wallpaper.isOwned()) {
                val keyCount = privateEffectKeyCount
                premiumTitle += "   ( ${getString(R.string.text_name_keys, keyCount)} ) "
                // Outside cooldown, the text invites watching an ad. In cooldown, it names the
                // edits gained per cycle and the hours left. For example, adEditRemainingTime of
                // 5,400,000 ms becomes 1, because toHours truncates.
                if (!viewModel.settingsRepository.isInCooldown()) {
                    premiumDescription += " ${getString(R.string.text_watch_an_ad)}"
                } else {
                    premiumDescription += " ${getString(
                        R.string.text_ad_cool_period_upgrade_msg,
                        RemoteConfig.getEditsIncreasePerCycle(),
                        TimeUnit.MILLISECONDS.toHours(adEditRemainingTime)
                    )}"
                }
            }
            options.add(
                OptionsDialogItem(
                    R.id.resource_unlock_premium,
                    R.drawable.ic_premium,
                    premiumTitle,
                    premiumDescription,
                    1
                )
            )
        }
        // Share is offered only for the own-upload cases computed above.
        if (isMyProfile) {
            options.add(
                OptionsDialogItem(
                    R.id.resource_share,
                    R.drawable.ic_share,
                    getString(R.string.text_share),
                    getString(R.string.text_share_this_wallpaper),
                    3
                )
            )
        }
        // Launch depends only on the type 3 check, independent of ownership.
        if (wallpaper.wallpaperType.toInt() == 3) {
            options.add(
                OptionsDialogItem(
                    R.id.resource_launch_wallpaper,
                    R.drawable.ic_reverse,
                    getString(R.string.text_launch),
                    getString(R.string.text_launch_wallpaper),
                    4
                )
            )
        }
        // Draft mode needs both the model's isOwned() and upload status 3.
        if (wallpaper.isOwned() && wallpaper.uploadStatus.toInt() == 3) {
            options.add(
                OptionsDialogItem(
                    R.id.resource_unpublish,
                    R.drawable.ic_restore,
                    getString(R.string.text_draft_mode),
                    getString(R.string.text_wallpaper_won_show_unless_pubished),
                    0
                )
            )
        }
        viewModel.events.value = HomeEvent.ShowOptions(options)
    }

    /**
     * Cancels the fade first so a running animation cannot overwrite the alpha set here. When
     * loading ends, the card is set to 0 and the animator restarts; its first frame jumps the card
     * to 1 and then fades it out. While loading, the card stays fully opaque.
     */
    override fun setLoading(isLoading: Boolean) {
        cardAnimator.cancel()
        if (!isLoading) {
            requireView().findViewById<CardView>(R.id.card_view)!!.alpha = 0f
            cardAnimator.start()
        } else {
            requireView().findViewById<CardView>(R.id.card_view)!!.alpha = 1.0f
        }
    }

    /**
     * Only request code 1103 is handled; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsEvents.logEvent(
                    "wallpaper_set",
                    hashMapOf("WALLPAPER_TYPE" to viewModel.wallpaperModel.value?.wallpaperType.toString())
                )
                // On success, the value stored under the preview key is copied to the
                // selected-wallpaper key. The lookup's default is null when the preview key is
                // absent.
                AppPrefs.putString(
                    "lwp_selected_wallpaper",
                    AppPrefs.getString("lwp_selected_preview_wallpaper", null)
                )
            } else {
                viewModel.viewModelScope.launch {
                    // Creates a WallpaperSelectedLogger and calls its invoke operator inside
                    // viewModelScope.
                    WallpaperSelectedLogger()()
                }
            }
            // Downloaded wallpapers are stored under keys starting with "data_"
            val downloadedCount = viewModel.sharedPreferences.all.keys.filter { it.startsWith("data_") }.size
            // The threshold is checked on every such result, so each later result with four or
            // more matching keys calls onDownloadThresholdReached again.
            if (downloadedCount >= 4) {
                viewModel.viewModelScope.launch {
                    viewModel.onDownloadThresholdReached()
                }
            }
        }
    }

    /**
     * Download, share and launch only ask for confirmation. The ViewModel action runs in the
     * lambda passed with the dialog event.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.resource_download -> {
                viewModel.events.value = HomeEvent.ConfirmationDialog(
                    R.drawable.ic_download_dialog,
                    R.string.text_download_confirm_title,
                    R.string.text_download_confirm_message
                ) { viewModel.onDownloadConfirmed() }
            }
            R.id.resource_share -> {
                viewModel.events.value = HomeEvent.ConfirmationDialog(
                    R.drawable.ic_share_dialog,
                    R.string.text_share_confirm_title,
                    R.string.text_share_confirm_message
                ) { viewModel.onShareConfirmed() }
            }
            R.id.resource_unlock_premium -> {
                val model = viewModel.wallpaperModel.value ?: return
                // Blocks editing only when all three hold: the user is not VIP, the wallpaper's
                // isOwned() is false, and no keys remain (count zero or less). Anyone else goes
                // straight to CreateThemeActivity.
                if (!viewModel.userRepository.isVip && !model.isOwned() && privateEffectKeyCount <= 0) {
                    // The cooldown check comes before the premium prompt, so a user in cooldown
                    // gets the hours-left message instead of the upgrade screen.
                    if (viewModel.settingsRepository.isInCooldown()) {
                        val message = getString(
                            R.string.text_ad_cool_period_upgrade_msg,
                            RemoteConfig.getEditsIncreasePerCycle(),
                            TimeUnit.MILLISECONDS.toHours(adEditRemainingTime)
                        )
                        viewModel.events.value = HomeEvent.ShowMessage(message)
                        return
                    }
                    viewModel.events.value = HomeEvent.ShowPremium("Preview|NoEdit", null, true, true, false)
                    return
                }
                val bundle = Bundle()
                // The model is passed as a Parcelable under "lwp_model" for CreateThemeActivity.
                bundle.putParcelable("lwp_model", model)
                viewModel.events.value = HomeEvent.StartActivity(CreateThemeActivity::class.java, bundle)
            }
            R.id.resource_launch_wallpaper -> {
                viewModel.events.value = HomeEvent.ConfirmationDialog(
                    R.drawable.ic_reverse,
                    R.string.text_launch_confirm_title,
                    R.string.text_launch_confirm_message
                ) { viewModel.onLaunchConfirmed() }
            }
            R.id.resource_unpublish -> {
                val model = viewModel.wallpaperModel.value ?: return
                // setValue delivers to active observers synchronously, so the publish-state change
                // is dispatched before the confirmation message replaces it.
                viewModel.events.value = HomeEvent.ChangePublishState(model, false)
                viewModel.events.value = HomeEvent.ShowMessage(getString(R.string.text_wallpaper_unpublished))
            }
            R.id.resource_settings -> {
                val bundle = Bundle()
                // Sets the "setting_key_launch_app" flag in the extras sent to SettingsActivity.
                bundle.putBoolean("setting_key_launch_app", true)
                viewModel.events.value = HomeEvent.StartActivity(SettingsActivity::class.java, bundle)
            }
        }
    }

    /**
     * Fades the info group to alpha 1 or 0 over 200 ms after the given delay. It does nothing when
     * the view or the group is missing.
     */
    private fun animateInfoGroup(visible: Boolean, delay: Long) {
        if (visible) {
            view?.findViewById<ConstraintLayout>(R.id.infoGroup)?.apply {
                animate().alpha(1f)
                    .setDuration(200L).startDelay = delay
            }
        } else {
            view?.findViewById<ConstraintLayout>(R.id.infoGroup)?.apply {
                animate().alpha(0f).setDuration(200L)
                    .startDelay = delay
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the lazy delegate once into a local, which the coroutine below captures.
        val viewModel = viewModel
        // Loading starts only when the arguments carry an "lwp_model" string. Without it, no load
        // is launched here.
        arguments?.let { bundle ->
            bundle.getString("lwp_model")?.let { wallpaperString ->
                viewModel.viewModelScope.launch {
                    viewModel.loadWallpaper(wallpaperString)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Posting waits until the view has been laid out. The group then stays visible for 2000 ms
        // and fades out, on every resume.
        requireView().findViewById<ConstraintLayout>(R.id.infoGroup)!!.post {
            animateInfoGroup(false, 2000L)
        }
        (activity as PreviewContract).bindState(
            viewModel.actionButtonText,
            viewModel.actionColor
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // and are re-registered when onViewCreated runs again.
        viewModel.run {
            layerCount.observe(viewLifecycleOwner, PreviewEffectHandler.CountObserver(Wallpaper.LAYER_COUNT, this@PreviewFragment))
            wallpaperSize.observe(viewLifecycleOwner, PreviewEffectHandler.SizeObserver(this@PreviewFragment))
            isLiked.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.LIKED_STATE, this@PreviewFragment))
            overlayEnabled.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.IS_OVERLAY_VISIBLE, this@PreviewFragment))
            isOwned.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.IS_OWNED, this@PreviewFragment))
            hasDepth.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.HAS_DEPTH, this@PreviewFragment))
            containsEffect.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.HAS_EFFECT, this@PreviewFragment))
            purchaseState.observe(viewLifecycleOwner, PreviewEffectHandler.TextObserver(PreviewEffectHandler.PrefKey.PURCHASE_STATE, this@PreviewFragment))
            uploadState.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.IS_UPLOADED, this@PreviewFragment))
            thumbPath.observe(viewLifecycleOwner, PreviewEffectHandler.TextObserver(PreviewEffectHandler.PrefKey.THUMB_PATH, this@PreviewFragment))
            likeCount.observe(viewLifecycleOwner, PreviewEffectHandler.CountObserver(Wallpaper.LIKE_COUNT, this@PreviewFragment))
            commentCount.observe(viewLifecycleOwner, PreviewEffectHandler.CountObserver(Wallpaper.COMMENT_COUNT, this@PreviewFragment))
            downloadedCount.observe(viewLifecycleOwner, PreviewEffectHandler.CountObserver(Wallpaper.DOWNLOAD_COUNT, this@PreviewFragment))
            hasLiveType.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.HAS_LIVE_TYPE, this@PreviewFragment))
            events.observe(viewLifecycleOwner, PreviewEffectHandler.HomeEventObserver(this@PreviewFragment))
            // Download and upload progress both feed a CountObserver keyed with
            // Wallpaper.PROGRESS.
            downloadProgress.observe(viewLifecycleOwner, PreviewEffectHandler.CountObserver(Wallpaper.PROGRESS, this@PreviewFragment))
            uploadProgress.observe(viewLifecycleOwner, PreviewEffectHandler.CountObserver(Wallpaper.PROGRESS, this@PreviewFragment))
            isDownloading.observe(viewLifecycleOwner, PreviewEffectHandler.ViewStateObserver(PreviewEffectHandler.PrefKey.DOWNLOADING_STATE, this@PreviewFragment))
            authorName.observe(viewLifecycleOwner, PreviewEffectHandler.TextObserver(PreviewEffectHandler.PrefKey.AUTHOR_NAME, this@PreviewFragment))
            statsText.observe(viewLifecycleOwner, PreviewEffectHandler.TextObserver(PreviewEffectHandler.PrefKey.STATS_TEXT, this@PreviewFragment))
            profilePic.observe(viewLifecycleOwner, PreviewEffectHandler.AvatarObserver(this@PreviewFragment))
        }

        // Each listener receives this fragment as its argument.
        requireView().findViewById<AppCompatImageView>(R.id.btnFavorite)!!.setOnClickListener(FavoriteClickListener(this@PreviewFragment))
        requireView().findViewById<SparkButton>(R.id.previewLike)!!.setOnClickListener(LikeClickListener(this@PreviewFragment))
        requireView().findViewById<AppCompatTextView>(R.id.previewActionButton)!!.setOnClickListener(PreviewEffectHandler.PreviewActionClickListener(this@PreviewFragment))
        requireView().findViewById<AppCompatTextView>(R.id.previewPrivacyPolicy)!!.setOnClickListener(PreviewEffectHandler.PreviewSecondaryClickListener(this@PreviewFragment))
        requireView().findViewById<AppCompatImageView>(R.id.previewSetLiveWallpaper)!!.setOnClickListener(PreviewEffectHandler.PreviewWallpaperClickListener(this@PreviewFragment))
        requireView().findViewById<TextView>(R.id.previewEditWallpaper)!!.setOnClickListener(PreviewEffectHandler.PreviewResetClickListener(this@PreviewFragment))
        requireView().findViewById<TextView>(R.id.previewResetWallpaper)!!.setOnClickListener(PreviewEffectHandler.PreviewRetryClickListener(this@PreviewFragment))
        requireView().findViewById<SimpleDraweeView>(R.id.iv_user)!!.setOnClickListener(PreviewEffectHandler.PreviewDismissClickListener(this@PreviewFragment))
        requireView().findViewById<CardView>(R.id.card_view)!!.setOnClickListener(PreviewEffectHandler.OverlayToggleListener(this@PreviewFragment))

        val dImage = requireView().findViewById<SimpleDraweeView>(R.id.iv_user)!!
        // Fresco shows the placeholder until an image is set. Here it is ic_close scaled with
        // CENTER_INSIDE.
        val hierarchy = dImage.hierarchy
        hierarchy?.apply {
            val drawable = AppCompatResources.getDrawable(view.context, R.drawable.ic_close)
            val medScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            setPlaceholderImage(drawable, medScaleType)
        }
    }

    /**
     * Implemented by the host activity, which receives the action button text and color as
     * LiveData in onResume.
     */
    interface PreviewContract {
        fun bindState(action: LiveData<String>, color: LiveData<Int>)
    }
}
