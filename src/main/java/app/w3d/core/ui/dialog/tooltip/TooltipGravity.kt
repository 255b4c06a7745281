package app.w3d.core.ui.dialog.tooltip

/** Which side of the view it points at a tooltip shows on. */
enum class TooltipGravity {
    TOP,
    BOTTOM
}
