package app.preview

import app.util.BatteryOptimizationHelper

/**
 * A one-off effect of the old preview page that its view carries out
 * (PreviewEffectHandler.HomeEventObserver). Written from the preview's lambdas that post them.
 */
open class UiEvent {
    class ShowToastEvent(val message: String) : UiEvent()

    class ShowErrorEvent(val exception: Exception) : UiEvent()

    class ShowHideLoadingEvent(val show: Boolean) : UiEvent()

    /** Shares link and title, with the file at mediaPath attached when there is one. */
    class ShareEvent(val link: String, val title: String, val thumbPath: String, val mediaPath: String?) : UiEvent()

    /** Opens the system's battery optimisation settings for the app. */
    class BatteryOptimisationEvent(val helper: BatteryOptimizationHelper) : UiEvent()

    object NavigateBackEvent : UiEvent()

    /** Closes the dialogs the page shows. */
    object ClosePopupEvent : UiEvent()

    object FinishEvent : UiEvent()
}
