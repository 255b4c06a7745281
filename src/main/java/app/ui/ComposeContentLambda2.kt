/*
 * Holds the composable bodies that several screens pass as content, with kind selecting the body
 * and captured supplying its data. Kinds 0 to 4 draw white-on-image text, a title and usually a
 * faded count caption, in a full-width block inset at the start and bottom. Kind 5 draws a
 * binding's heading and hint, and kind 6 runs a captured composable. Kind 8 emits up to three text
 * buttons, kind 9 a notice, and kind 10 dialog content with its footer. Kind 11 and the fallback
 * provide AppPreferences to the main or the settings screen. Every kind except 7 first tests the
 * changed bits and can skip its whole group.
 */
package app.ui

import actions.Action

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle

import app.button.style.ButtonSize
import app.button.style.ButtonVariant as ButtonStyle
import app.button.style.NeutralColor
import app.button.style.PrimaryColor
import app.resources.Quantity
import app.ui3.UiHelpers

import binds.Binding

import buttons.ButtonSource

import com.parallax.app.MainActivity
import com.parallax.app.SettingsActivity

import competitors.Competitor

import counts.Count

import dialogs.DialogState

import entries.EntryCard

import holder.ActionSlots

import items.ItemSummary

import locals.AppLocals

import navigation.Navigators

import notices.Notice

import placement.Placement

import prefs.AppPreferences

import resources.Strings

import screens.MainContent
import screens.SettingsContent

import state.StateLoader

import theme.AppTheme

/**
 * Composable content shared by several screens; [kind] selects the body and
 * [captured] holds the value it renders.
 */
