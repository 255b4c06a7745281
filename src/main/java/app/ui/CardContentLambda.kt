/*
 * Renders one of three card or list bodies through a single Fn3 entry point, chosen by kind. Kinds
 * 0 and 1 take a BoxArea receiver and stack two overlays: a header at the top built by
 * CardHeaderLambda with state as its Fn0, and a bottom-start text block from
 * ComposeContentLambda2. Kind 0 renders an EntryCard and kind 1 a Competitor, both from data. Any
 * other kind ignores the receiver, reads a ListState out of a ValueState and hands its items and
 * the ListController in data on. Each path returns Done.VALUE.
 */
package app.ui

import competitors.Competitor

import core.Done

import entries.EntryCard

import functions.Fn0
import functions.Fn3

import lambdas.Blocks

import layout.BoxArea

import lists.ListController
import lists.ListState

import modifier.Alignments
import modifier.EmptyModifier

import placement.Placement

import runtime.UiComposer
import runtime.ValueState

import widgets.Widgets

/**
 * Card bodies laid over an image card or a list item; [kind] selects the body.
 */
class CardContentLambda(
    val data: Any?,
    val kind: Int,
    val state: Any?
) : Fn3 {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val item = receiver as BoxArea
                val composer = composerArg as UiComposer
                val value = (changedArg as Number).toInt()
                // If the caller left bits 2 and 4 clear, the value is first completed from
                // hasChanged(item). Example: 16 with item unchanged becomes 18, and 18 and 0x13 is
                // 18, so the group is skipped while the composer is skipping. With item changed it
                // becomes 20, which masks to 16, so the body renders.
                if (((if ((value and 6) == 0) value or (if (composer.hasChanged(item)) 4 else 2) else value) and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    // data must be an EntryCard and state an Fn0 here, or the casts throw.
                    val entry = data as EntryCard
                    Widgets.overlay(
                        null, Placement.TOP,
                        Blocks.create(1307569244, CardHeaderLambda(entry, 0, state as Fn0), composer), composer,
                        432, 1
                    )
                    // ComposeContentLambda2 kind 0 draws the entry's title and count, placed at
                    // the box's bottom start through item.align.
                    Widgets.overlay(
                        item.align(EmptyModifier.INSTANCE, Alignments.BOTTOM_START), null,
                        Blocks.create(-632993019, ComposeContentLambda2(0, entry), composer), composer, 384, 2
                    )
                }
            }
            1 -> {
                val item = receiver as BoxArea
                val composer = composerArg as UiComposer
                val value = (changedArg as Number).toInt()
                if (((if ((value and 6) == 0) value or (if (composer.hasChanged(item)) 4 else 2) else value) and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val competitor = data as Competitor
                    Widgets.overlay(
                        null, Placement.TOP,
                        Blocks.create(-313702142, CardHeaderLambda(competitor, 1, state as Fn0), composer), composer,
                        432, 1
                    )
                    // ComposeContentLambda2 kind 4 draws the competitor's name and count in the
                    // same bottom-start slot.
                    Widgets.overlay(
                        item.align(EmptyModifier.INSTANCE, Alignments.BOTTOM_START), null,
                        Blocks.create(1853913593, ComposeContentLambda2(4, competitor), composer), composer, 384, 2
                    )
                }
            }
            else -> {
                val composer = composerArg as UiComposer
                val index = (changedArg as Number).toInt()
                // Only bit 16 set with bit 1 clear allows a skip. Example: 16 skips while
                // skipping, but 17 renders.
                if ((index and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val listState = (state as ValueState).getValue() as ListState
                    // state must hold a ListState and data a ListController, or the casts throw.
                    android.support.v4.media.session.b_2.l(listState.items, data as ListController, composer, 0)
                }
            }
        }
        return Done.VALUE
    }
}
