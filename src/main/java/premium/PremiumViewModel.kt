/*
 * View model for the premium purchase screen, starting in Loading. On creation it picks the
 * offered bundles from the pending effect and the user's pro flag, and publishes them with the
 * first one selected. It then replaces hardcoded prices with billing prices while keeping the
 * selection. A click on an option becomes a LaunchPurchaseFlow action passed to sendEffect.
 */
package premium

import androidx.lifecycle.viewModelScope
import app.billing.BillingRepository
import app.login2.UserRepository
import app.resources.RawString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.UiEvent
import mvi.UiState
import resources.StringResources

class PremiumViewModel(
    private val pendingEffect: PremiumEffect,
    val billingRepository: BillingRepository,
    private val userStore: UserRepository): MviViewModel<UiState, UiEvent, PremiumAction>() {

    val superOption = Bundle(
        id = "super_user_of_wallpaper_creation",
        title =  StringResources.superTitle,
        text = StringResources.superText,
        price = RawString("$0.99")
    )

    val conditionalSuperOption = Bundle(
        id = "super_user_if_not_pro_of_wallpaper_creation",
        title =  StringResources.superTitle,
        text = StringResources.superText,
        price = RawString("$3.99")
    )

    val lifetimeOption=Bundle(
        id = "free_all_wallpaper_life_time",
        title = StringResources.lifetimeTitle ,
        text = StringResources.lifetimeText,
        price = RawString("$2.99")
    )
    override fun initialState(): UiState {
        return BuyPremiumState(Loading)
    }

    override fun onEvent(event: UiEvent) {
       // Only GetPassClick is handled; any other event throws NoWhenBranchMatchedException.
       val action= when(event){
           is GetPassClick->getPassAction(event,this)
           else -> throw NoWhenBranchMatchedException()
       }
        sendEffect { action }
    }

   init {
       viewModelScope.launch {
           // Only the first user emitted is used, so the choice below is not redone later.
           val user = userStore.usersFlow.first()
           val purchaseVariant = when(val effect=pendingEffect){
               is BuyEffect->listOf(lifetimeOption,
                   Bundle(id = effect.key,
                       title = StringResources.buyEffectTitle ,
                       text = StringResources.buyEffectText,
                       price =  RawString("$0.99")
                       ))
               is BuyWallpaper->listOf(lifetimeOption,
                   Bundle(id = effect.key,
                       title = StringResources.buyWallpaperTitle,
                       text = StringResources.buyWallpaperText, price =  RawString("$0.99")))
               // Pro users see only the $0.99 super option; others get the $3.99 variant plus
               // lifetime.
               RotateEvent->if (user.isProUser) listOf(superOption) else listOf(conditionalSuperOption,
                   lifetimeOption)
           }
           val productIds=purchaseVariant.map { it.id }
           // The cast assumes the state is still BuyPremiumState; first() is safe because every
           // branch yields at least one bundle.
           setState { (it as BuyPremiumState).copy(content = Success(purchaseVariant, purchaseVariant.first().id)) }
           // A null result leaves the hardcoded prices in place.
           val updatedTier = billingRepository.fetchProductPrices(ArrayList(productIds))
           // Each bundle takes the formatted price of the fetched entry whose productId equals its
           // id, or else keeps its own; for example, a fetched entry for
           // free_all_wallpaper_life_time replaces $2.99. The cast is needed because
           // SelectedIdUpdate is typed (Any?) -> Any?.
           @Suppress("UNCHECKED_CAST")
           if(updatedTier!=null)setState(SelectedIdUpdate(0, purchaseVariant.map { option->
               option.copy(price = updatedTier
                   .find{it.productId==option.id }
                   ?.formattedPrice
                   ?.let { RawString(it) }
                   ?: option.price)
           }) as (UiState) -> UiState)

       }
    }
}

/**
 * Turns a click on an option into the purchase flow for that option's product id.
 */
fun getPassAction(event: GetPassClick, viewModel: PremiumViewModel): PremiumAction =
    LaunchPurchaseFlow(event.id, viewModel.billingRepository)
