/*
 * Supplies the Compose content for fourteen navigation destinations through one class whose
 * integer index picks a branch in invoke. Each branch first casts the scope to the kind of
 * destination it expects: animated content or a column sheet. It then either shows a screen
 * directly, or decodes the typed route from the back-stack entry first, or also resolves a Koin
 * ViewModel for it. Decoded routes go either straight into screen arguments or into a remembered
 * parameters object handed to Koin, so the ViewModel is created with that route's data. The
 * companion instances are shared, and a caller only picks one and invokes it with the scope and
 * the entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.animation.AnimatedContentScope as ComposableScope
import browse.ListScreen
import cards.CardIcon
import kotlinx.serialization.json.Json as JsonCodec
import org.koin.viewmodel.defaultExtras
import common.PremiumScreen
import common.StartScreen
import org.koin.viewmodel.resolveViewModel
import app.navigation2.BuyEffectSheet
import app.navigation2.BuyWallpaperSheet
import app.navigation2.Follows
import app.navigation2.Item as ImageRoute
import app.navigation2.PostIds
import app.navigation2.Preview
import app.navigation2.Profile
import app.navigation2.SliderSheet
import app.navigation2.UserSearch
import elements.ThumbContentScreen
import elements.WallpaperScreen
import errors.ImageErrorView
import app.follows.FollowsViewModel
import images.ImageModifiers
import info.InfoScreen
import kotlin.reflect.typeOf
import app.layers.LayerRef
import app.feature.list.ListViewModel
import androidx.navigation.NavBackStackEntry as NavEntry
import androidx.navigation.serialization.decodeArguments
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.create.DeferredTask
import app.create.RouteDescriptorFactory
import premium.PremiumViewModel
import app.profile.ProfileViewModel
import app.profile.WallpaperScreens
import org.koin.compose.currentKoinScope
import androidx.compose.foundation.layout.ColumnScope as BottomSheetScope
import social.FollowsScreen
import app.wallpaper4.WallpaperViewModel

/**
 * Content of the navigation destinations; [index] selects which one is shown.
 */
