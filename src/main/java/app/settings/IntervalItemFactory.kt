/*
 * Builds the navigation effect that opens the interval slider, showing the stored interval in
 * whole hours on a scale up to 24.
 */
package app.settings

import app.navigation2.SliderSheet
import resources.StringResources

class IntervalItemFactory(
    private val intervalMillis: Int?
) : suspend () -> UiEffect {
    /**
     * A null interval throws NullPointerException at the !! below; integer division drops the
     * remainder, so 5,400,000 ms shows as 1.
     */
    override suspend operator fun invoke(): NavigateAction {
        return NavigateAction(
            SliderSheet(
                key = "CHANGE_INTERVAL",
                title = StringResources.changeIntervalTitle,
                itemLabel = StringResources.changeIntervalDescription,
                maxValue = 24,
                // milliseconds to hours
                value = intervalMillis!! / 3_600_000,
                valueSuffix = "h"
            )
        )
    }
}
