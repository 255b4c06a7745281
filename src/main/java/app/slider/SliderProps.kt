/*
 * Holds the slider's inputs as immutable data. Data-class equality lets an instance act as a
 * remember key, and toString prints it under the name Props.
 */
package app.slider

import app.resources.Text

data class SliderProps(
    val value: Float,
    val step: Int,
    val disabled: Boolean,
    val valueRange: ClosedFloatingPointRange<Float>,
    val valueSuffix: String,
    val label: Text,
) {
    override fun toString(): String =
        "Props(value=$value, step=$step, disabled=$disabled, valueRange=$valueRange, valueSuffix=$valueSuffix, label=$label)"
}
