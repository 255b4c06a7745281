package common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text as TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import app.button.style.ButtonSize
import app.button.style.ButtonVariant as ButtonStyle
import app.button.style.PrimaryColor
import app.resources.resolve
import app.ui3.UiHelpers
import com.`in`.w3d.R
import indicator.IndicatorSize
import J4.BottomNavigation
import loading.LoadingIndicator
import premium.Bundle
import premium.BuyPremiumState
import premium.GetPassClick
import premium.PremiumScreenLambda
import premium.PremiumViewModel
import premium.Success
import premium.loadPremiumStateCoroutine
import theme.AppTheme

/**
 * The premium sheet of the BuyPremiumSheet, BuyWallpaperSheet and BuyEffectSheet routes (written
 * from its caller, app/navigation/ScreenFactory 1-3): the options the view model offers with their
 * prices (the built-in ones until the store's come in), the first one selected; a tapped option
 * becomes the selection (PremiumScreenLambda kind 0) and the buy button sends GetPassClick for it,
 * whose purchase flow the screen's effects collector (loadPremiumStateCoroutine) starts.
 */
@Composable
fun PremiumScreen(viewModel: PremiumViewModel) {
    val navigator = BottomNavigation.LocalNavController.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel, lifecycleOwner) { loadPremiumStateCoroutine(lifecycleOwner, viewModel, navigator, context) }
    Column(
        Modifier.fillMaxWidth().padding(AppTheme.spacing.large),
        Arrangement.spacedBy(AppTheme.spacing.medium),
        Alignment.CenterHorizontally
    ) {
        TextView(stringResource(R.string.premium_sheet_title), color = AppTheme.colors.content, style = AppTheme.typography.heading)
        val content = (state as BuyPremiumState).content
        if (content is Success) {
            // The selection starts at the view model's and is kept by the sheet.
            val selected = remember(content.selectedId) { mutableStateOf<Any?>(content.selectedId) }
            val select = remember(selected) { PremiumScreenLambda(selected, 0) }
            content.items.forEach { option ->
                PremiumOption(option, option.id == selected.value) { select(option.id) }
            }
            val chosen = content.items.firstOrNull { it.id == selected.value } ?: content.items.first()
            UiHelpers.AppTextButton(
                stringResource(R.string.premium_sheet_buy, chosen.price.resolve()),
                Modifier.fillMaxWidth(), null, PrimaryColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.SOLID, false, false
            ) {
                viewModel.onEvent(GetPassClick(chosen.id))
            }
        } else {
            Box(Modifier.fillMaxWidth().padding(AppTheme.spacing.large), Alignment.Center) {
                LoadingIndicator(IndicatorSize.LARGE)
            }
        }
    }
}

/** One purchasable option: its title and text, and its price; the selected one is outlined. */
@Composable
private fun PremiumOption(option: Bundle, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(AppTheme.radius.item)
    Row(
        Modifier.fillMaxWidth()
            .border(AppTheme.spacing.extraSmall / 2, if (selected) AppTheme.colors.accent else AppTheme.colors.outline, shape)
            .selectable(selected, onClick = onClick)
            .padding(AppTheme.spacing.large),
        Arrangement.spacedBy(AppTheme.spacing.medium),
        Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f), Arrangement.spacedBy(AppTheme.spacing.extraSmall)) {
            TextView(option.title.resolve(), color = AppTheme.colors.content, style = AppTheme.typography.title)
            TextView(option.text.resolve(), color = AppTheme.colors.inactive, style = AppTheme.typography.bodySmall)
        }
        TextView(option.price.resolve(), color = AppTheme.colors.accent, style = AppTheme.typography.title)
    }
}
