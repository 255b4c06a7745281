/*
 * Shared constants for the edge shadow: a 4 dp strip with its gradient stops and alphas.
 */
package app.shadow

import androidx.compose.ui.unit.dp

object ShadowDefaults {
    val height = 4.dp
    val colorStops = listOf(0f, 0.5f, 1f)
    val overlayAlphas = listOf(0.12f, 0.04f, 0f)
    val dividerAlphas = listOf(0.08f, 0.02f, 0f)
    const val backgroundAlpha = 0.06f
}
