package app.profile

import app.button.style.ButtonSize
import common.UnitPacking
import images.ImageSize
import keyhash.KeyHashUpdates
import layout.Arrangement
import layout.ColumnLayouts
import layout.RowLayouts
import layout.Spacers
import node.ComposeNodeProperties
import placeholder.SkeletonBlocks
import platform.CompositionLocals
import runtime.Composer
import runtime.RuntimeFunctions
import skeleton.SkeletonBrush
import skeleton.SkeletonShape
import skeleton.ThemedSkeletonShape
import theme.CardTheme
import ui.Alignment
import ui.ComposedModifiers
import ui.ModifierRoot
import unit.Density
import unit.TextUnits

// Skeleton card: a tall block, a row of two blocks, then a button-sized block.
object CardContent : (Any?, Int, Int, SkeletonBrush, Composer, Int) -> Unit {
    /**
     * Recomposes only when the index or brush changes, unless the caller's flags force it.
     */
    override fun invoke(
        scope: Any?,
        page: Int,
        index: Int,
        brush: SkeletonBrush,
        composer: Composer,
        changed: Int
    ) {
        // The caller left the index bits (0x180) unset, so ask the composer: 256 means changed,
        // 128 means same.
        var dirty = if ((changed and 0x180) == 0) {
            (if (composer.changed(index)) 256 else 128) or changed
        } else {
            changed
        }
        // Same for the brush in bits 0xc00: 2048 means changed, 1024 means same.
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(brush)) 2048 else 1024)
        }
        // Skips only when bit 0 is clear and bits 0x80, 0x400 and 0x2000 are all set, e.g. dirty
        // 0x2480, and the composer allows skipping.
        if ((dirty and 0x2481) == 9344 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierRoot.INSTANCE
            val paddedModifier = androidx.compose.foundation.layout.a_2.j(
                modifier,
                CardTheme.spacing(composer).contentPadding,
                0.0f,
                2
            )
            // The column node gets its policy, locals, key hash and modifier in the same order as
            // the row node below.
            val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ComposedModifiers.materialize(composer, paddedModifier)
            val constructor = ComposeNodeProperties.constructor
            // A new node is created only on first insertion; on recomposition the existing node is
            // reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeNodeProperties.setMeasurePolicy
            RuntimeFunctions.updateNode(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocalMap = ComposeNodeProperties.setCompositionLocalMap
            RuntimeFunctions.updateNode(composer, columnLocals, setCompositionLocalMap)
            val setCompositeKeyHash = ComposeNodeProperties.setCompositeKeyHash
            // Writes the key hash only on insertion or when the remembered value differs, so
            // unchanged recompositions skip the write.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                KeyHashUpdates.update(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeNodeProperties.setModifier
            RuntimeFunctions.updateNode(composer, columnModifier, setModifier)
            val defaultShape = SkeletonShape.DEFAULT
            val topModifier = androidx.compose.foundation.layout.c_2.g(modifier, ImageSize.LARGER.dp)
            // Masks keep the index, brush and high flag bits so the blocks see the same change
            // state this card saw.
            val blockChanged = dirty and 0x1f80
            val brushChanged = dirty and 0x1c00
            val indexChanged = dirty and 0x380
            SkeletonBlocks.SkeletonBlock(defaultShape, topModifier, index, brush, composer, blockChanged, 0)
            Spacers.spacer(
                composer,
                androidx.compose.foundation.layout.c_2.g(modifier, CardTheme.spacing(composer).sectionGap)
            )
            val rowModifier = androidx.compose.foundation.layout.c_2.a(modifier, 1.0f)
            val verticalAlignment = Alignment.centerVertically
            val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangement.start, verticalAlignment, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            RuntimeFunctions.updateNode(composer, rowPolicy, setMeasurePolicy)
            RuntimeFunctions.updateNode(composer, rowLocals, setCompositionLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                KeyHashUpdates.update(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            RuntimeFunctions.updateNode(composer, rowMaterialized, setModifier)
            // The group key must stay fixed; a new key makes the composer treat the row contents
            // as a different group.
            composer.startReplaceGroup(1038607808)
            // Density converts the body font size to dp, so this block's height follows the text
            // size.
            val density = composer.consume(CompositionLocals.localDensity) as Density
            SkeletonBlocks.SkeletonBlock(
                ThemedSkeletonShape(CardTheme.shapes(composer).small),
                androidx.compose.foundation.layout.c_2.a(
                    androidx.compose.foundation.layout.c_2.b(
                        modifier,
                        density.toDp(
                            UnitPacking.pack(
                                TextUnits.value(CardTheme.typography(composer).body.medium.fontSize),
                                4294967296L
                            )
                        )
                    ),
                    0.7f
                ),
                index,
                brush,
                composer,
                blockChanged,
                0
            )
            Spacers.spacer(
                composer,
                androidx.compose.foundation.layout.c_2.g(modifier, CardTheme.spacing(composer).itemGap)
            )
            // Unlike the other blocks, this one gets the 0x30 bits and only the index and brush
            // bits of dirty.
            SkeletonBlocks.SkeletonBlock(
                ThemedSkeletonShape(CardTheme.shapes(composer).small),
                androidx.compose.foundation.layout.c_2.a(
                    androidx.compose.foundation.layout.c_2.b(modifier, CardDimensions.lineHeight),
                    1.0f
                ),
                index,
                brush,
                composer,
                0x30 or indexChanged or brushChanged,
                0
            )
            Spacers.spacer(
                composer,
                androidx.compose.foundation.layout.c_2.g(modifier, CardTheme.spacing(composer).contentPadding)
            )
            SkeletonBlocks.SkeletonBlock(
                defaultShape,
                androidx.compose.foundation.layout.c_2.a(
                    androidx.compose.foundation.layout.c_2.b(modifier, ButtonSize.SMALL.dp),
                    1.0f
                ),
                index,
                brush,
                composer,
                blockChanged,
                0
            )
            // Closes in reverse order of opening: the replace group, then the row node, then the
            // column node.
            composer.end(false)
            composer.end(true)
            composer.end(true)
        }
    }
}
