/*
 * Renders one of three Compose pieces, chosen by caseIndex, after casting its four untyped
 * arguments to what that case needs. Case 0 draws a header row with an image, a label and two icon
 * buttons. Case 1 draws the main scaffold, hosting the navigation graph and showing the bottom bar
 * only on the home route. Any other value draws a full-size box with content and, when one is set,
 * an overlay drawn above it whose alpha follows the controller's progress.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.button.style.ButtonSize
import app.button.style.ButtonVariant
import app.button.style.WhiteColor
import design.LocalPalette
import resources.DrawableResources as AppIcons
import app.image.AppImage
import app.content.ImageSource
import app.navigation.MainScreenContent as MainNavHost
import app.navigation.WallpaperViewModel as MainViewModel
import app.navigation2.HomeScreen as MainRoute
import app.navigation2.Route as StartRoute
import app.request.ImageRequest
import app.scaffold.MainScaffold
import app.animation.ColorFader as OverlayController
import images.ImageSize
import theme.AppTheme
import app.ui3.UiHelpers.Companion.AppIconButton as IconButton
import kotlin.Pair as J1_2

/**
 * Renders one of several screen parts; [caseIndex] selects which one and how the
 * remaining arguments are read.
 */
class ScreenContent(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val caseIndex: Int) : (Composer, Int) -> Unit {
  // The composable body, called in the (Composer, Int) form the composable lambdas that hold this
  // part call it in.
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)

  /**
   * The case is read during composition, so every argument must already hold the type its case
   * casts it to.
   */
  private val content: @Composable () -> Unit = {
    when (caseIndex) {
        // The three callbacks serve, in order, the label area, the toggle button and the action
        // button.
        0 -> {
            val onClick = first as () -> Unit
            val onToggle = second as () -> Unit
            val onAction = third as () -> Unit
            val entry = fourth as HeaderEntry
            Row(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.medium, start = AppTheme.spacing.large)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight of 1f gives the label area all width left after the two fixed-size
                // buttons, so they stay at the row's end.
                Row(
                    modifier = Modifier.weight(1f).clickable(onClick = onClick),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label must be a Pair of an ImageSource and a String; any other shape
                    // throws a ClassCastException here.
                    val label = entry.label as J1_2<*, *>
                    AppImage(ImageRequest(label.first as ImageSource, ImageSize.MEDIUM, false))
                    // Long labels wrap to at most two lines and then end in an ellipsis.
                    Text(
                        text = label.second as String,
                        color = AppTheme.colors.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typography.label,
                    )
                }
                // The icon is picked from entry.active on each composition, so it changes only
                // when a new entry arrives.
                IconButton(
                    icon = if (entry.active) AppIcons.ToggleOn else AppIcons.ToggleOff,
                    variant = WhiteColor.INSTANCE,
                    size = ButtonSize.SMALL,
                    style = ButtonVariant.GHOST,
                    onClick = onToggle,
                )
                IconButton(
                    icon = AppIcons.Action,
                    variant = WhiteColor.INSTANCE,
                    size = ButtonSize.SMALL,
                    style = ButtonVariant.GHOST,
                    onClick = onAction,
                )
            }
        }
        1 -> {
            val navController = first as NavHostController
            val viewModel = second as MainViewModel
            val contentModifier = third as Modifier
            val startRoute = fourth as StartRoute
            // The state starts as null until the flow emits, so the bottom bar stays hidden for
            // that first frame.
            val backStackEntryState = navController.currentBackStackEntryFlow.collectAsState(initial = null)
            val backStackEntry by backStackEntryState
            // Comparing with true turns a null entry or destination into false.
            val showBottomBar = backStackEntry?.destination?.hasRoute(MainRoute::class) == true
            MainScaffold(
                navController,
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .background(LocalPalette.current.background),
                showBottomBar,
                null,
            ) {
                // The nav host gets the State object rather than its value, so it reads the
                // current back stack entry itself.
                MainNavHost(viewModel, contentModifier, navController, startRoute, backStackEntryState)()
            }
        }
        else -> {
            val modifier = first as Modifier
            val content = second as @Composable () -> Unit
            // The overlay is an optional composable held in State; null means no overlay.
            val overlayState = third as State<(@Composable () -> Unit)?>
            val controller = fourth as OverlayController
            Box(modifier = modifier.fillMaxWidth().fillMaxHeight()) {
                // Content comes first, so the overlay, a later child of the Box, draws above it.
                content()
                // Reading value here ties this composition to the overlay state, so setting or
                // clearing it adds or removes the overlay layer.
                val overlay = overlayState.value
                if (overlay != null) {
                    // Keyed on the controller, so the fade lambda is recreated only when the
                    // controller changes.
                    val onDismiss: GraphicsLayerScope.() -> Unit = remember(controller) { { alpha = controller.progress.value } }
                    // Making the box focusable lets the overlay take focus while it is shown.
                    Box(modifier = Modifier.graphicsLayer(onDismiss).focusable()) {
                        overlay()
                    }
                }
            }
        }
    }
}
}
