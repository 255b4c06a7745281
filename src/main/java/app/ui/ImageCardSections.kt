/*
 * Draws one of three sections, chosen by kind: a padded row of two small ghost text buttons for an
 * image card model; an account row with profile image, name and a selection toggle; or a status
 * view that switches on the current selection state. The untyped fields source, primary and
 * secondary hold different objects per kind, so each branch casts them to what it needs. Every row
 * follows one sequence on the composer: start a node, create it when inserting or else reuse it,
 * set measure policy, locals, key hash and modifier, emit children, then call endGroup(true).
 */
package app.ui

import android.app.Activity
import app.accounts.AccountEntry
import app.avatar.ProfileImage
import app.base.Empty
import app.button.style.ButtonSize
import app.button.style.ButtonTone
import app.button.style.ButtonVariant
import app.common.ScreenState
import app.control.Controller
import app.errors.ComposeErrors
import app.icons.AppIcons
import app.image.ImageSource
import app.keys.KeyHashes
import app.launch.LaunchableItem
import app.launcher.Launchers
import app.layout.Arrangements
import app.layout.RowModifiers
import app.layout.RowPolicies
import app.node.NodeOps
import app.profile.ProfileImages
import app.results.ResultHandler
import app.runtime.Slots
import app.runtime.TreeComposer
import app.runtime.Updaters
import app.runtime.ValueState
import app.scale.ImageScale
import app.spacing.Spacing
import app.spacing.Spacings
import app.status.ListStatus
import app.status.SelectionState
import app.status.SimpleStatus
import app.statusui.StatusViews
import app.text.Label
import app.textui.TextComponents
import app.theme.Theme
import app.ui3.ActionCallback
import app.ui3.ComposableSlot
import app.ui3.ValueCallback
import app.uicore.Alignments
import app.uicore.Materializer
import app.uicore.ModifierRoot
import com.google.android.gms.internal.measurement.J1_2

class ImageCardSections : ComposableSlot {
    /**
     * Selects the branch in invoke: 0 for the card buttons, 1 for the account row, any other value
     * for the status view; the second constructor always sets 1.
     */
    @JvmField
    val kind: Int

