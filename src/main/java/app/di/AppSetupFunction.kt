@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.ColumnScope
import androidx.navigation.toRoute
import app.create.CreateRoutes
import app.create.RouteFactory
import app.create.Upload
import app.navigation2.AccountScreen
import app.navigation2.FavouritesScreen
import app.navigation2.Follows
import app.navigation2.NotificationScreen
import app.navigation2.PostsScreen
import editor.LayerPickerScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import Ba.DependencyModule
// GATED: import account.AccountComposables
// GATED: import account.AccountEditRoute
// GATED: import account.AccountHomeRoute
// GATED: import account.AccountLinkRoute
import account.AccountNavLambda
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.DialogNavigatorDestinationBuilder
import app.navigation.AnimationSpecs
import app.navigation.ScreenFactory
import app.navigation.SheetScreen
import app.navigation2.BuyEffectSheet
import app.navigation2.BuyPremiumSheet
import app.navigation2.BuyWallpaperSheet
import app.navigation2.Create
import app.navigation2.Detail
import app.navigation2.Dialog
import app.navigation2.FeedDestination
import app.navigation2.HomeScreen
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.LoginSheet
import app.navigation2.PostIds
import app.navigation2.Preview
import app.navigation2.Profile
import app.navigation2.ProfileDestination
import app.navigation2.SettingsScreen
import app.navigation2.SliderSheet
import app.navigation2.SortFilterSheet
import app.navigation2.UserSearch
import app.resources.Text
import app.settings.MainScreen
import app.feed.ScreenItem as ContentType
// GATED: import core.CoreComponent
// GATED: import data.DataComponent
// GATED: import gallery.GalleryAlbumRoute
// GATED: import gallery.GalleryComposables
// GATED: import gallery.GalleryHomeRoute
// GATED: import gallery.GalleryNavLambda
// GATED: import gallery.GalleryPickerRoute
import home.MainComposables
import app.comments.presentation.CommentsRoute
import app.comments.presentation.LikesRoute
import app.comments.presentation.commentsRoute
import app.comments.presentation.likesRoute
// GATED: import media.MediaComponent
import navtypes.ItemNavTypes
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.ext.getFullName
import R.BottomSheetController
// GATED: import routes.AccountGraph
// GATED: import routes.BrowseRoute
// GATED: import routes.GalleryGraph
// GATED: import routes.HomeRoute
// GATED: import routes.ViewerRoute
// GATED: import service.ServiceComponent
// GATED: import session.SessionComponent
import settings.SettingsComposables
// GATED: import setup.ModuleLambda
import start.StartComposables
import start.StartNavLambda
// GATED: import startup.StartupComponent
import transitions.IntroNavLambda
import kotlin.reflect.typeOf

/**
 * A single function object whose behaviour depends only on caseIndex. Each index casts arg to the
 * type that case expects, so passing the wrong type throws ClassCastException.
 */
