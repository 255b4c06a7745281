/*
 * Draws a skeleton placeholder card by emitting Compose layout nodes by hand. The outer node is a
 * padded column. Its first child is a square block of ImageSize.LARGER, followed by a spacer and a
 * full-width row. Going by the node calls, the row holds the remaining three blocks, each followed
 * by a spacer except the last: a 70%-wide block as tall as the body font, a full-width block of
 * CardDimensions.lineHeight, and a block as tall as ButtonSize.SMALL.paddingDp. Every block draws
 * with the same brush and index, and the changed bits computed at the top decide whether the whole
 * body can be skipped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.style.ButtonSize
import images.ImageSize
import placeholder.SkeletonBlocks
import skeleton.SkeletonBrush
import skeleton.SkeletonShape
import skeleton.ThemedSkeletonShape
import theme.ThemeLocals

// Skeleton card: a tall block, a row of two blocks, then a button-sized block.
object CardContent : (Any?, Int, Int, SkeletonBrush, Composer, Int) -> Unit {
    override fun invoke(
        scope: Any?,
        page: Int,
        index: Int,
        brush: SkeletonBrush,
        composer: Composer,
        changed: Int
    ) {
        // When the caller left the index bits (0x180) empty, the composer is asked whether index
        // differs from last time. It records 256 for changed or 128 for unchanged, and either
        // value is merged into the caller's bits.
        var dirty = if ((changed and 0x180) == 0) {
            (if (composer.changed(index)) 256 else 128) or changed
        } else {
            changed
        }
        // Same check for brush in the 0xc00 bits, recording 2048 for changed or 1024 for
        // unchanged.
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(brush)) 2048 else 1024)
        }
        // Skipping needs the masked bits to equal exactly 9344, which is 8192 from the caller plus
        // 1024 and 128, with bit 0 clear. For example, an unchanged index and brush with 8192
        // passed in give 9344. A changed brush records 2048 instead of 1024, so the masked value
        // drops to 8320 and the body runs in full.
        if ((dirty and 0x2481) == 9344 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Horizontal padding comes from the theme's screenPadding, read from the composition
            // local on each run of this body.
            val paddedModifier = modifier.padding(
                horizontal = composer.consume(ThemeLocals.LocalSpacing).screenPadding
            )
            val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            // Materializing resolves composed modifiers against this composer before the node is
            // created or reused.
            val columnModifier = composer.materialize(paddedModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            // New nodes are created only during insertion. On recomposition the existing node at
            // this slot is reused, and the setters below update it.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setCompositionLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setCompositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered copy, so an equal value is not applied again.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
            val defaultShape = SkeletonShape.DEFAULT
            val topModifier = modifier.size(ImageSize.LARGER.dp)
            // These masks forward the index and brush bits to each block; blockChanged (0x1f80)
            // equals indexChanged (0x380) combined with brushChanged (0x1c00).
            val blockChanged = dirty and 0x1f80
            val brushChanged = dirty and 0x1c00
            val indexChanged = dirty and 0x380
            SkeletonBlocks.SkeletonBlock(defaultShape, topModifier, index, brush, composer, blockChanged, 0)
            (@Composable { Spacer(modifier.size(composer.consume(ThemeLocals.LocalSpacing).large)) } as (Composer, Int) -> Unit)(
                composer,
                0
            )
            // The row node opens while the column node is still open, so the row becomes a child
            // of the column. Everything emitted after it, up to the first endNode, becomes a child
            // of the row.
            val rowModifier = modifier.fillMaxWidth(1.0f)
            val verticalAlignment = Alignment.CenterVertically
            val rowPolicy = RowMeasurePolicy(Arrangement.Start, verticalAlignment)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setCompositionLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            // Must stay paired with endReplaceGroup below, which has to come before the two
            // endNode calls.
            composer.startReplaceGroup(1038607808)
            val density = composer.consume(LocalDensity)
            SkeletonBlocks.SkeletonBlock(
                ThemedSkeletonShape(RoundedCornerShape(composer.consume(ThemeLocals.LocalCorners).small)),
                modifier.height(
                        with(density) {
                            // The body font size in sp is converted to dp with the current
                            // density, so this block follows the theme's text size.
                            composer.consume(ThemeLocals.LocalTypography).body.fontSize.value.sp.toDp()
                        }
                ).fillMaxWidth(
                    0.7f
                ),
                index,
                brush,
                composer,
                blockChanged,
                0
            )
            (@Composable { Spacer(modifier.size(composer.consume(ThemeLocals.LocalSpacing).itemSpacing)) } as (Composer, Int) -> Unit)(
                composer,
                0
            )
            // Unlike its siblings, this block receives 0x30 on top of the index and brush bits.
            SkeletonBlocks.SkeletonBlock(
                ThemedSkeletonShape(RoundedCornerShape(composer.consume(ThemeLocals.LocalCorners).small)),
                modifier.height(CardDimensions.lineHeight).fillMaxWidth(
                    1.0f
                ),
                index,
                brush,
                composer,
                0x30 or indexChanged or brushChanged,
                0
            )
            (@Composable { Spacer(modifier.size(composer.consume(ThemeLocals.LocalSpacing).screenPadding)) } as (Composer, Int) -> Unit)(
                composer,
                0
            )
            // Reuses the default shape, so this block and the first block share
            // SkeletonShape.DEFAULT.
            SkeletonBlocks.SkeletonBlock(
                defaultShape,
                modifier.height(ButtonSize.SMALL.paddingDp.dp).fillMaxWidth(
                    1.0f
                ),
                index,
                brush,
                composer,
                blockChanged,
                0
            )
            composer.endReplaceGroup()
            // The first endNode closes the row and the second closes the column; dropping either
            // one unbalances the node tree.
            composer.endNode()
            composer.endNode()
        }
    }
}
