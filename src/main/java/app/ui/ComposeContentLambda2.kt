package app.ui

import actions.Action

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import binds.Binding

import buttons.ButtonSource
import buttons.ButtonStyle
import buttons.MainVariant
import buttons.SideVariant

import com.parallax.app.MainActivity
import com.parallax.app.SettingsActivity

import competitors.Competitor

import core.Done

import counts.Count

import dialogs.DialogState

import entries.EntryCard

import functions.Fn2

import app.button.style.Colors

import holder.ActionSlots

import items.ItemSummary

import keys.KeyHashes

import lambdas.ComposableBlock

import layout.Arrangements
import layout.Boxes
import layout.ColumnPolicy
import layout.Columns

import locals.AppLocals

import material.Texts

import measure.LayoutPolicy

import modifier.Alignments
import modifier.EmptyModifier
import modifier.ModifierChain
import modifier.Modifiers

import navigation.Navigators

import notices.Notice

import placement.Placement

import prefs.AppPreferences

import resources.Strings

import runtime.ComposeRuntime
import runtime.LocalsMap
import runtime.StaticLocal
import runtime.UiComposer

import screens.MainContent
import screens.SettingsContent

import state.StateLoader

import strings.PluralText

import text.TextStyleSpec

import theme.Theme

import uinode.KeyHashSetter
import uinode.NodeFactory
import uinode.NodeSetters

/**
 * Composable content shared by several screens; [kind] selects the body and
 * [captured] holds the value it renders.
 */
