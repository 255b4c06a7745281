/*
 * Routes a new list of layers to a preview fragment of the given PreviewActivity, or resets the
 * preview when the list is null. A non-null list either updates the fragment already shown under
 * the tag "javaClass" or replaces it with a fragment carrying the model and layers as arguments.
 * The model's depthType picks which of the two fragment kinds is used. Afterwards the theme card
 * colour is set and a PagerRefreshCoroutine flow is collected in the activity's lifecycle scope.
 */
package app.preview

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ads.util.findFragment
import app.dialog.BaseOptionsFragment
import app.model.folder.getCardBorderColor
import app.util.AppUtils
import app.wallpaper.parallax.Page3DModel
import app.wallpaper.parallax.ParallaxWallpaperFragment
import com.`in`.w3d.R
import com.`in`.w3d.ui.preview.PreviewActivity
import kotlinx.coroutines.launch

// Shows the loaded layers in the matching preview fragment, or resets the current page when no layers are loaded
class PreviewLayerObserver<T>(private val activity: PreviewActivity) : Observer<T> {

    override fun onChanged(data: T) {
        // The value is read as a nullable list of Parcelables, and null selects the reset branch.
        val layers = data as ArrayList<Parcelable>?
        if (layers != null) {
            // Only fragment work is skipped while finishing; the colour and pager refresh below
            // still run.
            if (!activity.isFinishing) {
                val authorName = activity.viewModel.authorName.value
                val args = Bundle()
                args.putParcelable("lwp_model", authorName)
                args.putParcelableArrayList("lwp_layer_info", layers)
                // depthType 0 takes the parallax path; a null model or any other depthType takes
                // the 3D page path.
                if (authorName != null && authorName.depthType == 0) {
                    // Both branches replace under the same tag, so this lookup finds whichever
                    // fragment was last installed, and its type decides between updating and
                    // replacing.
                    val fragment = activity.supportFragmentManager.findFragmentByTag("javaClass")
                    if (fragment is ParallaxWallpaperFragment) {
                        val parallaxFragment = activity.previewData
                        val wallpaperType = authorName.wallpaperType
                        // With no renderer, neither the intensity of 50 nor the layers are
                        // applied.
                        parallaxFragment.renderer?.let { renderer ->
                            renderer.intensity = 50.0f
                            renderer.setLayers(layers, wallpaperType)
                        }
                    } else {
                        // Arguments are set before the replace so the installed fragment receives
                        // the model and layers; commitAllowingStateLoss lets the commit go through
                        // even after state is saved.
                        activity.previewData.arguments = args
                        activity.supportFragmentManager.beginTransaction()
                                .replace(R.id.fragment_container, activity.previewData, "javaClass")
                                .commitAllowingStateLoss()
                    }
                } else {
                    val fragment = activity.supportFragmentManager.findFragmentByTag("javaClass")
                    if (fragment is Page3DModel) {
                        val page3D = activity.pageState
                        page3D.layerInfo = layers
                        // The zoom animation preference defaults to true when unset.
                        page3D.glView?.refreshTheme(layers,
                                AppUtils.getBooleanPreference("lwp4d_sKey_zoom_animation", true))
                    } else {
                        activity.pageState.arguments = args
                        activity.supportFragmentManager.beginTransaction()
                                .replace(R.id.fragment_container, activity.pageState, "javaClass")
                                .commitAllowingStateLoss()
                    }
                }

            }
            activity.viewModel.authorName.value?.getCardBorderColor()?.let { colorID ->
                activity.findViewById<CardView>(R.id.cardTheme).apply {
                    setCardBackgroundColor(ContextCompat.getColor(activity, colorID))
                }
            }
            val currentPage = activity.viewModel.currentIndex.value

            // The collect body is empty.
            activity.lifecycleScope.launch {
                PagerRefreshCoroutine(this@PreviewLayerObserver, currentPage).flowOnMain().collect {
                }
            }

        } else {
            // With a null value, no fragment is put into loading state.
            activity.viewModel.profilePic.value?.let { currentPage ->
                val fragment = findFragment(activity.findViewById<ViewPager2>(R.id.preview_view_pager),
                        activity.supportFragmentManager, currentPage)
                val basePreview: BaseOptionsFragment? = if (fragment is BaseOptionsFragment)
                    fragment
                else
                    null
                basePreview?.setLoading(true)
            }
            activity.findViewById<CardView>(R.id.cardTheme)?.apply {
                visibility = View.INVISIBLE
            }
        }
    }

}
