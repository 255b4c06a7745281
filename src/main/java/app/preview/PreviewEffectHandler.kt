/*
 * Turns the preview page's LiveData values into view changes and its button clicks into page or
 * view model actions. Each observer finds its view in the fragment's current view on every change
 * and does nothing while there is none. PrefKey ties each state to its view id. HomeEventObserver
 * maps each event to a sheet, dialog, toast, screen or broadcast. The click listeners read the
 * view model or the page's arguments and, where loading or logging is needed, launch it on
 * viewModelScope.
 */
package app.preview

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ads.util.showToast
import app.dialog.OptionsBottomSheet
import app.model.folder.getFolder
import app.premium.dialog.ProWallpaperFragment
import app.util.AppPrefs
import app.util.BroadcastSender
import app.util.ShareHelper
import app.util.dismissDialog
import app.util.formatCount
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.`in`.w3d.ui.customviews.sparkbutton.SparkButton
import kotlinx.coroutines.launch

/**
 * Binds the old preview page's states and events to its views, and its buttons to the page's
 * actions. Written from its caller, PreviewFragment, which creates one observer or listener per
 * state and button.
 */
object PreviewEffectHandler {

    /** The view each state of the page shows on. */
    enum class PrefKey(val viewId: Int) {
        /**
         * The like button is a SparkButton, so ViewStateObserver checks it instead of showing or
         * hiding it.
         */
        LIKED_STATE(R.id.previewLike),
        IS_OVERLAY_VISIBLE(R.id.infoGroup),
        IS_OWNED(R.id.previewSetLiveWallpaper),
        HAS_DEPTH(R.id.previewDepthBadge),
        HAS_LIVE_TYPE(R.id.previewLiveBadge),
        HAS_EFFECT(R.id.previewEffectBadge),
        IS_UPLOADED(R.id.previewUploadedBadge),
        DOWNLOADING_STATE(R.id.previewDownloadProgress),
        PURCHASE_STATE(R.id.previewActionButton),
        /**
         * The thumbnail is a SimpleDraweeView, so TextObserver loads the path as its image.
         */
        THUMB_PATH(R.id.previewThumb),
        AUTHOR_NAME(R.id.previewAuthor),
        STATS_TEXT(R.id.previewStats)
    }

    /** A count shows as text; a progress fills its bar. */
    class CountObserver(private val kind: Wallpaper, private val fragment: PreviewFragment) : Observer<Int> {
        override fun onChanged(value: Int) {
            // A progress bar becomes determinate and takes the value; a text view shows it through
            // formatCount. Any other view, or none, is left as it is.
            when (val view = fragment.view?.findViewById<View>(kind.viewId)) {
                is ProgressBar -> { view.isIndeterminate = false; view.progress = value }
                is TextView -> view.text = formatCount(value)
            }
        }
    }

    class SizeObserver(private val fragment: PreviewFragment) : Observer<Long> {
        override fun onChanged(value: Long) {
            val view = fragment.view?.findViewById<TextView>(R.id.previewSize) ?: return
            // The value is a size in bytes, shown in a short form with a unit from the view's
            // context.
            view.text = Formatter.formatShortFileSize(view.context, value)
        }
    }

    /** A flag shows its view, or hides it; the like button is checked instead. */
    class ViewStateObserver(private val key: PrefKey, private val fragment: PreviewFragment) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            val view = fragment.view?.findViewById<View>(key.viewId) ?: return
            // Hidden views use GONE, so they give their space to the views around them.
            if (view is SparkButton) view.setChecked(value)
            else view.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    /** A text shows on its view; a path shows as the image of an image view. */
    class TextObserver(private val key: PrefKey, private val fragment: PreviewFragment) : Observer<String> {
        override fun onChanged(value: String) {
            // A SimpleDraweeView loads the string as an image uri, a text view shows it, and any
            // other view is ignored.
            when (val view = fragment.view?.findViewById<View>(key.viewId)) {
                is SimpleDraweeView -> view.setImageURI(value)
                is TextView -> view.text = value
            }
        }
    }

    class AvatarObserver(private val fragment: PreviewFragment) : Observer<String?> {
        override fun onChanged(value: String?) {
            // The safe calls leave things unchanged while the page has no view or the avatar view
            // is missing.
            fragment.view?.findViewById<SimpleDraweeView>(R.id.iv_user)?.setImageURI(value)
        }
    }