class ComposeContentLambda2(
    val kind: Int,
    val captured: Any?
) : Fn2 {
    /**
     * Dispatches on kind. The cast on captured throws unless it matches the kind: EntryCard for 0
     * and 1, ItemSummary for 2 and 3, Competitor for 4, Binding for 5, and so on. Every kind
     * except 7 returns Done.VALUE.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val empty = EmptyModifier.INSTANCE
        when (kind) {
            0 -> {
                val composer = composerArg as UiComposer
                // The body is skipped only when the low two bits of changedArg equal 2 and the
                // composer reports it may skip. For example, 2 or 6 can skip, while 0, 1 or 3
                // always run the body.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val modifier: ModifierChain = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.a(empty, 1.0f),
                        Theme.spacing(composer).inset, 0.0f, 0.0f, Theme.spacing(composer).bottomInset, 6
                    )
                    val policy: ColumnPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.localMap()
                    val materialized: ModifierChain = Modifiers.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.construct
                    // Node setup keeps a fixed order: open the node, create it on first insertion
                    // or reuse the existing one, then push measure policy, locals, key hash and
                    // modifier into it.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntime.applyUpdate(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.applyUpdate(composer, locals, NodeSetters.setLocals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    // The key hash is written on first insertion, or when the remembered value no
                    // longer matches, so an unchanged node is not rewritten on every pass.
                    if (composer.inserting || composer.remembered() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposeRuntime.applyUpdate(composer, materialized, NodeSetters.setModifier)
                    // Kinds 0 and 1 differ only in showing title versus altTitle.
                    val entry = captured as EntryCard
                    val titleColor = Theme.colors(composer).onImage
                    val titleStyle: TextStyleSpec = Theme.typography(composer).title
                    Texts.text(
                        entry.title as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530
                    )
                    // count.amount picks the plural form and count.formatted is the only format
                    // argument, so the shown number keeps its own formatting.
                    val countLabel: PluralText = Strings.countLabel
                    val count = entry.count as Count
                    Texts.text(
                        countLabel.format(count.amount, arrayOf<Any?>(count.formatted), composer), null,
                        Colors.withAlpha(0.6f, Theme.colors(composer).onImage), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, Theme.typography(composer).caption, composer, 0, 0, 65530
                    )
                    // Closes the node opened by startNode. The texts are emitted before this so
                    // they stay children of this column.
                    composer.endGroup(true)
                }
            }
            1 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val modifier: ModifierChain = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.a(empty, 1.0f),
                        Theme.spacing(composer).inset, 0.0f, 0.0f, Theme.spacing(composer).bottomInset, 6
                    )
                    val policy: ColumnPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.localMap()
                    val materialized: ModifierChain = Modifiers.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.construct
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntime.applyUpdate(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.applyUpdate(composer, locals, NodeSetters.setLocals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    if (composer.inserting || composer.remembered() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposeRuntime.applyUpdate(composer, materialized, NodeSetters.setModifier)
                    val entry = captured as EntryCard
                    val titleColor = Theme.colors(composer).onImage
                    val titleStyle: TextStyleSpec = Theme.typography(composer).title
                    Texts.text(
                        entry.altTitle as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530
                    )
                    val countLabel: PluralText = Strings.countLabel
                    val count = entry.count as Count
                    Texts.text(
                        countLabel.format(count.amount, arrayOf<Any?>(count.formatted), composer), null,
                        Colors.withAlpha(0.6f, Theme.colors(composer).onImage), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, Theme.typography(composer).caption, composer, 0, 0, 65530
                    )
                    composer.endGroup(true)
                }
            }
            2 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val modifier: ModifierChain = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.a(empty, 1.0f),
                        Theme.spacing(composer).inset, 0.0f, 0.0f, Theme.spacing(composer).bottomInset, 6
                    )
                    val policy: ColumnPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.localMap()
                    val materialized: ModifierChain = Modifiers.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.construct
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntime.applyUpdate(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.applyUpdate(composer, locals, NodeSetters.setLocals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    if (composer.inserting || composer.remembered() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposeRuntime.applyUpdate(composer, materialized, NodeSetters.setModifier)
                    val item = captured as ItemSummary
                    val titleColor = Theme.colors(composer).onImage
                    val titleStyle: TextStyleSpec = Theme.typography(composer).title
                    Texts.text(
                        item.name as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530
                    )
                    val countLabel: PluralText = Strings.countLabel
                    val count = item.count as Count
                    Texts.text(
                        countLabel.format(count.amount, arrayOf<Any?>(count.formatted), composer), null,
                        Colors.withAlpha(0.6f, Theme.colors(composer).onImage), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, Theme.typography(composer).caption, composer, 0, 0, 65530
                    )
                    composer.endGroup(true)
                }
            }
            3 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val modifier: ModifierChain = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.a(empty, 1.0f),
                        Theme.spacing(composer).inset, 0.0f, 0.0f, Theme.spacing(composer).bottomInset, 6
                    )
                    // Unlike kinds 0, 1, 2 and 4, this kind lays out in a box anchored top-start
                    // and shows only the name, with no count caption.
                    val policy: LayoutPolicy = Boxes.measurePolicy(Alignments.TOP_START, false)
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.localMap()
                    val materialized: ModifierChain = Modifiers.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.construct
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntime.applyUpdate(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.applyUpdate(composer, locals, NodeSetters.setLocals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    if (composer.inserting || composer.remembered() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposeRuntime.applyUpdate(composer, materialized, NodeSetters.setModifier)
                    val item = captured as ItemSummary
                    val titleColor = Theme.colors(composer).onImage
                    val titleStyle: TextStyleSpec = Theme.typography(composer).title
                    Texts.text(
                        item.name as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530
                    )
                    composer.endGroup(true)
                }
            }
            4 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val modifier: ModifierChain = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.a(empty, 1.0f),
                        Theme.spacing(composer).inset, 0.0f, 0.0f, Theme.spacing(composer).bottomInset, 6
                    )
                    val policy: ColumnPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.localMap()
                    val materialized: ModifierChain = Modifiers.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.construct
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntime.applyUpdate(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.applyUpdate(composer, locals, NodeSetters.setLocals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    if (composer.inserting || composer.remembered() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposeRuntime.applyUpdate(composer, materialized, NodeSetters.setModifier)
                    val competitor = captured as Competitor
                    val titleColor = Theme.colors(composer).onImage
                    val titleStyle: TextStyleSpec = Theme.typography(composer).title
                    Texts.text(
                        competitor.name as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530
                    )
                    val countLabel: PluralText = Strings.countLabel
                    val count = competitor.count as Count
                    Texts.text(
                        countLabel.format(count.amount, arrayOf<Any?>(count.formatted), composer), null,
                        Colors.withAlpha(0.6f, Theme.colors(composer).onImage), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, Theme.typography(composer).caption, composer, 0, 0, 65530
                    )
                    composer.endGroup(true)
                }
            }
            5 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    // This kind adds no inset padding. Gaps between children come from the column
                    // arrangement, spaced by the theme inset.
                    val modifier: ModifierChain = androidx.compose.foundation.layout.c_2.a(empty, 1.0f)
                    val policy: ColumnPolicy = Columns.measurePolicy(
                        Arrangements.spaced(Theme.spacing(composer).inset), Alignments.START, composer, 0
                    )
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.localMap()
                    val materialized: ModifierChain = Modifiers.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.construct
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntime.applyUpdate(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeRuntime.applyUpdate(composer, locals, NodeSetters.setLocals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    if (composer.inserting || composer.remembered() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, keyHashSetter)
                    }
                    ComposeRuntime.applyUpdate(composer, materialized, NodeSetters.setModifier)
                    val bind = captured as Binding
                    // label and hint are resolved with an empty argument array, so their texts are
                    // shown without format arguments.
                    val label: String = bind.label.resolve(arrayOfNulls<Any>(0), composer)
                    val headingStyle: TextStyleSpec = Theme.typography(composer).heading
                    Texts.text(
                        label, null, Theme.colors(composer).content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        headingStyle, composer, 0, 0, 65530
                    )
                    val hint: String = bind.hint.resolve(arrayOfNulls<Any>(0), composer)
                    val bodyStyle: TextStyleSpec = Theme.typography(composer).body
                    Texts.text(
                        hint, null, Theme.colors(composer).content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 0, 0, 65530
                    )
                    composer.endGroup(true)
                }
            }
            6 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    (captured as ComposableBlock).invoke(composer, 6)
                }
            }
            7 -> {
                val composer = composerArg as UiComposer
                // This kind has no skip check, and the result of StateLoader.load is returned
                // instead of Done.VALUE.
                composer.startGroup(-340367002)
                return StateLoader.load(composer, false, (captured as ButtonSource).key)
            }
            8 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    // Each optional button sits in its own group with a distinct key. A leading
                    // button appearing or disappearing then does not shift the remembered state of
                    // the buttons after it.
                    composer.startGroup(1124096073)
                    val slots = captured as ActionSlots
                    val leading = slots.leading as Action?
                    val side = SideVariant.INSTANCE
                    // A null leading or middle action leaves an empty group. Only the trailing
                    // action is required.
                    if (leading != null) {
                        Widgets.button(leading.label, null, null, side, null, ButtonStyle.GHOST, false, false, leading.onClick, composer, 199680, 214)
                    }
                    composer.endGroup(false)
                    composer.startGroup(1124106479)
                    val middle = slots.middle as Action?
                    if (middle != null) {
                        Widgets.button(middle.label, null, null, side, null, ButtonStyle.GHOST, false, false, middle.onClick, composer, 199680, 214)
                    }
                    composer.endGroup(false)
                    // trailing is cast without a null check, so ActionSlots must always carry a
                    // trailing action or this throws.
                    val trailing = slots.trailing as Action
                    // Only the trailing button uses the main variant; the optional ones use the
                    // side variant.
                    Widgets.button(trailing.label, null, null, MainVariant.INSTANCE, null, ButtonStyle.GHOST, false, false, trailing.onClick, composer, 199680, 214)
                }
            }
            9 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    android.support.v4.media.session.b_2.o(captured as Notice, null, composer, 0)
                }
            }
            10 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val state = captured as DialogState
                    val content = state.content as ComposableBlock
                    val placement = state.placement as Placement
                    // Content and footer share one placement, and content is emitted first.
                    Widgets.placedContent(placement, content, composer, 0)
                    Widgets.placedFooter(placement, composer, 0)
                }
            }
            11 -> {
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    // The cast throws unless captured is a MainActivity.
                    Navigators.forContext(captured as MainActivity)
                    val contextLocal: StaticLocal = AndroidCompositionLocals_androidKt.b
                    // Preferences are built from the composition's current Context, not from
                    // captured. They are provided to MainContent.BLOCK.
                    ComposeRuntime.provideLocal(
                        AppLocals.preferences.provide(
                            AppPreferences(
                                Navigators.forContext(composer.current(contextLocal) as Context),
                                composer.current(contextLocal) as Context
                            )
                        ),
                        MainContent.BLOCK, composer, 56
                    )
                }
            }
            else -> {
                // Any kind above 11 lands here and requires captured to be a SettingsActivity.
                val composer = composerArg as UiComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    Navigators.forContext(captured as SettingsActivity)
                    val contextLocal: StaticLocal = AndroidCompositionLocals_androidKt.b
                    ComposeRuntime.provideLocal(
                        AppLocals.preferences.provide(
                            AppPreferences(
                                Navigators.forContext(composer.current(contextLocal) as Context),
                                composer.current(contextLocal) as Context
                            )
                        ),
                        SettingsContent.BLOCK, composer, 56
                    )
                }
            }
        }
        return Done.VALUE
    }
}
