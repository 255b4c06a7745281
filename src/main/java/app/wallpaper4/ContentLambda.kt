/*
 * Composable content chosen by kind: kind 0 draws an app bar with a navigation icon and one action
 * button, and any other kind draws a single centered text button. Each click handler is a
 * PreviewClickHandler bound to the view model with its own number, 0, 1 or 2.
 */
package app.wallpaper4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.button.style.WhiteColor
import app.toolbar.ButtonConfig
import app.ui3.UiHelpers.Companion.AppTextButton as TextButton
import theme.DimensLocals
import app.ui4.AppBarWithNavigation
import resources.DrawableResources
import resources.StringResources

class ContentLambda(
    val owner: WallpaperViewModel,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only kind 0 takes the app bar branch; every other value, negative ones included, falls
        // through to the text button.
        when (this.kind) {
            0 -> {
                // Both handlers are remembered keyed on owner, so recomposition reuses the same
                // instances until a different view model is passed.
                AppBarWithNavigation(
                    null,
                    DrawableResources.navigationIcon,
                    ButtonConfig(
                        DrawableResources.actionIcon,
                        remember(
                            this.owner,
                        ) { PreviewClickHandler(this.owner, 0) },
                    ),
                    WhiteColor.INSTANCE,
                    remember(
                        this.owner,
                    ) { PreviewClickHandler(this.owner, 1) },
                )
            }

            else -> {
                // The box spans the full width and is padded by the theme's horizontal spacing,
                // converted to dp, before the button is centered in it.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(DimensLocals.localDimens.current.horizontalSpacing.dp),
                    Alignment.Center,
                ) {
                    TextButton(
                        text = StringResources.actionButtonText,
                        onClick =
                            remember(
                                this@ContentLambda.owner,
                            ) {
                                PreviewClickHandler(
                                    this@ContentLambda.owner,
                                    2,
                                )
                            },
                    )
                }
            }
        }
    }
}