    class HomeEventObserver(private val fragment: PreviewFragment) : Observer<UiEvent> {
        override fun onChanged(value: UiEvent) {
            // Without a context, for example once the page is detached, the event is dropped.
            val context = fragment.context ?: return
            when (value) {
                is HomeEvent.ShowOptions -> OptionsBottomSheet().apply {
                    arguments = Bundle().apply {
                        // The options go to the sheet as a parcelable list, next to a menu id of
                        // -1.
                        putParcelableArrayList("items_to_add", ArrayList(value.options))
                        putInt("menu_id", -1)
                    }
                }.show(fragment.childFragmentManager, "OptionsBottomSheet")
                is HomeEvent.ConfirmationDialog -> AlertDialog.Builder(context)
                    .setIcon(value.icon)
                    .setTitle(value.title)
                    .setMessage(value.message)
                    .setPositiveButton(R.string.yes) { _, _ -> value.onConfirm() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                is HomeEvent.ShowMessage -> context.showToast(value.message)
                is HomeEvent.ShowPremium ->
                    ProWallpaperFragment().show(fragment.childFragmentManager, "ProWallpaperFragment")
                is HomeEvent.StartActivity ->
                    fragment.startActivity(Intent(context, value.activity).putExtras(value.extras))
                is HomeEvent.ChangePublishState -> BroadcastSender.sendUpdate(value.model, value.publish)
                is UiEvent.ShowToastEvent -> context.showToast(value.message)
                is UiEvent.ShowErrorEvent ->
                    context.showToast(value.exception.message ?: context.getString(R.string.something_went_wrong))
                is UiEvent.ShowHideLoadingEvent ->
                    if (value.show) fragment.loadingDialog.show() else fragment.loadingDialog.dismiss()
                is UiEvent.ShareEvent -> ShareHelper.startShare(
                    ShareHelper.instance, null, value.mediaPath, context, "${value.title} ${value.link}"
                )
                is UiEvent.BatteryOptimisationEvent -> value.helper.openBatterySettings(fragment.activity)
                // Going back through the dispatcher lets registered back callbacks run before the
                // activity's own handling.
                UiEvent.NavigateBackEvent -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                // Dismisses every dialog fragment that the page's child fragment manager holds.
                UiEvent.ClosePopupEvent -> fragment.childFragmentManager.fragments
                    .filterIsInstance<DialogFragment>().forEach { dismissDialog(it) }
                // Finishes the whole activity, not only this page.
                UiEvent.FinishEvent -> fragment.activity?.finish()
            }
        }
    }

    /** The page's main button: its default action. */
    class PreviewActionClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) = fragment.onDefaultAction()
    }

    /** The page's second button: its options. */
    class PreviewSecondaryClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) = fragment.showOptions()
    }

    /**
     * Keeps the wallpaper as the one to preview and opens the system's live wallpaper preview
     * (request 1103, which the page answers in onActivityResult).
     */
    class PreviewWallpaperClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Nothing happens until a wallpaper model has been loaded.
            val model = fragment.viewModel.wallpaperModel.value ?: return
            // The folder is stored before the system preview starts, so it is already there when
            // the preview opens.
            AppPrefs.putString("lwp_selected_preview_wallpaper", model.getFolder())
            // Opens the system preview directly on the named live wallpaper service, instead of
            // the general wallpaper chooser.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(v.context, "com.in.w3d.lib.Pixel4DWallpaper")
            )
            fragment.startActivityForResult(intent, 1103)
        }
    }

    /** Drops the wallpaper kept to preview. */
    class PreviewResetClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Runs on the view model's scope, so the work outlives the click.
            fragment.viewModel.viewModelScope.launch { WallpaperSelectedLogger()() }
        }
    }

    /** Loads the page's wallpaper again. */
    class PreviewRetryClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The key comes from the page's "lwp_model" argument; without it, nothing loads.
            val key = fragment.arguments?.getString("lwp_model") ?: return
            fragment.viewModel.viewModelScope.launch { fragment.viewModel.loadWallpaper(key) }
        }
    }

    class PreviewDismissClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.activity?.finish()
        }
    }

    /** Shows the page's overlay, or hides it. */
    class OverlayToggleListener(private val fragment: PreviewFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            val overlay = fragment.viewModel.overlayEnabled
            // A null value counts as hidden, so the first tap shows the overlay: null gives true,
            // true gives false, false gives true.
            overlay.value = overlay.value != true
        }
    }
}