class ScreenFactory(val index: Int) : @Composable (Any, NavEntry) -> Unit {
    /**
     * Holds one shared instance per index from 0 to 13; index 13 matches no numbered branch, so it
     * shows the error view of the else branch.
     */
    companion object {
        @JvmField val SCREEN_0 = ScreenFactory(0)
        @JvmField val SCREEN_1 = ScreenFactory(1)
        @JvmField val SCREEN_2 = ScreenFactory(2)
        @JvmField val SCREEN_3 = ScreenFactory(3)
        @JvmField val SCREEN_4 = ScreenFactory(4)
        @JvmField val SCREEN_5 = ScreenFactory(5)
        @JvmField val SCREEN_6 = ScreenFactory(6)
        @JvmField val SCREEN_7 = ScreenFactory(7)
        @JvmField val SCREEN_8 = ScreenFactory(8)
        @JvmField val SCREEN_9 = ScreenFactory(9)
        @JvmField val SCREEN_10 = ScreenFactory(10)
        @JvmField val SCREEN_11 = ScreenFactory(11)
        @JvmField val SCREEN_12 = ScreenFactory(12)
        @JvmField val SCREEN_13 = ScreenFactory(13)
    }
    @Composable
    override fun invoke(scope: Any, entry: NavEntry){
        // Created again on each recomposition; it holds no contextual serializers, so each route
        // type is found only through its own serializer looked up from typeOf.
        val m = EmptySerializersModule()
        when (index) {
            0 -> {
                // Throws ClassCastException if this index is registered as a sheet instead of an
                // animated destination; the cast result itself is not used further.
                scope as ComposableScope
                CardIcon(null)
                }
            1 -> {
                // The sheet branches, indexes 1 to 5 and the else branch, require a ColumnScope
                // here.
                scope as BottomSheetScope
                // Remembered without keys, so one parameters object is kept for as long as this
                // content stays in the composition.
                val parameters = remember { RouteDescriptorFactory(12) }
                // The ViewModel is scoped to this owner's store, so recompositions under the same
                // owner get the same instance; with no owner in the composition this throws.
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                // Koin resolves PremiumViewModel with no key and no qualifier; the remembered
                // object is cast to a parameters supplier, which only matters when the store has
                // no instance yet and a new one must be created.
                val viewModel = resolveViewModel(PremiumViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as PremiumViewModel
                PremiumScreen(viewModel)
                }
            2 -> {
                scope as BottomSheetScope
                // With no stored arguments an empty Bundle is used, so decoding sees no stored
                // value for any field.
                val bundle = entry.arguments ?: Bundle()
                // Maps each declared argument name to its nav type; decode reads each key of the
                // bundle with it.
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                val arg0 = m.serializer(typeOf<BuyWallpaperSheet>()).decodeArguments(bundle, defaultValues) as BuyWallpaperSheet
                // Keyed on the decoded route, so a new parameters object is built only when the
                // route compares unequal to the previous one; an instance already in the store is
                // still returned as it is.
                val parameters = remember(arg0) { DeferredTask(6, arg0) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                // Same resolution as in branch 1, differing only in the parameters object built
                // from the route.
                val viewModel = resolveViewModel(PremiumViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as PremiumViewModel
                PremiumScreen(viewModel)
                }
            3 -> {
                scope as BottomSheetScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                val arg0 = m.serializer(typeOf<BuyEffectSheet>()).decodeArguments(bundle, defaultValues) as BuyEffectSheet
                val parameters = remember(arg0) { DeferredTask(7, arg0) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                val viewModel = resolveViewModel(PremiumViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as PremiumViewModel
                PremiumScreen(viewModel)
                }
            4 -> {
                scope as BottomSheetScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                // PostIds carries its images as JSON text in value, which is decoded below with
                // the default Json into a list of routes; malformed text makes decodeFromString
                // throw during composition instead of yielding an empty list.
                val arg0 = m.serializer(typeOf<PostIds>()).decodeArguments(bundle, defaultValues) as PostIds
                val json = JsonCodec.Default
                ImageModifiers(json.decodeFromString(json.serializersModule.serializer(typeOf<List<ImageRoute>>()), arg0.value) as List<ImageRoute>, null)
                }
            5 -> {
                scope as BottomSheetScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                // No ViewModel here; the six SliderSheet fields are passed on by position, so
                // their order must match the callee's parameter order.
                val arg0 = m.serializer(typeOf<SliderSheet>()).decodeArguments(bundle, defaultValues) as SliderSheet
                android.support.v4.media.session.b_2.s(arg0.key, arg0.maxValue, arg0.title, arg0.value, arg0.itemLabel, arg0.valueSuffix)
                }
            6 -> {
                scope as ComposableScope
                ListScreen(null)
                }
            7 -> {
                scope as ComposableScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                // The Profile route goes through the same remember, owner, extras and Koin steps,
                // this time resolving ProfileViewModel.
                val arg0 = m.serializer(typeOf<Profile>()).decodeArguments(bundle, defaultValues) as Profile
                val parameters = remember(arg0) { DeferredTask(8, arg0) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                val viewModel = resolveViewModel(ProfileViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as ProfileViewModel
                WallpaperScreens.ProfileScreen(viewModel)
                }
            8 -> {
                scope as ComposableScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                val arg0 = m.serializer(typeOf<Follows>()).decodeArguments(bundle, defaultValues) as Follows
                val json = JsonCodec.Default
                // Follows stores the repository key as JSON text; it is parsed into a LayerRef
                // before remembering, so the parameters object is rebuilt only when the parsed
                // value changes, and bad JSON throws here.
                val parsed = json.decodeFromString(json.serializersModule.serializer(typeOf<LayerRef>()), arg0.repositoryKeyJson) as LayerRef
                val parameters = remember(parsed) { DeferredTask(9, parsed) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                val viewModel = resolveViewModel(FollowsViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as FollowsViewModel
                FollowsScreen(viewModel)
                }
            9 -> {
                scope as ComposableScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                val arg0 = m.serializer(typeOf<UserSearch>()).decodeArguments(bundle, defaultValues) as UserSearch
                val parameters = remember(arg0) { DeferredTask(10, arg0) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                // UserSearch routes resolve ListViewModel and show it in ThumbContentScreen, while
                // branch 6 shows ListScreen with null and no ViewModel.
                val viewModel = resolveViewModel(ListViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as ListViewModel
                ThumbContentScreen(viewModel)
                }
            10 -> {
                scope as ComposableScope
                StartScreen(null)
                }
            11 -> {
                scope as ComposableScope
                InfoScreen(null)
                }
            12 -> {
                scope as ComposableScope
                val bundle = entry.arguments ?: Bundle()
                val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
                // The Preview route resolves WallpaperViewModel in the same way, with its own
                // remembered parameters object.
                val arg0 = m.serializer(typeOf<Preview>()).decodeArguments(bundle, defaultValues) as Preview
                val parameters = remember(arg0) { DeferredTask(11, arg0) }
                val owner = LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val injectionScope = currentKoinScope()
                val viewModel = resolveViewModel(WallpaperViewModel::class, owner.viewModelStore, null, extras, null, injectionScope, parameters as () -> org.koin.core.parameter.ParametersHolder) as WallpaperViewModel
                WallpaperScreen(viewModel)
                }
            else -> {
                // Any index outside 0 to 12 lands here and, like the sheet branches, requires a
                // ColumnScope.
                scope as BottomSheetScope
                ImageErrorView(null)
                }
        }
    }
}