    /**
     * Cast per kind: ImageCardModel for 0, AccountEntry for 1, Controller otherwise. Primary is
     * then the first button's callback, the row callback or an Activity, and secondary the second
     * button's callback, the toggle callback or a ValueState holding a SelectionState.
     */
    @JvmField
    val source: Any?

    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    constructor(source: Any?, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds an account row: onSelect becomes primary, used on the inner row, and onToggle becomes
     * secondary, used by the icon button beside it.
     */
    constructor(onSelect: ActionCallback, entry: AccountEntry, onToggle: ActionCallback) {
        kind = 1
        primary = onSelect
        source = entry
        secondary = onToggle
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val treeComposer = composer as TreeComposer
                // Skips when nothing changed and the composer allows skipping.
                if (((changed as Number).toInt() and 3) == 2 && treeComposer.isSkipping()) {
                    treeComposer.skipToEnd()
                } else {
                    // Spacing is read from the local in two separate groups; large goes in as the
                    // first padding value and medium as the fourth, both passed to a_2.l with
                    // base.
                    val base = androidx.compose.foundation.layout.c_2.a(ModifierRoot.instance, 1.0f)
                    treeComposer.startGroup(1366214972)
                    val spacingLocal = Spacings.localSpacing
                    val spacing = treeComposer.consume(spacingLocal) as Spacing
                    treeComposer.endGroup(false)
                    val startPadding = spacing.large
                    treeComposer.startGroup(1366214972)
                    val spacingAgain = treeComposer.consume(spacingLocal) as Spacing
                    treeComposer.endGroup(false)
                    val padded = androidx.compose.foundation.layout.a_2.l(base, startPadding, 0.0f, 0.0f, spacingAgain.medium, 6)
                    val rowPolicy = RowPolicies.forRow(Arrangements.standard, Alignments.defaultRowAlignment, treeComposer, 0)
                    val keyHash = treeComposer.keyHash
                    val locals = treeComposer.currentLocals()
                    val materialized = Materializer.materialize(treeComposer, padded)
                    val factory = NodeOps.factory
                    // A node is created only while inserting, otherwise the existing one is
                    // reused, so the updaters below act on whichever node is current.
                    treeComposer.startNode()
                    if (treeComposer.inserting) {
                        treeComposer.createNode(factory)
                    } else {
                        treeComposer.useNode()
                    }
                    Updaters.set(treeComposer, rowPolicy, NodeOps.setMeasurePolicy)
                    Updaters.set(treeComposer, locals, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is reapplied only on insert or when the remembered value
                    // differs, so an unchanged hash is left as is.
                    if (treeComposer.inserting || treeComposer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, treeComposer, keyHash, setKeyHash)
                    }
                    Updaters.set(treeComposer, materialized, NodeOps.setModifier)
                    // Both labels must be Label instances or the casts throw; the two buttons
                    // share tone, size and variant and differ only in label, icon and callback.
                    val model = source as ImageCardModel
                    val primaryLabel = model.primaryLabel as Label
                    val checkedIcon = AppIcons.checkedIcon
                    val size = ButtonSize.SMALL
                    val tone = ButtonTone.standard
                    val variant = ButtonVariant.GHOST
                    ScreenState.textButton(primaryLabel.text, null, checkedIcon, tone, size, variant, false, false, primary as ActionCallback, treeComposer, 221184, 194)
                    val secondaryLabel = model.secondaryLabel as Label
                    val secondaryIcon = AppIcons.secondaryIcon
                    ScreenState.textButton(secondaryLabel.text, null, secondaryIcon, tone, size, variant, false, false, secondary as ActionCallback, treeComposer, 221184, 194)
                    // Closes the row node opened above after both buttons, so the buttons are its
                    // children.
                    treeComposer.endGroup(true)
                }
                return Empty.value
            }
            1 -> {
                val treeComposer = composer as TreeComposer
                if (((changed as Number).toInt() and 3) == 2 && treeComposer.isSkipping()) {
                    treeComposer.skipToEnd()
                } else {
                    val root = ModifierRoot.instance
                    val gap = Theme.spacing(treeComposer).small
                    val rowModifier = androidx.compose.foundation.layout.c_2.a(
                        androidx.compose.foundation.layout.a_2.l(root, Theme.spacing(treeComposer).medium, gap, 0.0f, 0.0f, 12),
                        1.0f,
                    )
                    val alignment = Alignments.listRowAlignment
                    val rowPolicy = RowPolicies.forRow(Arrangements.standard, alignment, treeComposer, 48)
                    val keyHash = treeComposer.keyHash
                    val locals = treeComposer.currentLocals()
                    val materialized = Materializer.materialize(treeComposer, rowModifier)
                    val factory = NodeOps.factory
                    treeComposer.startNode()
                    if (treeComposer.inserting) {
                        treeComposer.createNode(factory)
                    } else {
                        treeComposer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    Updaters.set(treeComposer, rowPolicy, setMeasurePolicy)
                    val setLocals = NodeOps.setLocals
                    Updaters.set(treeComposer, locals, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (treeComposer.inserting || treeComposer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, treeComposer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    Updaters.set(treeComposer, materialized, setModifier)
                    // The primary callback goes into a_2.e, and the result is the inner row's
                    // modifier, so it applies to the inner row only and not to the toggle button.
                    val clickableModifier = androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.a_2.l(RowModifiers.fill(), 0.0f, 0.0f, Theme.spacing(treeComposer).small, 0.0f, 11),
                        false,
                        null,
                        primary as ActionCallback,
                        7,
                    )
                    // The inner row spaces its children by the small spacing and reuses the outer
                    // row's alignment, factory and setters fetched above.
                    val innerPolicy = RowPolicies.forRow(Arrangements.spaced(Theme.spacing(treeComposer).small), alignment, treeComposer, 48)
                    val innerKeyHash = treeComposer.keyHash
                    val innerLocals = treeComposer.currentLocals()
                    val innerMaterialized = Materializer.materialize(treeComposer, clickableModifier)
                    treeComposer.startNode()
                    if (treeComposer.inserting) {
                        treeComposer.createNode(factory)
                    } else {
                        treeComposer.useNode()
                    }
                    Updaters.set(treeComposer, innerPolicy, setMeasurePolicy)
                    Updaters.set(treeComposer, innerLocals, setLocals)
                    if (treeComposer.inserting || treeComposer.rememberedValue() != innerKeyHash) {
                        KeyHashes.apply(innerKeyHash, treeComposer, innerKeyHash, setKeyHash)
                    }
                    Updaters.set(treeComposer, innerMaterialized, setModifier)
                    val entry = source as AccountEntry
                    // The entry's details must be a J1_2; its G value is cast to ImageSource for
                    // the small profile image and its H value to String for the name text.
                    val details = entry.details as J1_2
                    ProfileImages.render(ProfileImage(details.G as ImageSource, ImageScale.SMALL, false), null, treeComposer, 0, 2)
                    val nameStyle = Theme.typography(treeComposer).bodyText
                    val nameColor = Theme.colors(treeComposer).textColor
                    TextComponents.text(
                        details.H as String, null, nameColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                        nameStyle, treeComposer, 0, 3120, 55290,
                    )
                    // Ends the inner row before the toggle, so the icon button is a sibling of the
                    // inner row within the outer one; the later endGroup(true) closes the outer
                    // row.
                    treeComposer.endGroup(true)
                    // The toggle shows the checked icon when entry.selected is true and the
                    // unchecked one otherwise; clicking it calls secondary, and the entry is not
                    // changed here.
                    val toggleIcon = if (entry.selected) AppIcons.checkedIcon else AppIcons.uncheckedIcon
                    val tone = ButtonTone.standard
                    val variant = ButtonVariant.GHOST
                    ScreenState.iconButton(toggleIcon, null, false, tone, ButtonSize.SMALL, variant, false, false, secondary as ActionCallback, treeComposer, 221184, 198)
                    treeComposer.endGroup(true)
                }
                return Empty.value
            }
            else -> {
                val treeComposer = composer as TreeComposer
                if (((changed as Number).toInt() and 3) == 2 && treeComposer.isSkipping()) {
                    treeComposer.skipToEnd()
                } else {
                    // A SimpleStatus shows its content alone, a ListStatus registers launchers and
                    // then shows the list, and any other status throws through
                    // ComposeErrors.unexpected.
                    val status = ((secondary as ValueState).value as SelectionState).status
                    if (status !is SimpleStatus) {
                        if (status !is ListStatus) {
                            throw ComposeErrors.unexpected(treeComposer, -510592014, false)
                        }
                        // The inner group wraps only the launcher loop and closes right after it;
                        // the outer one also wraps showList. With an empty list the loop does
                        // nothing and showList still runs.
                        treeComposer.startGroup(1351715369)
                        treeComposer.startGroup(-510584471)
                        val iterator = status.items.iterator()
                        val activity = primary as Activity
                        val controller = source as Controller
                        // Registers a result launcher for every listed item.
                        while (iterator.hasNext()) {
                            val item = iterator.next() as LaunchableItem
                            val contract = item.contract()
                            // Each item gets its own group, so its remembered ResultHandler keeps
                            // a separate slot on every pass.
                            treeComposer.startGroup(-1695816664)
                            // The or operator does not short-circuit, so all three changedInstance
                            // checks run each time, even after one returns true.
                            val invalid = treeComposer.changedInstance(controller) or
                                treeComposer.changedInstance(item) or
                                treeComposer.changedInstance(activity)
                            var remembered = treeComposer.rememberedValue()
                            // A new ResultHandler is built when the controller, item or activity
                            // instance changed, or nothing is stored yet; otherwise the stored one
                            // is reused.
                            if (invalid || remembered === Slots.empty) {
                                remembered = ResultHandler(controller, item, activity, 1)
                                treeComposer.updateRememberedValue(remembered)
                            }
                            val onResult = remembered as ValueCallback
                            treeComposer.endGroup(false)
                            // The launcher from Launchers.remember, built from the item's contract
                            // and the handler, is handed back to the item through attachLauncher.
                            item.attachLauncher(Launchers.remember(contract, onResult, treeComposer))
                        }
                        treeComposer.endGroup(false)
                        StatusViews.showList(status, controller, activity, treeComposer, 0)
                        treeComposer.endGroup(false)
                    } else {
                        treeComposer.startGroup(1351582751)
                        StatusViews.showSingle(status.content, treeComposer, 0)
                        treeComposer.endGroup(false)
                    }
                }
                return Empty.value
            }
        }
    }
}
