/*
 * Packs two unrelated one-argument callbacks into one class. Each secondary constructor fixes
 * caseId to 0 or 1 and stores its arguments in the shared untyped fields, and invoke casts those
 * fields back according to caseId. Case 0 returns an editor UI state with one layer replaced, and
 * case 1 places measured children in a two-column layout.
 */
package app.create

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

// Shared callback; caseId selects which of the captured behaviours runs.
class ItemUpdateLambda private constructor(
    val caseId: Int,
    val first: Any,
    val intArg: Int,
    val second: Any,
    val floatArg: Float,
) : (Any?) -> Any {

    /**
     * Case 0 keeps the content in first, the layer index in intArg, the replacement image in
     * second and the depth in floatArg.
     */
    constructor(content: EditorContent, index: Int, item: DepthImage, depth: Float) : this(
        0,
        content,
        index,
        item,
        depth,
    )

    /**
     * Case 1 keeps itemWidth in intArg and spacing in floatArg. The primary constructor is
     * private, so invoke only ever sees caseId 0 or 1.
     */
    constructor(
        placeables: ArrayList<Placeable>,
        columnOffsets: ArrayList<List<Int>>,
        itemWidth: Int,
        spacing: Float,
    ) : this(
        1,
        placeables,
        itemWidth,
        columnOffsets,
        spacing,
    )

    override fun invoke(p1: Any?): Any = when (caseId) {
        0 -> {
            val state = p1 as EditorUiState
            val content = this.first as EditorContent
            val index = this.intArg
            val newItem = this.second as DepthImage
            val depth = this.floatArg

            // Only the layer at index is replaced, by a copy of newItem carrying the new depth; an
            // index outside mainLayers leaves every layer unchanged.
            state.copy(
                content = content.copy(
                    mainLayers = content.mainLayers.mapIndexed { i, item ->
                        if (i == index) newItem.copy(depthGyro = depth)
                        else item
                    },
                )
            )
        }
        else -> {
            val placementScope = p1 as Placeable.PlacementScope
            val placeables = this.first as ArrayList<Placeable>
            val columnOffsets = this.second as ArrayList<List<Int>>
            val itemWidth = this.intArg
            val spacing = this.floatArg
            // Two columns: even indices on the left, odd on the right.
            placeables.forEachIndexed { i, placeable ->
                val column = i % 2
                val row = i / 2
                // columnOffsets must hold one list per column, each with a y for every row; item 5
                // reads columnOffsets[1][2].
                val yOffset = columnOffsets[column][row]
                with(placementScope) {
                    // With itemWidth 300 and spacing 12.5, the right column's x is
                    // 312.5.roundToInt() = 313, and the left column is always at 0.
                    placeable.place(
                        x = ((itemWidth + spacing) * column).roundToInt(),
                        y = yOffset
                    )
                }
            }
            Unit
        }
    }
}
