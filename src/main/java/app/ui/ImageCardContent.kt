/*
 * Renders the body of an image card inside a card scope. A first status indicator, placed at TOP,
 * holds the title, subtitle and icon slots with the model. A second indicator, aligned by the
 * scope, shows the footer and trailing actions through ImageCardSections of kind 0. The scope,
 * composer and flags arrive untyped and are cast first.
 */
package app.ui

import app.base.Empty
import app.card.CardPosition
import app.common.ScreenState
import app.lambda.LambdaCache
import app.layout.CardScope
import app.runtime.TreeComposer
import app.ui3.ActionCallback
import app.ui3.ComposableSlotWithScope
import app.uicore.Alignments
import app.uicore.ModifierRoot

/**
 * The callbacks are only stored and forwarded. Footer becomes the primary (first button) action in
 * ImageCardSections, and trailing becomes the secondary one.
 */
class ImageCardContent(
    @JvmField val titleContent: ActionCallback,
    @JvmField val model: ImageCardModel,
    @JvmField val subtitleContent: ActionCallback,
    @JvmField val iconContent: ActionCallback,
    @JvmField val footerContent: ActionCallback,
    @JvmField val trailingContent: ActionCallback,
) : ComposableSlotWithScope {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val cardScope = scope as CardScope
        val treeComposer = composer as TreeComposer
        val changedFlags = (changed as Number).toInt()
        // Checks the scope itself only when the caller did not report its state.
        val dirty = if ((changedFlags and 6) == 0) changedFlags or (if (treeComposer.changed(cardScope)) 4 else 2) else changedFlags
        // With flags 16 and an unchanged scope, dirty is 18, and 18 and 0x13 is 18, so the body
        // skips when the composer allows it; if the scope changed, dirty is 20, 20 and 0x13 is 16,
        // and the body runs.
        if ((dirty and 0x13) == 18 && treeComposer.isSkipping()) {
            treeComposer.skipToEnd()
        } else {
            val position = CardPosition.TOP
            val cardModel = model
            val subtitle = subtitleContent
            val icon = iconContent
            val title = titleContent
            ScreenState.StatusIndicatorWithDefaults(
                null,
                position,
                LambdaCache.remember(1254734642, ScreenContent(title, cardModel, subtitle, icon), treeComposer),
                treeComposer,
                432,
                1,
            )
            val aligned = cardScope.align(ModifierRoot.instance, Alignments.cardContentAlignment)
            val footer = footerContent
            val trailing = trailingContent
            ScreenState.StatusIndicatorWithDefaults(
                aligned,
                null,
                LambdaCache.remember(-44159077, ImageCardSections(cardModel, footer, trailing, 0), treeComposer),
                treeComposer,
                384,
                2,
            )
        }
        return Empty.value
    }
}