class ComposeContentLambda2(
    val kind: Int,
    val captured: Any?
) : @Composable (Any?, Any?) -> Any? {
    /**
     * Dispatches on kind. The cast on captured throws unless it matches the kind: EntryCard for 0
     * and 1, ItemSummary for 2 and 3, Competitor for 4, Binding for 5, and so on. Every kind
     * except 7 returns Unit.
     */
    @Composable
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Each layout chain below starts from the bare Modifier companion, so no outer modifiers
        // carry into these bodies.
        val empty = Modifier
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // The group is skipped only when bit 0 is clear and bit 1 is set. Example: changed
                // 2 masks to 2 and skips while the composer is skipping. Changed 3 masks to 3 and
                // 0 masks to 0, so both render.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fills the full width and pads only the start and bottom, so the text keeps
                    // clear of the image's start and bottom edges while top and end stay at zero.
                    val modifier: Modifier = empty.fillMaxWidth(1.0f).padding(
                        start = AppTheme.spacing.inset, bottom = AppTheme.spacing.bottomInset
                    )
                    val policy = Arrangement.Top
                    // The column node takes the measure policy, locals, key hash and modifier.
                    Column(modifier, policy, Alignment.Start) {
                    val entry = captured as EntryCard
                    val titleColor = AppTheme.colors.onImage
                    val titleStyle: TextStyle = AppTheme.typography.title
                    // title is cast to String, so a null or non-string title throws during
                    // composition.
                    Text(
                        entry.title as String, color = titleColor,
                        style = titleStyle
                    )
                    val countLabel: Quantity = Strings.countLabel
                    val count = entry.count as Count
                    // The caption reuses the title colour at 0.6 alpha and formats the count from
                    // both its amount and its formatted text.
                    Text(
                        countLabel.formatQuantity(count.amount, count.formatted),
                        color = AppTheme.colors.onImage.copy(alpha = 0.6f),
                        style = AppTheme.typography.caption
                    )
                    // Closes the column. The texts are emitted before this so they stay
                    // children of this column.
                    }
                }
            }
            // Same layout as kind 0, except the first line shows the entry's altTitle instead of
            // its title.
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = empty.fillMaxWidth(1.0f).padding(
                        start = AppTheme.spacing.inset, bottom = AppTheme.spacing.bottomInset
                    )
                    val policy = Arrangement.Top
                    Column(modifier, policy, Alignment.Start) {
                    val entry = captured as EntryCard
                    val titleColor = AppTheme.colors.onImage
                    val titleStyle: TextStyle = AppTheme.typography.title
                    Text(
                        entry.altTitle as String, color = titleColor,
                        style = titleStyle
                    )
                    val countLabel: Quantity = Strings.countLabel
                    val count = entry.count as Count
                    Text(
                        countLabel.formatQuantity(count.amount, count.formatted),
                        color = AppTheme.colors.onImage.copy(alpha = 0.6f),
                        style = AppTheme.typography.caption
                    )
                    }
                }
            }
            // Same title and count layout as kind 0, driven by an ItemSummary's name and count.
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = empty.fillMaxWidth(1.0f).padding(
                        start = AppTheme.spacing.inset, bottom = AppTheme.spacing.bottomInset
                    )
                    val policy = Arrangement.Top
                    Column(modifier, policy, Alignment.Start) {
                    val item = captured as ItemSummary
                    val titleColor = AppTheme.colors.onImage
                    val titleStyle: TextStyle = AppTheme.typography.title
                    Text(
                        item.name as String, color = titleColor,
                        style = titleStyle
                    )
                    val countLabel: Quantity = Strings.countLabel
                    val count = item.count as Count
                    Text(
                        countLabel.formatQuantity(count.amount, count.formatted),
                        color = AppTheme.colors.onImage.copy(alpha = 0.6f),
                        style = AppTheme.typography.caption
                    )
                    }
                }
            }
            // A Box with TopStart alignment and propagateMinConstraints false replaces the column,
            // because this kind shows only the item's name and no count caption.
            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = empty.fillMaxWidth(1.0f).padding(
                        start = AppTheme.spacing.inset, bottom = AppTheme.spacing.bottomInset
                    )
                    val policy = Alignment.TopStart
                    Box(modifier, policy, false) {
                    val item = captured as ItemSummary
                    val titleColor = AppTheme.colors.onImage
                    val titleStyle: TextStyle = AppTheme.typography.title
                    Text(
                        item.name as String, color = titleColor,
                        style = titleStyle
                    )
                    }
                }
            }
            // Same layout as kind 0 for a Competitor, showing its name and count.
            4 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = empty.fillMaxWidth(1.0f).padding(
                        start = AppTheme.spacing.inset, bottom = AppTheme.spacing.bottomInset
                    )
                    val policy = Arrangement.Top
                    Column(modifier, policy, Alignment.Start) {
                    val competitor = captured as Competitor
                    val titleColor = AppTheme.colors.onImage
                    val titleStyle: TextStyle = AppTheme.typography.title
                    Text(
                        competitor.name as String, color = titleColor,
                        style = titleStyle
                    )
                    val countLabel: Quantity = Strings.countLabel
                    val count = competitor.count as Count
                    Text(
                        countLabel.formatQuantity(count.amount, count.formatted),
                        color = AppTheme.colors.onImage.copy(alpha = 0.6f),
                        style = AppTheme.typography.caption
                    )
                    }
                }
            }
            5 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only full width and no padding, while spacedBy puts an inset-sized gap
                    // between the heading and the hint.
                    val modifier: Modifier = empty.fillMaxWidth(1.0f)
                    val policy = Arrangement.spacedBy(AppTheme.spacing.inset)
                    Column(modifier, policy, Alignment.Start) {
                    val bind = captured as Binding
                    // The label and hint are formatted with an empty argument array, so they carry
                    // no placeholders filled from here.
                    val label: String = bind.label.format(arrayOf())
                    val headingStyle: TextStyle = AppTheme.typography.heading
                    // Both texts use the content colour instead of onImage, so this body is for a
                    // plain surface rather than an image.
                    Text(
                        label, color = AppTheme.colors.content,
                        style = headingStyle
                    )
                    val hint: String = bind.hint.format(arrayOf())
                    val bodyStyle: TextStyle = AppTheme.typography.body
                    Text(
                        hint, color = AppTheme.colors.content,
                        style = bodyStyle
                    )
                    }
                }
            }
            6 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as @Composable () -> Unit).invoke()
                }
            }
            7 -> {
                val composer = composerArg as Composer
                // This kind has no skip check, and the result of StateLoader.load is returned
                // instead of Unit.
                return StateLoader.load(false, (captured as ButtonSource).key)
            }
            8 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The optional leading and middle buttons each sit in their own replace group
                    // with a distinct key. Composition then keeps its slots aligned whether each
                    // button is present or absent between recompositions.
                    composer.startReplaceGroup(1124096073)
                    val slots = captured as ActionSlots
                    val leading = slots.leading as Action?
                    val side = NeutralColor.INSTANCE
                    // leading and middle may be null and are then left out, while trailing is cast
                    // as non-null and throws if it is missing.
                    if (leading != null) {
                        UiHelpers.AppTextButton(leading.label, Modifier, null, side, ButtonSize.MEDIUM, ButtonStyle.GHOST, false, false, leading.onClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1124106479)
                    val middle = slots.middle as Action?
                    if (middle != null) {
                        UiHelpers.AppTextButton(middle.label, Modifier, null, side, ButtonSize.MEDIUM, ButtonStyle.GHOST, false, false, middle.onClick)
                    }
                    composer.endReplaceGroup()
                    val trailing = slots.trailing as Action
                    // Only the trailing button uses PrimaryColor. The other two use the neutral
                    // colour, and all three share the medium size and ghost variant.
                    UiHelpers.AppTextButton(trailing.label, Modifier, null, PrimaryColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.GHOST, false, false, trailing.onClick)
                }
            }
            9 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as Notice).Content(Modifier)
                }
            }
            10 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // captured must be a DialogState whose content is a composable and whose
                    // placement is a Placement.
                    val state = captured as DialogState
                    val content = state.content as @Composable () -> Unit
                    val placement = state.placement as Placement
                    // The content is emitted first and the footer after it, both with the same
                    // placement, so the footer follows the content in composition order.
                    Widgets.placedContent(placement, content)
                    Widgets.placedFooter(placement)
                }
            }
            11 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Navigators.forContext(captured as MainActivity)
                    val contextLocal = LocalContext
                    // Builds AppPreferences from the navigator and the context currently in
                    // LocalContext, then composes MainContent.BLOCK with that instance bound to
                    // AppLocals.preferences.
                    CompositionLocalProvider(
                        AppLocals.preferences provides AppPreferences(
                                Navigators.forContext(contextLocal.current as Context),
                                contextLocal.current as Context
                            ),
                        MainContent.BLOCK
                    )
                }
            }
            else -> {
                // The fallback covers every kind from 12 up, not only one value, and captured must
                // then be a SettingsActivity.
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Navigators.forContext(captured as SettingsActivity)
                    val contextLocal = LocalContext
                    // Same provider set-up as kind 11, but the content under it is
                    // SettingsContent.BLOCK.
                    CompositionLocalProvider(
                        AppLocals.preferences provides AppPreferences(
                                Navigators.forContext(contextLocal.current as Context),
                                contextLocal.current as Context
                            ),
                        SettingsContent.BLOCK
                    )
                }
            }
        }
        // Kind 7 returns early, so every other kind reaches this point and returns Unit.
        return Unit
    }
}