class AppSetupFunction(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // GATED (Koin components): CoreComponent, SessionComponent, StartupComponent, DataComponent, ServiceComponent, MediaComponent, ModuleLambda, ModuleDefinitionLambda and IndexedDefinitionLambda are not in the build; this registration joins when they do (nothing calls case 0 yet).
                // // Registers the singletons and indexes each one under its type key.
                // val module = arg as Module
                // // One ModuleLambda instance is shared by all six definitions. The index passed
                // // alongside it selects which component each definition builds.
                // val moduleLambda = ModuleLambda(13)
                // val coreDefinition = ModuleDefinitionLambda(moduleLambda, 8)
                // val rootQualifier = ScopeRegistry.rootScopeQualifier
                // val singleton = Kind.Singleton
                // // The factory must exist before it can be added to eagerInstances or mappings. Its
                // // definition is read back from the factory, not from the BeanDefinition passed in.
                // val coreFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, CoreComponent::class, null, coreDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // // Read once and reused for each component below except StartupComponent.
                // val createdAtStart = module._createdAtStart
                // // A component is only listed for eager creation when the module asks for it.
                // // Otherwise it is created on first request.
                // if (createdAtStart) {
                //     module.eagerInstances.add(coreFactory)
                // }
                // val coreType = CoreComponent::class
                // val core = coreFactory.beanDefinition
                // // plus returns a new collection and leaves the old one unchanged, so the result
                // // must be assigned back. Without the assignment the component's own type would not
                // // be in secondaryTypes.
                // core.secondaryTypes = core.secondaryTypes.plus(coreType)
                // val coreQualifier = core.qualifier
                // val coreKeyBuilder = StringBuilder()
                // coreKeyBuilder.append(coreType.getFullName()).append(':')
                // val coreQualifierValue = coreQualifier?.value ?: ""
                // // The key is built from three parts in order: the type's full name as written by
                // // appendFullName, the qualifier value, and the scope qualifier after a ':'. A null
                // // qualifier gives an empty middle part, so an unqualified definition and one whose
                // // qualifier value is empty produce the same key.
                // val coreKey = coreKeyBuilder.append(coreQualifierValue).append(':').append(core.scopeQualifier).toString()
                // val mappings = module.mappings
                // // Two definitions that share type, qualifier and scope produce the same key and so
                // // target the same entry in mappings.
                // mappings.put(coreKey, coreFactory)

                // val prefsDefinition = ModuleDefinitionLambda(moduleLambda, 9)
                // val prefsFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, SharedPreferences::class, null, prefsDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // if (createdAtStart) {
                //     module.eagerInstances.add(prefsFactory)
                // }
                // val prefsType = SharedPreferences::class
                // val prefs = prefsFactory.beanDefinition
                // prefs.secondaryTypes = prefs.secondaryTypes.plus(prefsType)
                // val prefsQualifier = prefs.qualifier
                // val prefsKeyBuilder = StringBuilder()
                // prefsKeyBuilder.append(prefsType.getFullName()).append(':')
                // val prefsQualifierValue = prefsQualifier?.value ?: ""
                // val prefsKey = prefsKeyBuilder.append(prefsQualifierValue).append(':').append(prefs.scopeQualifier).toString()
                // mappings.put(prefsKey, prefsFactory)

                // // StartupComponent is registered like the others, but it is added to
                // // eagerInstances whether or not createdAtStart is set.
                // val startupDefinition = ModuleDefinitionLambda(moduleLambda, 10)
                // val startupFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, StartupComponent::class, null, startupDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // // Always created at start.
                // module.eagerInstances.add(startupFactory)
                // val startupType = StartupComponent::class
                // val startup = startupFactory.beanDefinition
                // startup.secondaryTypes = startup.secondaryTypes.plus(startupType)
                // val startupQualifier = startup.qualifier
                // val startupKeyBuilder = StringBuilder()
                // startupKeyBuilder.append(startupType.getFullName()).append(':')
                // val startupQualifierValue = startupQualifier?.value ?: ""
                // val startupKey = startupKeyBuilder.append(startupQualifierValue).append(':').append(startup.scopeQualifier).toString()
                // mappings.put(startupKey, startupFactory)

                // val sessionDefinition = ModuleDefinitionLambda(moduleLambda, 11)
                // val sessionFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, SessionComponent::class, null, sessionDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // if (createdAtStart) {
                //     module.eagerInstances.add(sessionFactory)
                // }
                // val sessionType = SessionComponent::class
                // val session = sessionFactory.beanDefinition
                // session.secondaryTypes = session.secondaryTypes.plus(sessionType)
                // val sessionQualifier = session.qualifier
                // val sessionKeyBuilder = StringBuilder()
                // sessionKeyBuilder.append(sessionType.getFullName()).append(':')
                // val sessionQualifierValue = sessionQualifier?.value ?: ""
                // val sessionKey = sessionKeyBuilder.append(sessionQualifierValue).append(':').append(session.scopeQualifier).toString()
                // mappings.put(sessionKey, sessionFactory)

                // // DataComponent is the only definition here built through IndexedDefinitionLambda,
                // // and its arguments are in the opposite order to ModuleDefinitionLambda.
                // val dataDefinition = IndexedDefinitionLambda(0, moduleLambda)
                // val dataFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, DataComponent::class, null, dataDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // if (createdAtStart) {
                //     module.eagerInstances.add(dataFactory)
                // }
                // val dataType = DataComponent::class
                // val data = dataFactory.beanDefinition
                // data.secondaryTypes = data.secondaryTypes.plus(dataType)
                // val dataQualifier = data.qualifier
                // val dataKeyBuilder = StringBuilder()
                // dataKeyBuilder.append(dataType.getFullName()).append(':')
                // val dataQualifierValue = dataQualifier?.value ?: ""
                // val dataKey = dataKeyBuilder.append(dataQualifierValue).append(':').append(data.scopeQualifier).toString()
                // mappings.put(dataKey, dataFactory)

                // val serviceDefinition = ModuleDefinitionLambda(moduleLambda, 12)
                // val serviceFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, ServiceComponent::class, null, serviceDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // if (createdAtStart) {
                //     module.eagerInstances.add(serviceFactory)
                // }
                // val serviceType = ServiceComponent::class
                // val service = serviceFactory.beanDefinition
                // service.secondaryTypes = service.secondaryTypes.plus(serviceType)
                // val serviceQualifier = service.qualifier
                // val serviceKeyBuilder = StringBuilder()
                // serviceKeyBuilder.append(serviceType.getFullName()).append(':')
                // val serviceQualifierValue = serviceQualifier?.value ?: ""
                // val serviceKey = serviceKeyBuilder.append(serviceQualifierValue).append(':').append(service.scopeQualifier).toString()
                // mappings.put(serviceKey, serviceFactory)

                // val mediaDefinition = ModuleDefinitionLambda(moduleLambda, 13)
                // val mediaFactory = SingleInstanceFactory(
                //     BeanDefinition(rootQualifier, MediaComponent::class, null, mediaDefinition, singleton),
                    
                // ).also { module.indexPrimaryType(it) }
                // if (createdAtStart) {
                //     module.eagerInstances.add(mediaFactory)
                // }
                // val mediaType = MediaComponent::class
                // val media = mediaFactory.beanDefinition
                // media.secondaryTypes = media.secondaryTypes.plus(mediaType)
                // val mediaQualifier = media.qualifier
                // val mediaKeyBuilder = StringBuilder()
                // mediaKeyBuilder.append(mediaType.getFullName()).append(':')
                // val mediaQualifierValue = mediaQualifier?.value ?: ""
                // val mediaKey = mediaKeyBuilder.append(mediaQualifierValue).append(':').append(media.scopeQualifier).toString()
                // mappings.put(mediaKey, mediaFactory)
                // // Registration changes the module in place, so the result is only Unit.
                Unit
            }
            1 -> {
                // The Int is cast but otherwise ignored, so every value maps to the same content
                // type.
                arg as Int
                ContentType.WALLPAPER
            }
            2 -> {
                arg as AnimatedContentTransitionScope<*>
                EnterTransition.None
            }
            3 -> {
                arg as AnimatedContentTransitionScope<*>
                // AppSetupFunction(29) has no branch of its own, so it falls through to the else
                // branch and halves the size it is given. Cases 26 and 28 do the same.
                slideInHorizontally(initialOffsetX = AppSetupFunction(29) as (Int) -> Int).plus(fadeIn())
            }
            4 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = DependencyModule(2) as (Int) -> Int).plus(fadeOut())
            }
            5 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInVertically(initialOffsetY = DependencyModule(2) as (Int) -> Int)
            }
            6 -> {
                arg as AnimatedContentTransitionScope<*>
                ExitTransition.None
            }
            7 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = AnimationSpecs(4) as (Int) -> Int).plus(fadeOut())
            }
            8 -> {
                arg as AnimatedContentTransitionScope<*>
                EnterTransition.None
            }
            9 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutVertically(targetOffsetY = DependencyModule(2) as (Int) -> Int)
            }
            10 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInHorizontally(initialOffsetX = AnimationSpecs(3) as (Int) -> Int).plus(fadeIn())
            }
            11 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = AnimationSpecs(8) as (Int) -> Int).plus(fadeOut())
            }
            12 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInHorizontally(initialOffsetX = AnimationSpecs(7) as (Int) -> Int).plus(fadeIn())
            }
            13 -> {
                arg as AnimatedContentTransitionScope<*>
                ExitTransition.None
            }
            14 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = DependencyModule(2) as (Int) -> Int).plus(fadeOut())
            }
            15 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInVertically(initialOffsetY = DependencyModule(2) as (Int) -> Int)
            }
            16 -> {
                arg as AnimatedContentTransitionScope<*>
                ExitTransition.None
            }
            17 -> {
                arg as AnimatedContentTransitionScope<*>
                EnterTransition.None
            }
            18 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutVertically(targetOffsetY = DependencyModule(2) as (Int) -> Int)
            }
            19 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInHorizontally(initialOffsetX = AnimationSpecs(9) as (Int) -> Int).plus(fadeIn())
            }
            20 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = DependencyModule(2) as (Int) -> Int).plus(fadeOut())
            }
            21 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInHorizontally(initialOffsetX = AnimationSpecs(1) as (Int) -> Int).plus(fadeIn())
            }
            22 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = AnimationSpecs(11) as (Int) -> Int).plus(fadeOut())
            }
            23 -> {
                arg as AnimatedContentTransitionScope<*>
                slideInHorizontally(initialOffsetX = AnimationSpecs(2) as (Int) -> Int).plus(fadeIn())
            }
            24 -> {
                // Builds the navigation graph with its nested graphs.
                val host = arg as NavGraphBuilder
                val hostProvider = host.provider
                // The start graph's start destination comes from this constructor argument, not
                // from the order of adds below. InHouseDestination is added first, yet FeedDestination is the
                // one passed here.
                val startGraph = NavGraphBuilder(hostProvider, FeedDestination.INSTANCE, HomeScreen::class, emptyMap())
                val startProvider = startGraph.provider
                val startDestinations = startGraph

                val introBuilder = ComposeNavigatorDestinationBuilder(
                    startProvider.getNavigator(ComposeNavigator::class.java),
                    InHouseDestination::class,
                    emptyMap(),
                    StartComposables.introScreen
                )
                introBuilder.enterTransition = IntroNavLambda(15) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                introBuilder.exitTransition = StartNavLambda(6) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                introBuilder.popEnterTransition = StartNavLambda(7) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                introBuilder.popExitTransition = StartNavLambda(8) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // Each destination is built and added to the nested graph's list before the graph
                // itself is built at the host step.
                startDestinations.addDestination(introBuilder.build())

                val startBuilder = ComposeNavigatorDestinationBuilder(
                    startProvider.getNavigator(ComposeNavigator::class.java),
                    FeedDestination::class,
                    emptyMap(),
                    StartComposables.startScreen
                )
                startBuilder.enterTransition = IntroNavLambda(16) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                startBuilder.exitTransition = IntroNavLambda(17) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                startBuilder.popEnterTransition = IntroNavLambda(18) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                startBuilder.popExitTransition = IntroNavLambda(19) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                startDestinations.addDestination(startBuilder.build())

                val introStepBuilder = ComposeNavigatorDestinationBuilder(
                    startProvider.getNavigator(ComposeNavigator::class.java),
                    LocalDestination::class,
                    emptyMap(),
                    StartComposables.introStepScreen
                )
                introStepBuilder.enterTransition = IntroNavLambda(20) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                introStepBuilder.exitTransition = IntroNavLambda(21) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                introStepBuilder.popEnterTransition = IntroNavLambda(26) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                introStepBuilder.popExitTransition = StartNavLambda(1) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                startDestinations.addDestination(introStepBuilder.build())

                val introFinishBuilder = ComposeNavigatorDestinationBuilder(
                    startProvider.getNavigator(ComposeNavigator::class.java),
                    ProfileDestination::class,
                    emptyMap(),
                    StartComposables.introFinishScreen
                )
                introFinishBuilder.enterTransition = StartNavLambda(2) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                introFinishBuilder.exitTransition = StartNavLambda(3) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                introFinishBuilder.popEnterTransition = StartNavLambda(4) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                introFinishBuilder.popExitTransition = StartNavLambda(5) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                startDestinations.addDestination(introFinishBuilder.build())

                val itemListType = ItemNavTypes.itemList
                // typeOf treats List<Text>? and List<Text> as different types. Both map to
                // the same nav type so the route's argument resolves whichever nullability it
                // declares.
                val introSheetTypes = mapOf(
                    typeOf<List<Text>?>() to itemListType,
                    typeOf<List<Text>>() to itemListType
                )
                startDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        startProvider.getNavigator(BottomSheetController::class.java),
                        SortFilterSheet::class,
                        introSheetTypes,
                        StartComposables.introSheet
                    ).build()
                )
                val hostDestinations = host
                // The start graph is built only after all five of its destinations are in
                // startDestinations, and it is added to the host before any top-level screen.
                hostDestinations.addDestination(startGraph.build())

                // Top-level screens look up their navigators from the host provider, whereas
                // nested graphs use their own provider.
                // GATED (home route): routes.HomeRoute and MainComposables.home are not in the build.
                // val homeBuilder = ComposeNavigatorDestinationBuilder(
                //     hostProvider.getNavigator(ComposeNavigator::class.java),
                //     HomeRoute::class,
                //     emptyMap(),
                //     MainComposables.home
                // )
                // homeBuilder.enterTransition = AnimationSpecs(5) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // // The AppSetupFunction indices used for transitions must point at branches that
                // // return an animation for an AnimatedScope. Index 24 would try to cast the scope
                // // to GraphBuilder.
                // homeBuilder.exitTransition = AppSetupFunction(7) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // homeBuilder.popEnterTransition = AppSetupFunction(19) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // homeBuilder.popExitTransition = AppSetupFunction(20) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // hostDestinations.addDestination(homeBuilder.build())

                // GATED (browse route): routes.BrowseRoute and MainComposables.browse are not in the build.
                // val browseBuilder = ComposeNavigatorDestinationBuilder(
                //     hostProvider.getNavigator(ComposeNavigator::class.java),
                //     BrowseRoute::class,
                //     emptyMap(),
                //     MainComposables.browse
                // )
                // browseBuilder.enterTransition = AppSetupFunction(21) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // browseBuilder.exitTransition = AppSetupFunction(22) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // browseBuilder.popEnterTransition = AppSetupFunction(23) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // browseBuilder.popExitTransition = AppSetupFunction(25) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // hostDestinations.addDestination(browseBuilder.build())

                val detailBuilder = ComposeNavigatorDestinationBuilder(
                    hostProvider.getNavigator(ComposeNavigator::class.java),
                    Detail::class,
                    emptyMap(),
                    MainComposables.detail
                )
                detailBuilder.enterTransition = AppSetupFunction(26) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                detailBuilder.exitTransition = AppSetupFunction(27) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                detailBuilder.popEnterTransition = AnimationSpecs(12) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                detailBuilder.popExitTransition = AnimationSpecs(13) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                hostDestinations.addDestination(detailBuilder.build())
                // The details screen's comments and likes (DetailRoutes.Comments, .Likes), which its
                // Navigate effects open on this controller.
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), CommentsRoute::class, emptyMap()) { entry -> commentsRoute(entry) }.build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), LikesRoute::class, emptyMap()) { entry -> likesRoute(entry) }.build())

                val previewBuilder = ComposeNavigatorDestinationBuilder(
                    hostProvider.getNavigator(ComposeNavigator::class.java),
                    Preview::class,
                    emptyMap(),
                    page(ScreenFactory.SCREEN_12)
                )
                previewBuilder.enterTransition = AnimationSpecs(14) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                previewBuilder.exitTransition = AnimationSpecs(15) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                previewBuilder.popEnterTransition = AnimationSpecs(16) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                previewBuilder.popExitTransition = AnimationSpecs(17) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                hostDestinations.addDestination(previewBuilder.build())

                // GATED (viewer route): routes.ViewerRoute and MainComposables.viewer are not in the build.
                // // The same instance is used for forward enter and pop-enter, so returning to the
                // // viewer animates exactly like opening it.
                // val viewerEnter = AppSetupFunction(3)
                // val viewerBuilder = ComposeNavigatorDestinationBuilder(
                //     hostProvider.getNavigator(ComposeNavigator::class.java),
                //     ViewerRoute::class,
                //     emptyMap(),
                //     MainComposables.viewer
                // )
                // viewerBuilder.enterTransition = viewerEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // // No exit transition is set for the viewer. Only pop-exit is given.
                // viewerBuilder.exitTransition = null
                // viewerBuilder.popEnterTransition = viewerEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // // Case 4 returns the same animation as cases 14, 20 and 25. Each index builds its
                // // own, so changing one leaves the others unchanged.
                // viewerBuilder.popExitTransition = AppSetupFunction(4) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // hostDestinations.addDestination(viewerBuilder.build())

                val editorBuilder = ComposeNavigatorDestinationBuilder(
                    hostProvider.getNavigator(ComposeNavigator::class.java),
                    Create::class,
                    emptyMap(),
                    MainComposables.editor
                )
                editorBuilder.enterTransition = AppSetupFunction(5) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                editorBuilder.exitTransition = AppSetupFunction(6) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                editorBuilder.popEnterTransition = AppSetupFunction(8) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                editorBuilder.popExitTransition = AppSetupFunction(9) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                hostDestinations.addDestination(editorBuilder.build())

                val searchBuilder = ComposeNavigatorDestinationBuilder(
                    hostProvider.getNavigator(ComposeNavigator::class.java),
                    UserSearch::class,
                    emptyMap(),
                    page(ScreenFactory.SCREEN_9)
                )
                searchBuilder.enterTransition = AppSetupFunction(10) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                searchBuilder.exitTransition = AppSetupFunction(11) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                searchBuilder.popEnterTransition = AppSetupFunction(12) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                searchBuilder.popExitTransition = AppSetupFunction(14) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                hostDestinations.addDestination(searchBuilder.build())

                val profileBuilder = ComposeNavigatorDestinationBuilder(
                    hostProvider.getNavigator(ComposeNavigator::class.java),
                    Profile::class,
                    emptyMap(),
                    page(ScreenFactory.SCREEN_7)
                )
                profileBuilder.enterTransition = AppSetupFunction(15) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                profileBuilder.exitTransition = AppSetupFunction(16) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                profileBuilder.popEnterTransition = AppSetupFunction(17) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                profileBuilder.popExitTransition = AppSetupFunction(18) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                hostDestinations.addDestination(profileBuilder.build())
                // The routes ScreenFactory has content for that the graph did not register: a
                // profile's followers/followings, edit account, favourites, notifications, own posts,
                // and the editor's layer picker and post screen (CreateRoutes.Layer, Upload).
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), Follows::class, emptyMap(), page(ScreenFactory.SCREEN_8)).build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), AccountScreen::class, emptyMap(), page(ScreenFactory.SCREEN_0)).build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), FavouritesScreen::class, emptyMap(), page(ScreenFactory.SCREEN_6)).build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), NotificationScreen::class, emptyMap(), page(ScreenFactory.SCREEN_10)).build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), PostsScreen::class, emptyMap(), page(ScreenFactory.SCREEN_11)).build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), CreateRoutes.Layer::class, emptyMap()) { entry ->
                    val route = entry.toRoute<CreateRoutes.Layer>()
                    LayerPickerScreen(koinViewModel<app.player.EditorViewModel> { parametersOf(route.isBack) })
                }.build())
                hostDestinations.addDestination(ComposeNavigatorDestinationBuilder(hostProvider.getNavigator(ComposeNavigator::class.java), Upload::class, emptyMap()) { entry -> RouteFactory.UPLOAD(this, entry) }.build())

                // Overlay destinations are registered with an empty type map, so their routes can
                // only carry arguments that need no custom nav type.
                hostDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        hostProvider.getNavigator(BottomSheetController::class.java),
                        BuyPremiumSheet::class,
                        emptyMap(),
                        sheet(ScreenFactory.SCREEN_1)
                    ).build()
                )
                hostDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        hostProvider.getNavigator(BottomSheetController::class.java),
                        BuyWallpaperSheet::class,
                        emptyMap(),
                        sheet(ScreenFactory.SCREEN_2)
                    ).build()
                )
                hostDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        hostProvider.getNavigator(BottomSheetController::class.java),
                        BuyEffectSheet::class,
                        emptyMap(),
                        sheet(ScreenFactory.SCREEN_3)
                    ).build()
                )
                hostDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        hostProvider.getNavigator(BottomSheetController::class.java),
                        PostIds::class,
                        emptyMap(),
                        sheet(ScreenFactory.SCREEN_4)
                    ).build()
                )
                hostDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        hostProvider.getNavigator(BottomSheetController::class.java),
                        LoginSheet::class,
                        emptyMap(),
                        sheet(ScreenFactory.SCREEN_13)
                    ).build()
                )

                val dialogConfig = DialogProperties()
                val itemType = ItemNavTypes.item
                // Both the nullable and the non-null Text type map to the item nav type, for
                // the same nullability reason as the intro sheet.
                val confirmDialogTypes = mapOf(
                    typeOf<Text?>() to itemType,
                    typeOf<Text>() to itemType
                )
                // GATED (home route): MainComposables.home.
                // val unusedHomeContent = MainComposables.home
                hostDestinations.addDestination(
                    DialogNavigatorDestinationBuilder(
                        hostProvider.getNavigator(DialogNavigator::class.java),
                        Dialog::class,
                        confirmDialogTypes,
                        dialogConfig,
                        SheetScreen
                    ).build()
                )

                // A separate map with the same contents as the confirm-dialog map, so the two
                // destinations do not share one map instance.
                val itemSheetTypes = mapOf(
                    typeOf<Text?>() to itemType,
                    typeOf<Text>() to itemType
                )
                hostDestinations.addDestination(
                    app.navigation2.ScreenFactory(
                        hostProvider.getNavigator(BottomSheetController::class.java),
                        SliderSheet::class,
                        itemSheetTypes,
                        sheet(ScreenFactory.SCREEN_5)
                    ).build()
                )

                // GATED (account graph): routes.AccountGraph, account.* routes, AccountComposables and AccountNavLambda are not in the build.
                // // The account graph starts at AccountHomeRoute. Its three screens are added to
                // // accountDestinations before the graph is built and added to the host.
                // val accountGraph = NavGraphBuilder(hostProvider, AccountHomeRoute::class, AccountGraph::class, emptyMap())
                // val accountProvider = accountGraph.provider
                // val accountDestinations = accountGraph

                // val accountHomeBuilder = ComposeNavigatorDestinationBuilder(
                //     accountProvider.getNavigator(ComposeNavigator::class.java),
                //     AccountHomeRoute::class,
                //     emptyMap(),
                //     AccountComposables.accountHome
                // )
                // accountHomeBuilder.enterTransition = AnimationSpecs(18) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // accountHomeBuilder.exitTransition = AnimationSpecs(26) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // accountHomeBuilder.popEnterTransition = AnimationSpecs(27) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // accountHomeBuilder.popExitTransition = AnimationSpecs(28) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // accountDestinations.addDestination(accountHomeBuilder.build())

                // val accountEditBuilder = ComposeNavigatorDestinationBuilder(
                //     accountProvider.getNavigator(ComposeNavigator::class.java),
                //     AccountEditRoute::class,
                //     emptyMap(),
                //     AccountComposables.accountEdit
                // )
                // accountEditBuilder.enterTransition = AnimationSpecs(29) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // accountEditBuilder.exitTransition = AccountNavLambda(0) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // accountEditBuilder.popEnterTransition = AccountNavLambda(1) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // accountEditBuilder.popExitTransition = AccountNavLambda(2) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // accountDestinations.addDestination(accountEditBuilder.build())

                // val accountLinkBuilder = ComposeNavigatorDestinationBuilder(
                //     accountProvider.getNavigator(ComposeNavigator::class.java),
                //     AccountLinkRoute::class,
                //     emptyMap(),
                //     AccountComposables.accountLink
                // )
                // accountLinkBuilder.enterTransition = AnimationSpecs(19) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // accountLinkBuilder.exitTransition = AnimationSpecs(20) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // accountLinkBuilder.popEnterTransition = AnimationSpecs(24) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // accountLinkBuilder.popExitTransition = AnimationSpecs(25) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // accountDestinations.addDestination(accountLinkBuilder.build())
                // hostDestinations.addDestination(accountGraph.build())

                val settingsGraph = NavGraphBuilder(hostProvider, MainScreen::class, SettingsScreen::class, emptyMap())
                // Like the viewer, settings home reuses one enter transition for enter and
                // pop-enter and has no exit transition.
                val settingsEnter = AccountNavLambda(18)
                val settingsProvider = settingsGraph.provider
                val settingsHomeBuilder = ComposeNavigatorDestinationBuilder(
                    settingsProvider.getNavigator(ComposeNavigator::class.java),
                    MainScreen::class,
                    emptyMap(),
                    SettingsComposables.settingsHome
                )
                settingsHomeBuilder.enterTransition = settingsEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                settingsHomeBuilder.exitTransition = null
                settingsHomeBuilder.popEnterTransition = settingsEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                settingsHomeBuilder.popExitTransition = AccountNavLambda(19) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                settingsGraph.addDestination(settingsHomeBuilder.build())
                // Settings is a nested graph with a single destination. It is added after the
                // account graph and before the gallery graph.
                hostDestinations.addDestination(settingsGraph.build())

                // GATED (gallery graph): routes.GalleryGraph, gallery.* routes, GalleryComposables and GalleryNavLambda are not in the build.
                // val galleryGraph = NavGraphBuilder(hostProvider, GalleryHomeRoute::class, GalleryGraph::class, emptyMap())
                // val galleryProvider = galleryGraph.provider
                // val galleryDestinations = galleryGraph

                // val galleryHomeBuilder = ComposeNavigatorDestinationBuilder(
                //     galleryProvider.getNavigator(ComposeNavigator::class.java),
                //     GalleryHomeRoute::class,
                //     emptyMap(),
                //     GalleryComposables.galleryHome
                // )
                // galleryHomeBuilder.enterTransition = GalleryNavLambda(0) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // galleryHomeBuilder.exitTransition = GalleryNavLambda(6) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // galleryHomeBuilder.popEnterTransition = GalleryNavLambda(7) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // galleryHomeBuilder.popExitTransition = GalleryNavLambda(8) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // galleryDestinations.addDestination(galleryHomeBuilder.build())

                // // The album screen follows the same pattern: one shared enter, a null exit and its
                // // own pop-exit.
                // val galleryAlbumEnter = GalleryNavLambda(9)
                // val galleryAlbumBuilder = ComposeNavigatorDestinationBuilder(
                //     galleryProvider.getNavigator(ComposeNavigator::class.java),
                //     GalleryAlbumRoute::class,
                //     emptyMap(),
                //     GalleryComposables.galleryAlbum
                // )
                // galleryAlbumBuilder.enterTransition = galleryAlbumEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // galleryAlbumBuilder.exitTransition = null
                // galleryAlbumBuilder.popEnterTransition = galleryAlbumEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // galleryAlbumBuilder.popExitTransition = GalleryNavLambda(10) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // galleryDestinations.addDestination(galleryAlbumBuilder.build())

                // val galleryPickerBuilder = ComposeNavigatorDestinationBuilder(
                //     galleryProvider.getNavigator(ComposeNavigator::class.java),
                //     GalleryPickerRoute::class,
                //     emptyMap(),
                //     GalleryComposables.galleryPicker
                // )
                // galleryPickerBuilder.enterTransition = GalleryNavLambda(11) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // galleryPickerBuilder.exitTransition = GalleryNavLambda(12) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // galleryPickerBuilder.popEnterTransition = GalleryNavLambda(13) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
                // galleryPickerBuilder.popExitTransition = GalleryNavLambda(14) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?
                // galleryDestinations.addDestination(galleryPickerBuilder.build())
                // // The gallery graph is the last destination added to the host.
                // hostDestinations.addDestination(galleryGraph.build())
                // Graph building changes the host builder in place, so the result is only Unit.
                Unit
            }
            25 -> {
                arg as AnimatedContentTransitionScope<*>
                slideOutHorizontally(targetOffsetX = DependencyModule(2) as (Int) -> Int).plus(fadeOut())
            }
            26 -> {
                arg as AnimatedContentTransitionScope<*>
                // AppSetupFunction(28) halves the size it is given, so this enter starts half a
                // size away.
                slideInHorizontally(initialOffsetX = AppSetupFunction(28) as (Int) -> Int).plus(fadeIn())
            }
            27 -> {
                val scope = arg as AnimatedContentTransitionScope<NavBackStackEntry>
                // Only the target state is read, so the exit animation depends on where navigation
                // is going and not on where it came from. The target must be a BackStackEntry, or
                // the cast throws.
                val destination = scope.targetState.destination
                // No exit animation when moving on to the preview screen.
                if (!destination.hasRoute(Preview::class)) {
                    // A slide combined with a fade for every target except the preview screen.
                    slideOutHorizontally(targetOffsetX = AnimationSpecs(10) as (Int) -> Int).plus(fadeOut())
                } else {
                    ExitTransition.None
                }
            }
            // Slide offsets of half the size.
            28 -> (arg as Int) / 2
            else -> (arg as Int) / 2
        }
    }
}

// ScreenFactory's composable invoke has no bridge a library can call through the function type,
// so each destination calls it from a composable lambda; a sheet's is the sheet navigator's
// ComposableLambda itself (wrapped once more, its invoke would take it for a two-argument function).
private fun page(screen: ScreenFactory): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry -> screen(this, entry) }
private fun sheet(screen: ScreenFactory): ComposableLambda {
    val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry -> screen(this, entry) }
    return content as ComposableLambda
}
