package profile

import mvi.UiEvent

/**
 * The events of the edit-account screen that ProfileViewModel handles.
 */
abstract class ItemUpdateEvent : UiEvent

/**
 * The picture was tapped: the screen opens the image picker.
 */
object Orientation : ItemUpdateEvent()

/**
 * Back was pressed.
 */
object ResetEvent : ItemUpdateEvent()

/**
 * Save was pressed: the picked picture and typed name are uploaded.
 */
object UploadEvent : ItemUpdateEvent()
