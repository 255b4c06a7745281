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
                header = StringResources.sensitivityTitle,
                description = StringResources.sensitivityDescription,
                max = 100,
                value = sensitivity!!,
                suffix = ""
            )
        )
    }
}
