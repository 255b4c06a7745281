/*
 * The constructor arguments are untyped, and each mode casts them differently. In mode 0, text is
 * the content description, props is a SliderProps, and both callbacks are float and finish
 * functions. In grid mode, text is the item list, props is a PageState, onValueChange supplies
 * item keys and onValueChangeFinished is the GridCallbacks. The grid path adds one cell per list
 * entry and then at most one footer chosen by the load state. Passing arguments of the wrong type
 * for the mode fails at the cast.
 */
package app.slider

import actions.RetryContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import cells.CellContent
import grid.FooterItem
import grid.GridCallbacks
import grid.GridFooter
import grid.ItemKeys
import kotlin.math.max
import kotlin.math.roundToInt
import lambdas.ItemKeyLambda
import paging.LoadState
import paging.PageState
import spans.SpanLambda

/**
 * Mode 0 fills the slider's semantics; any other mode fills a lazy grid with its items and footer.
 */
class SliderContentLambda(
    private val text: Any,
    private val props: Any,
    private val onValueChange: Any,
    private val onValueChangeFinished: Any,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> applySemantics(p1 as SemanticsPropertyReceiver)
            else -> {
                val gridScope = p1 as LazyGridScope
                val list = text as List<*>
                val items = list.size
                val key = ItemKeyLambda(onValueChange as ItemKeys, 24, list)
                val span = SpanLambda(18)
                val callbacks = onValueChangeFinished as GridCallbacks
                val itemContent = CellContent(list, 9, callbacks)
                // The cell count equals the list size, so an empty list adds no cells, although a
                // footer can still follow.
                gridScope.items(count = items, key = key, span = span, itemContent = itemContent)
                // A null load state adds no footer. LOADING appends the shared loading footer, and
                // ERROR appends a retry footer wired to the same callbacks as the cells.
                when ((props as PageState).loadState) {
                    null -> {}
                    LoadState.LOADING -> {
                        val loadingItem = FooterItem.LOADING
                        gridScope.item(
                            key = loadingItem,
                            span = SpanLambda(19),
                            contentType = loadingItem,
                            content = GridFooter.loading,
                        )
                    }
                    LoadState.ERROR -> {
                        val retryItem = FooterItem.RETRY
                        val retrySpan = SpanLambda(20)
                        gridScope.item(
                            key = retryItem,
                            span = retrySpan,
                            contentType = retryItem,
                            content = RetryContent(12, callbacks),
                        )
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text as String
        val sliderProps = props as SliderProps
        val valueRange = sliderProps.valueRange
        // This is 5% of the range's upper end, not of its width. For example, an end of 100 gives
        // 5, and an end of 30 gives 1.5, which rounds to 2.
        val maxStickyStep = (0.05f * valueRange.endInclusive).roundToInt()
        // The larger value wins, so with step 1 and an end of 100 the action receives 5.
        val num = max(sliderProps.step, maxStickyStep)
        val start = valueRange.start
        val red = sliderProps.value
        // red stays unclamped, while offset is the value forced into the range. Both are passed on
        // to the set-progress action.
        val offset = red.coerceIn(start, valueRange.endInclusive)
        if (sliderProps.disabled) {
            semantics.disabled()
        }
        val setProgressAction = SliderSetProgressAction(
            valueRange,
            red,
            num,
            offset,
            onValueChange as (Float) -> Unit,
            onValueChangeFinished as () -> Unit,
        )
        // No label is given for the accessibility action.
        semantics.setProgress(null, setProgressAction)
        // The announced state is the raw value rounded, so it can lie outside the range.
        semantics.stateDescription = red.roundToInt().toString()
        // The current value is clamped here, and 0 steps marks the progress range as continuous.
        semantics.progressBarRangeInfo = ProgressBarRangeInfo(red.coerceIn(valueRange), valueRange, 0)
    }
}
