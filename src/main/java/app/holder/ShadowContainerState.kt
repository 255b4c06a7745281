/*
 * Pairs a shadow position with the composable content it surrounds.
 */
package app.holder

import androidx.compose.runtime.Composable
import app.shadow.ShadowPosition

class ShadowContainerState(val position: ShadowPosition, val content: @Composable () -> Unit)
