package app.buttonstate

import app.button.style.ButtonSize
import app.button.style.ButtonVariant
import app.ui.ImageModifiers
import widget.ImageErrorView

/**
 * Everything AppButton draws: its content (an IconItem or a TextItem), colour variant, size, style,
 * and whether it is disabled or loading.
 */
data class ButtonState(
    val content: ImageModifiers,
    val variant: ImageErrorView,
    val size: ButtonSize,
    val style: ButtonVariant,
    val disabled: Boolean,
    val loading: Boolean,
)
