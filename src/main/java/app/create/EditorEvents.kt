package app.create

/**
 * A tap on the layer area: enters selection mode, or asks the screen to pick a layer.
 */
object ItemSelectedEvent : EditorEvent()

/**
 * Leaves the selected layer.
 */
object ItemDeselectedEvent : EditorEvent()

/**
 * The add-layer button: opens the layer options, or the paywall past the layer limit.
 */
object ToolbarEvent : EditorEvent()

object PlaybackStartEvent : EditorEvent()

/**
 * Stops the preview and exports the layers.
 */
object PlaybackStopEvent : EditorEvent()

data class PlaybackPositionEvent(val position: Long) : EditorEvent()
