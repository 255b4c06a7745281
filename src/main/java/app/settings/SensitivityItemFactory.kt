package app.settings

import app.navigation2.SliderSheet
import resources.StringResources

class SensitivityItemFactory(
    private val sensitivity: Int?
) : suspend () -> UiEffect {
    /**
     * Opens a slider running up to 100 with no suffix, keyed SENSITIVITY so DispatchSettingUpdate
     * routes the result; a null sensitivity throws NullPointerException at the !! below.
     */
    override suspend operator fun invoke(): NavigateAction {
        return NavigateAction(
            SliderSheet(
                key = "SENSITIVITY",
                title = StringResources.sensitivityTitle,
                itemLabel = StringResources.sensitivityDescription,
                maxValue = 100,
                value = sensitivity!!,
                valueSuffix = ""
            )
        )
    }
}
