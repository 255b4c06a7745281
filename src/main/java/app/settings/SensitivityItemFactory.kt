package app.settings

import app.navigation2.SliderSheet
import resources.StringResources

class SensitivityItemFactory(
    private val sensitivity: Int?
) {
    /**
     * Throws NullPointerException if sensitivity is null; the key must match
     * DispatchSettingUpdate's "SENSITIVITY" branch.
     */
    suspend operator fun invoke(): NavigateAction {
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
