package profile

import app.settings.UiEffect

/**
 * Opens the image picker for a new profile picture.
 */
class EditorEvent : UiEffect()

/**
 * Leaves the edit-account screen.
 */
class PickerEvent : UiEffect()

/**
 * The picker returned no picture.
 */
class LayerInfo : UiEffect()
