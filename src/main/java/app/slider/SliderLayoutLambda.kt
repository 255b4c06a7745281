/*
 * A private constructor takes a mode, and two public constructors choose it, so each field holds a
 * different thing per mode. owner is SliderProps or TagInputState. callback is the finish callback
 * or onTagsChange. extra is the label or a FocusRequester. state is onValueChange or the text
 * field's state. The slider path derives thumb bounds from the width, keeps a raw pixel offset and
 * a press offset, and drives a SliderState through SliderDragLambda. It then hands the combined
 * tap and drag modifiers to SliderTrack. The tag path draws a clickable chip per tag, followed by
 * a single-line text field.
 */
package app.slider

import actions.DragEndAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp
import chip.Chip
import chipstyle.ChipStyle
import dragstop.DragStoppedLambda
import icons.Icons
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import lambdas.TextChangeLambda
import sliderparts.CorrectOffsetEffect
import sliderparts.SliderTrack
import tagactions.TagAction
import taginput.TagInputState
import tagkeys.TagKeyHandler
import theme.LocalColors
import theme.LocalTypography

/**
 * Mode 0 lays out the slider inside a BoxWithConstraints; mode 1 lays out the tag chips and
 * the tag text field inside a FlowRow.
 */
class SliderLayoutLambda private constructor(
    private val mode: Int,
    private val owner: Any,
    private val callback: Function<*>,
    private val extra: Any,
    private val interactionSource: MutableInteractionSource,
    private val state: State<*>,
) {
    /**
     * Tag mode (1). The FocusRequester goes into extra and the text state into state.
     */
    constructor(
        tagState: TagInputState,
        onTagsChange: Function1<*, *>,
        focusRequester: FocusRequester,
        interactionSource: MutableInteractionSource,
        textState: State<*>,
    ) : this(1, tagState, onTagsChange, focusRequester, interactionSource, textState)

    /**
     * Slider mode (0). The label goes into extra and onValueChange into state.
     */
    constructor(
        props: SliderProps,
        onValueChangeFinished: () -> Unit,
        interactionSource: MutableInteractionSource,
        label: String,
        onValueChange: State<(Float) -> Unit>,
    ) : this(0, props, onValueChangeFinished, label, interactionSource, onValueChange)

    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> sliderContent(scope as BoxWithConstraintsScope)
            else -> tagsContent(scope as FlowRowScope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun sliderContent(scope: BoxWithConstraintsScope) {
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        val width = scope.constraints.maxWidth.toFloat()
        // New FloatRef holders are made on each composition. Remembered objects below keep the
        // instances they were built with, which is why the bound values serve as their remember
        // keys.
        val maxPx = FloatRef()
        val minPx = FloatRef()
        val density = LocalDensity.current
        val thumbRadius = SliderThumb.Radius
        // The thumb's center may travel from one radius in from the start to one radius in from the end.
        maxPx.element = max(width - with(density) { thumbRadius.toPx() }, 0f)
        // min can never exceed max. For example, a width of 30px with a 20px radius gives max 10
        // and min 10, and a width of 0 gives 0 for both.
        minPx.element = min(with(density) { thumbRadius.toPx() }, maxPx.element)

        val props = owner as SliderProps
        val value = props.value
        val valueRange = props.valueRange
        // This is seeded only on the first composition. For example, value 25 in 0..100 with
        // bounds 20..220 gives 70, and a zero-width range starts at min.
        val rawOffset = remember {
            val range = valueRange.endInclusive - valueRange.start
            val fraction = if (range == 0f) 0f else (value - valueRange.start) / range
            mutableStateOf(lerp(minPx.element, maxPx.element, fraction.coerceIn(0f, 1f)))
        }
        // This is shared with the tap modifier and SliderDragLambda, which adds it into the next
        // drag step and then zeroes it.
        val pressOffset = remember { mutableStateOf(0f) }
        // The SliderState is rebuilt whenever the pixel bounds or the value range change, so drags
        // map through current bounds.
        val draggableState = remember(minPx.element, maxPx.element, valueRange) {
            SliderState(
                SliderDragLambda(rawOffset, pressOffset, minPx, maxPx, state as State<(Float) -> Unit>, props)
            )
        }
        val scaleToOffset = remember(props, minPx.element, maxPx.element) {
            SliderOffsetFunction(props, minPx, maxPx)
        }
        CorrectOffsetEffect(scaleToOffset, valueRange, minPx.element..maxPx.element, rawOffset, props.value)

        val onValueChangeFinished = callback as () -> Unit
        // Wrapping the action in updated state lets the tap modifier and the drag-stop lambda read
        // the latest action without being recreated.
        val gestureEndAction = rememberUpdatedState<() -> Unit>(
            remember(draggableState, onValueChangeFinished) {
                DragEndAction(draggableState, 7, onValueChangeFinished)
            }
        )
        val tapModifier = Modifier.composed(
            factory = SliderTapModifier(
                props.disabled,
                draggableState,
                interactionSource,
                width,
                isRtl,
                pressOffset,
                rawOffset,
                gestureEndAction,
            )
        )
        val enabled = !props.disabled
        val isDragging = draggableState.isDragging.value
        val onDragStopped = remember(gestureEndAction) { DragStoppedLambda(1, gestureEndAction, null) }
        // While a drag is already running, new touches start dragging at once. In RTL the
        // direction is reversed so that deltas grow toward the visual end.
        val dragModifier = Modifier.draggable(
            state = draggableState,
            orientation = Orientation.Horizontal,
            enabled = enabled,
            interactionSource = interactionSource,
            startDragImmediately = isDragging,
            onDragStopped = onDragStopped,
            reverseDirection = isRtl,
        )

        val start = valueRange.start
        val end = valueRange.endInclusive
        val coerced = value.coerceIn(start, end)
        val range = end - start
        // The track fill fraction: a value of 150 in 0..100 clamps to 100 and gives 1.
        val fraction = (if (range == 0f) 0f else (coerced - start) / range).coerceIn(0f, 1f)
        // This is the distance the thumb center can travel, not the full constraint width.
        val trackWidth = maxPx.element - minPx.element
        val roundedValue = value.roundToInt()
        SliderTrack(
            extra as String,
            props.disabled,
            fraction,
            trackWidth,
            interactionSource,
            roundedValue,
            props.valueSuffix,
            tapModifier.then(dragModifier),
        )
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun tagsContent(scope: FlowRowScope) {
        val tagState = owner as TagInputState
        val onTagsChange = callback as Function1<*, *>
        // Each remember in this loop is tied to its position in composition, so a chip's
        // interaction source follows the slot, not the tag. The click action is keyed on the tag,
        // so it does follow the tag.
        for (tag in tagState.tags) {
            val tagInteractionSource = remember { MutableInteractionSource() }
            val onClick = remember(onTagsChange, tagState, tag) {
                TagAction(3, onTagsChange, tagState, tag, false)
            }
            Chip(
                tag,
                Modifier.clickable(interactionSource = tagInteractionSource, indication = null, onClick = onClick),
                Icons.Close,
                ChipStyle.NEUTRAL_HIGHLIGHTED,
                null,
            )
        }

        // The key handler receives the tag state, the change callback and the text state, and is
        // rebuilt only when the first two change.
        val onKeyEvent = remember(tagState, onTagsChange) { TagKeyHandler(tagState, onTagsChange, state, 0) }
        val modifier = androidx.compose.ui.focus.a_2.a(
            androidx.compose.ui.input.key.a_2.a(onKeyEvent),
            extra as FocusRequester,
        )
        // In tag mode, the state field always carries the text field's current TextFieldValue.
        val value = state.value as TextFieldValue
        val textStyle = LocalTypography.current.input.copy(color = LocalColors.current.textPrimary)
        val cursorColor = LocalColors.current.textPrimary
        // Text edits go through TextChangeLambda with the same callback, tag state and text state.
        val onValueChange = remember(onTagsChange, tagState) { TextChangeLambda(onTagsChange, tagState, state, 5) }
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = textStyle,
            singleLine = true,
            maxLines = 1,
            minLines = 1,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
        )
    }
}
