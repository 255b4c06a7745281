/*
 * Lays out the picker as a column of a header, a weighted body and a footer. Each part reads the
 * EditorViewModel on its own and sends events back through onEvent. Header and body collect
 * uiState with the lifecycle: the header turns state.tabs into buttons, and the body shows the
 * loaded layers in a three-column grid, or a spinner until the content is a Success. Taps on the
 * grid and the footer's device pick are the two ways a layer reaches the view model. One-off
 * effects are handled in LayerPickerScreen only while the screen is started.
 */
@file:JvmName("ComposeUtils")

package editor

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.image2.ContentMode
import app.image2.RenderImageRequest
import app.image2.UrlSource
import app.layout.ViewSize
import app.locals.LocalToastController
import app.player.AuthState
import app.player.EditorViewModel
import app.player.PlaybackStartPair
import app.player.TabSelected
import app.player.TabType
import app.player.handle
import app.result.Success
import app.spinner.SpinnerColor
import app.spinner.SpinnerSpec
import app.ui3.UiHelpers.Companion.AppTextButton
import app.variant.LoadingSpinner
import com.`in`.w3d.R
import imaging.imageSourceOf
import J4.BottomNavigation.LocalNavController
import layer.model.DepthImage
import layer.model.Effect
import layer.model.Image
import layer.model.LayerModel
import theme.AppTheme

/*
 * The editor's layer and effect picker (written from its callers, app/player's IndexedLambda and
 * ContentLambda): the tabs (EditorHeader), the layers of the selected tab (EditorBody, each image
 * an ImageLayerItem or DepthImageLayerItem), and the pick from the device (EditorFooter).
 */

/** The picker's screen: its three parts, and its effects acted on while it is started. */
@Composable
fun LayerPickerScreen(viewModel: EditorViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val messageHost = LocalToastController.current
    // Keyed on viewModel, so the collector restarts only for a new view model. repeatOnLifecycle
    // stops collecting below STARTED and resumes on return, so effects are not handled while the
    // screen is in the background.
    LaunchedEffect(viewModel) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.effects.collect { effect -> effect.handle(navController, messageHost) }
        }
    }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        EditorHeader(viewModel)
        // weight(1f) gives the body all the height that the header and footer leave, so the footer
        // stays at the bottom however long the grid grows.
        Box(Modifier.weight(1f)) { EditorBody(viewModel) }
        EditorFooter(viewModel)
    }
}

/** The tabs; the selected one is outlined. */
@Composable
fun EditorHeader(viewModel: EditorViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Row(
        Modifier.fillMaxWidth().padding(AppTheme.spacing.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
    ) {
        // One button per tab, in the order state.tabs holds. The when is used as an expression, so
        // it must stay exhaustive and any new TabType needs a label here.
        state.tabs.forEach { tab ->
            val label = when (tab) {
                TabType.ALL -> R.string.picker_tab_all
                TabType.LAYER_3D -> R.string.picker_tab_3d
                TabType.LAYER_4D -> R.string.picker_tab_4d
                TabType.EFFECT -> R.string.picker_tab_effects
            }
            // The selected tab is solid and the others are ghost. A tap sends TabSelected, and the
            // highlight moves only once uiState's selectedTab changes.
            AppTextButton(
                stringResource(label),
                style = if (tab == state.selectedTab) app.button.style.ButtonVariant.SOLID else app.button.style.ButtonVariant.GHOST,
                onClick = { viewModel.onEvent(TabSelected(tab)) }
            )
        }
    }
}

/** The selected tab's layers; a tap picks one (an effect only when owned). */
@Composable
fun EditorBody(viewModel: EditorViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val content = state.content
    // Any content other than Success, whether loading or failed, shows the spinner below.
    if (content is Success) {
        // The cast is unchecked: the Success data is taken to be a list of LayerModel.
        @Suppress("UNCHECKED_CAST")
        val layers = content.data as List<LayerModel>
        LazyVerticalGrid(
            GridCells.Fixed(3),
            Modifier.fillMaxSize().padding(horizontal = AppTheme.spacing.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
        ) {
            items(layers) { layer ->
                val modifier = Modifier.clickable { viewModel.onEvent(AuthState(layer)) }
                // Grid tiles always pass false, so no tile here is outlined.
                when (layer) {
                    is Image -> ImageLayerItem(modifier, layer, false)
                    is DepthImage -> DepthImageLayerItem(modifier, layer, false)
                    is Effect -> Box(modifier.aspectRatio(0.66f).clip(RoundedCornerShape(AppTheme.radius.item))) {
                        RenderImageRequest(UrlSource(layer.thumbnail), Modifier.fillMaxSize(), ContentMode.FILL)
                    }
                }
            }
        }
    } else {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LoadingSpinner(Modifier, SpinnerSpec(ViewSize.MEDIUM, SpinnerColor { AppTheme.colors.primary }))
        }
    }
}

/** Pick one image from the device, or an image and its depth map. */
@Composable
fun EditorFooter(viewModel: EditorViewModel) {
    // GetMultipleContents returns every picked URI, and only the first two are kept; e.g. three
    // picks send two. An empty result, as on cancel, sends nothing.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) viewModel.onEvent(PlaybackStartPair(uris.take(2)))
    }
    AppTextButton(
        stringResource(R.string.picker_from_device),
        Modifier.fillMaxWidth().padding(AppTheme.spacing.screenPadding),
        onClick = { launcher.launch("image/*") }
    )
}

/** An image layer of the lists; flag outlines it. */
@Composable
fun ImageLayerItem(modifier: Modifier, image: Image, flag: Boolean) {
    // Shows the image's content through the shared thumbnail.
    LayerThumbnail(modifier, imageSourceOf(image.content), flag)
}

/** An image-with-depth layer of the lists, shown by its image; flag outlines it. */
@Composable
fun DepthImageLayerItem(modifier: Modifier, image: DepthImage, flag: Boolean) {
    // Only the content image is shown; the layer's other data is not drawn here.
    LayerThumbnail(modifier, imageSourceOf(image.content), flag)
}

/**
 * Shared tile for both image kinds: a rounded, cropped thumbnail with an optional outline.
 */
@Composable
private fun LayerThumbnail(modifier: Modifier, source: app.content.ImageSource, flag: Boolean) {
    // One shape both clips the image and draws the 2 dp outline, so the border follows the rounded
    // corners.
    val shape = RoundedCornerShape(AppTheme.radius.item)
    // aspectRatio(0.66f) makes each tile's height about 1.52 times its width; e.g. a tile 100 dp
    // wide is about 152 dp tall.
    Box(
        modifier.aspectRatio(0.66f).clip(shape)
            .then(if (flag) Modifier.border(2.dp, AppTheme.colors.primary, shape) else Modifier)
    ) {
        RenderImageRequest(source, Modifier.fillMaxSize(), ContentMode.FILL)
    }
}
