package app.di

import account.AccountComposables
import account.AccountEditRoute
import account.AccountHomeRoute
import account.AccountLinkRoute
import account.AccountNavLambda
import android.content.SharedPreferences
import anim.AnimatedScope
import anim.EnterAnimation
import anim.ExitAnimation
import anim.Transitions
import content.ContentType
import core.CoreComponent
import data.DataComponent
import definition.Definition
import definition.DefinitionKind
import definitionutil.DefinitionHelpers
import dialog.DialogConfig
import gallery.GalleryAlbumRoute
import gallery.GalleryComposables
import gallery.GalleryHomeRoute
import gallery.GalleryNavLambda
import gallery.GalleryPickerRoute
import home.MainComposables
import home.MainNavLambda
import media.MediaComponent
import module.DefinitionModule
import navbuilder.DialogDestinationBuilder
import navbuilder.DialogNavigator
import navbuilder.ScreenDestinationBuilder
import navbuilder.ScreenNavigator
import navigation.BackStackEntry
import navigation.GraphBuilder
import navroutes.RouteChecks
import navtypes.ItemArg
import navtypes.ItemNavTypes
import navutil.NavigatorNames
import overlay.OverlayNavigator
import registry.Scopes
import routes.AccountGraph
import routes.BrowseRoute
import routes.ConfirmDialogRoute
import routes.DetailRoute
import routes.EditorRoute
import routes.FilterSheetRoute
import routes.GalleryGraph
import routes.HomeRoute
import routes.InfoSheetRoute
import routes.IntroFinishRoute
import routes.IntroRoute
import routes.IntroSheetRoute
import routes.IntroStepRoute
import routes.ItemSheetRoute
import routes.MenuSheetRoute
import routes.OverlayDestinationBuilder
import routes.PreviewRoute
import routes.ProfileRoute
import routes.SearchRoute
import routes.SettingsGraph
import routes.ShareSheetRoute
import routes.SortSheetRoute
import routes.StartGraph
import routes.StartRoute
import routes.ViewerRoute
import service.ServiceComponent
import session.SessionComponent
import settings.SettingsComposables
import settings.SettingsHomeRoute
import setup.ModuleLambda
import start.StartComposables
import start.StartNavLambda
import startup.StartupComponent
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
                // Registers the singletons and indexes each one under its type key.
                val module = arg as DefinitionModule
                // One ModuleLambda instance is shared by all six definitions. The index passed
                // alongside it selects which component each definition builds.
                val moduleLambda = ModuleLambda(13)
                val coreDefinition = ModuleDefinitionLambda(moduleLambda, 8)
                val rootQualifier = Scopes.rootQualifier
                val singleton = DefinitionKind.Singleton
                // The factory must exist before it can be added to eagerInstances or mappings. Its
                // definition is read back from the factory, not from the Definition passed in.
                val coreFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, CoreComponent::class, null, coreDefinition, singleton),
                    module
                )
                // Read once and reused for each component below except StartupComponent.
                val createdAtStart = module.createdAtStart
                // A component is only listed for eager creation when the module asks for it.
                // Otherwise it is created on first request.
                if (createdAtStart) {
                    module.eagerInstances.add(coreFactory)
                }
                val coreType = CoreComponent::class
                val core = coreFactory.definition
                // plus returns a new collection and leaves the old one unchanged, so the result
                // must be assigned back. Without the assignment the component's own type would not
                // be in secondaryTypes.
                core.secondaryTypes = core.secondaryTypes.plus(coreType)
                val coreQualifier = core.qualifier
                val coreKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(coreType, coreKeyBuilder, ':')
                val coreQualifierValue = coreQualifier?.value ?: ""
                // The key is built from three parts in order: the type's full name as written by
                // appendFullName, the qualifier value, and the scope qualifier after a ':'. A null
                // qualifier gives an empty middle part, so an unqualified definition and one whose
                // qualifier value is empty produce the same key.
                val coreKey = coreKeyBuilder.append(coreQualifierValue).append(':').append(core.scopeQualifier).toString()
                val mappings = module.mappings
                // Two definitions that share type, qualifier and scope produce the same key and so
                // target the same entry in mappings.
                mappings.put(coreKey, coreFactory)

                val prefsDefinition = ModuleDefinitionLambda(moduleLambda, 9)
                val prefsFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, SharedPreferences::class, null, prefsDefinition, singleton),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(prefsFactory)
                }
                val prefsType = SharedPreferences::class
                val prefs = prefsFactory.definition
                prefs.secondaryTypes = prefs.secondaryTypes.plus(prefsType)
                val prefsQualifier = prefs.qualifier
                val prefsKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(prefsType, prefsKeyBuilder, ':')
                val prefsQualifierValue = prefsQualifier?.value ?: ""
                val prefsKey = prefsKeyBuilder.append(prefsQualifierValue).append(':').append(prefs.scopeQualifier).toString()
                mappings.put(prefsKey, prefsFactory)

                // StartupComponent is registered like the others, but it is added to
                // eagerInstances whether or not createdAtStart is set.
                val startupDefinition = ModuleDefinitionLambda(moduleLambda, 10)
                val startupFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, StartupComponent::class, null, startupDefinition, singleton),
                    module
                )
                // Always created at start.
                module.eagerInstances.add(startupFactory)
                val startupType = StartupComponent::class
                val startup = startupFactory.definition
                startup.secondaryTypes = startup.secondaryTypes.plus(startupType)
                val startupQualifier = startup.qualifier
                val startupKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(startupType, startupKeyBuilder, ':')
                val startupQualifierValue = startupQualifier?.value ?: ""
                val startupKey = startupKeyBuilder.append(startupQualifierValue).append(':').append(startup.scopeQualifier).toString()
                mappings.put(startupKey, startupFactory)

                val sessionDefinition = ModuleDefinitionLambda(moduleLambda, 11)
                val sessionFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, SessionComponent::class, null, sessionDefinition, singleton),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(sessionFactory)
                }
                val sessionType = SessionComponent::class
                val session = sessionFactory.definition
                session.secondaryTypes = session.secondaryTypes.plus(sessionType)
                val sessionQualifier = session.qualifier
                val sessionKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(sessionType, sessionKeyBuilder, ':')
                val sessionQualifierValue = sessionQualifier?.value ?: ""
                val sessionKey = sessionKeyBuilder.append(sessionQualifierValue).append(':').append(session.scopeQualifier).toString()
                mappings.put(sessionKey, sessionFactory)

                // DataComponent is the only definition here built through IndexedDefinitionLambda,
                // and its arguments are in the opposite order to ModuleDefinitionLambda.
                val dataDefinition = IndexedDefinitionLambda(0, moduleLambda)
                val dataFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, DataComponent::class, null, dataDefinition, singleton),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(dataFactory)
                }
                val dataType = DataComponent::class
                val data = dataFactory.definition
                data.secondaryTypes = data.secondaryTypes.plus(dataType)
                val dataQualifier = data.qualifier
                val dataKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(dataType, dataKeyBuilder, ':')
                val dataQualifierValue = dataQualifier?.value ?: ""
                val dataKey = dataKeyBuilder.append(dataQualifierValue).append(':').append(data.scopeQualifier).toString()
                mappings.put(dataKey, dataFactory)

                val serviceDefinition = ModuleDefinitionLambda(moduleLambda, 12)
                val serviceFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, ServiceComponent::class, null, serviceDefinition, singleton),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                val serviceType = ServiceComponent::class
                val service = serviceFactory.definition
                service.secondaryTypes = service.secondaryTypes.plus(serviceType)
                val serviceQualifier = service.qualifier
                val serviceKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(serviceType, serviceKeyBuilder, ':')
                val serviceQualifierValue = serviceQualifier?.value ?: ""
                val serviceKey = serviceKeyBuilder.append(serviceQualifierValue).append(':').append(service.scopeQualifier).toString()
                mappings.put(serviceKey, serviceFactory)

                val mediaDefinition = ModuleDefinitionLambda(moduleLambda, 13)
                val mediaFactory = DefinitionHelpers.createSingle(
                    Definition(rootQualifier, MediaComponent::class, null, mediaDefinition, singleton),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(mediaFactory)
                }
                val mediaType = MediaComponent::class
                val media = mediaFactory.definition
                media.secondaryTypes = media.secondaryTypes.plus(mediaType)
                val mediaQualifier = media.qualifier
                val mediaKeyBuilder = StringBuilder()
                DefinitionHelpers.appendFullName(mediaType, mediaKeyBuilder, ':')
                val mediaQualifierValue = mediaQualifier?.value ?: ""
                val mediaKey = mediaKeyBuilder.append(mediaQualifierValue).append(':').append(media.scopeQualifier).toString()
                mappings.put(mediaKey, mediaFactory)
                // Registration changes the module in place, so the result is only Unit.
                Unit
            }
            1 -> {
                // The Int is cast but otherwise ignored, so every value maps to the same content
                // type.
                arg as Int
                ContentType.WALLPAPER
            }
            2 -> {
                arg as AnimatedScope
                EnterAnimation.none
            }
            3 -> {
                arg as AnimatedScope
                // AppSetupFunction(29) has no branch of its own, so it falls through to the else
                // branch and halves the size it is given. Cases 26 and 28 do the same.
                Transitions.slideInHorizontally(AppSetupFunction(29)).plus(Transitions.fadeIn(null, 3))
            }
            4 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(GalleryNavLambda(2)).plus(Transitions.fadeOut(null, 3))
            }
            5 -> {
                arg as AnimatedScope
                Transitions.slideInVertically(GalleryNavLambda(2))
            }
            6 -> {
                arg as AnimatedScope
                ExitAnimation.none
            }
            7 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(MainNavLambda(4)).plus(Transitions.fadeOut(null, 3))
            }
            8 -> {
                arg as AnimatedScope
                EnterAnimation.none
            }
            9 -> {
                arg as AnimatedScope
                Transitions.slideOutVertically(GalleryNavLambda(2))
            }
            10 -> {
                arg as AnimatedScope
                Transitions.slideInHorizontally(MainNavLambda(3)).plus(Transitions.fadeIn(null, 3))
            }
            11 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(MainNavLambda(8)).plus(Transitions.fadeOut(null, 3))
            }
            12 -> {
                arg as AnimatedScope
                Transitions.slideInHorizontally(MainNavLambda(7)).plus(Transitions.fadeIn(null, 3))
            }
            13 -> {
                arg as AnimatedScope
                ExitAnimation.none
            }
            14 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(GalleryNavLambda(2)).plus(Transitions.fadeOut(null, 3))
            }
            15 -> {
                arg as AnimatedScope
                Transitions.slideInVertically(GalleryNavLambda(2))
            }
            16 -> {
                arg as AnimatedScope
                ExitAnimation.none
            }
            17 -> {
                arg as AnimatedScope
                EnterAnimation.none
            }
            18 -> {
                arg as AnimatedScope
                Transitions.slideOutVertically(GalleryNavLambda(2))
            }
            19 -> {
                arg as AnimatedScope
                Transitions.slideInHorizontally(MainNavLambda(9)).plus(Transitions.fadeIn(null, 3))
            }
            20 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(GalleryNavLambda(2)).plus(Transitions.fadeOut(null, 3))
            }
            21 -> {
                arg as AnimatedScope
                Transitions.slideInHorizontally(MainNavLambda(1)).plus(Transitions.fadeIn(null, 3))
            }
            22 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(MainNavLambda(11)).plus(Transitions.fadeOut(null, 3))
            }
            23 -> {
                arg as AnimatedScope
                Transitions.slideInHorizontally(MainNavLambda(2)).plus(Transitions.fadeIn(null, 3))
            }
            24 -> {
                // Builds the navigation graph with its nested graphs.
                val host = arg as GraphBuilder
                val hostProvider = host.provider
                // The start graph's start destination comes from this constructor argument, not
                // from the order of adds below. IntroRoute is added first, yet StartRoute is the
                // one passed here.
                val startGraph = GraphBuilder(hostProvider, StartRoute, StartGraph::class, emptyMap())
                val startProvider = startGraph.provider
                val startDestinations = startGraph.destinations

                val introBuilder = ScreenDestinationBuilder(
                    startProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    IntroRoute::class,
                    StartComposables.introScreen
                )
                introBuilder.enterTransition = IntroNavLambda(15)
                introBuilder.exitTransition = StartNavLambda(6)
                introBuilder.popEnterTransition = StartNavLambda(7)
                introBuilder.popExitTransition = StartNavLambda(8)
                // Each destination is built and added to the nested graph's list before the graph
                // itself is built at the host step.
                startDestinations.add(introBuilder.build())

                val startBuilder = ScreenDestinationBuilder(
                    startProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    StartRoute::class,
                    StartComposables.startScreen
                )
                startBuilder.enterTransition = IntroNavLambda(16)
                startBuilder.exitTransition = IntroNavLambda(17)
                startBuilder.popEnterTransition = IntroNavLambda(18)
                startBuilder.popExitTransition = IntroNavLambda(19)
                startDestinations.add(startBuilder.build())

                val introStepBuilder = ScreenDestinationBuilder(
                    startProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    IntroStepRoute::class,
                    StartComposables.introStepScreen
                )
                introStepBuilder.enterTransition = IntroNavLambda(20)
                introStepBuilder.exitTransition = IntroNavLambda(21)
                introStepBuilder.popEnterTransition = IntroNavLambda(26)
                introStepBuilder.popExitTransition = StartNavLambda(1)
                startDestinations.add(introStepBuilder.build())

                val introFinishBuilder = ScreenDestinationBuilder(
                    startProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    IntroFinishRoute::class,
                    StartComposables.introFinishScreen
                )
                introFinishBuilder.enterTransition = StartNavLambda(2)
                introFinishBuilder.exitTransition = StartNavLambda(3)
                introFinishBuilder.popEnterTransition = StartNavLambda(4)
                introFinishBuilder.popExitTransition = StartNavLambda(5)
                startDestinations.add(introFinishBuilder.build())

                val itemListType = ItemNavTypes.itemList
                // typeOf treats List<ItemArg>? and List<ItemArg> as different types. Both map to
                // the same nav type so the route's argument resolves whichever nullability it
                // declares.
                val introSheetTypes = mapOf(
                    typeOf<List<ItemArg>?>() to itemListType,
                    typeOf<List<ItemArg>>() to itemListType
                )
                startDestinations.add(
                    OverlayDestinationBuilder(
                        startProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        IntroSheetRoute::class,
                        introSheetTypes,
                        StartComposables.introSheet
                    ).build()
                )
                val hostDestinations = host.destinations
                // The start graph is built only after all five of its destinations are in
                // startDestinations, and it is added to the host before any top-level screen.
                hostDestinations.add(startGraph.build())

                // Top-level screens look up their navigators from the host provider, whereas
                // nested graphs use their own provider.
                val homeBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    HomeRoute::class,
                    MainComposables.home
                )
                homeBuilder.enterTransition = MainNavLambda(5)
                // The AppSetupFunction indices used for transitions must point at branches that
                // return an animation for an AnimatedScope. Index 24 would try to cast the scope
                // to GraphBuilder.
                homeBuilder.exitTransition = AppSetupFunction(7)
                homeBuilder.popEnterTransition = AppSetupFunction(19)
                homeBuilder.popExitTransition = AppSetupFunction(20)
                hostDestinations.add(homeBuilder.build())

                val browseBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    BrowseRoute::class,
                    MainComposables.browse
                )
                browseBuilder.enterTransition = AppSetupFunction(21)
                browseBuilder.exitTransition = AppSetupFunction(22)
                browseBuilder.popEnterTransition = AppSetupFunction(23)
                browseBuilder.popExitTransition = AppSetupFunction(25)
                hostDestinations.add(browseBuilder.build())

                val detailBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    DetailRoute::class,
                    MainComposables.detail
                )
                detailBuilder.enterTransition = AppSetupFunction(26)
                detailBuilder.exitTransition = AppSetupFunction(27)
                detailBuilder.popEnterTransition = MainNavLambda(12)
                detailBuilder.popExitTransition = MainNavLambda(13)
                hostDestinations.add(detailBuilder.build())

                val previewBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    PreviewRoute::class,
                    MainComposables.preview
                )
                previewBuilder.enterTransition = MainNavLambda(14)
                previewBuilder.exitTransition = MainNavLambda(15)
                previewBuilder.popEnterTransition = MainNavLambda(16)
                previewBuilder.popExitTransition = MainNavLambda(17)
                hostDestinations.add(previewBuilder.build())

                // The same instance is used for forward enter and pop-enter, so returning to the
                // viewer animates exactly like opening it.
                val viewerEnter = AppSetupFunction(3)
                val viewerBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    ViewerRoute::class,
                    MainComposables.viewer
                )
                viewerBuilder.enterTransition = viewerEnter
                // No exit transition is set for the viewer. Only pop-exit is given.
                viewerBuilder.exitTransition = null
                viewerBuilder.popEnterTransition = viewerEnter
                // Case 4 returns the same animation as cases 14, 20 and 25. Each index builds its
                // own, so changing one leaves the others unchanged.
                viewerBuilder.popExitTransition = AppSetupFunction(4)
                hostDestinations.add(viewerBuilder.build())

                val editorBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    EditorRoute::class,
                    MainComposables.editor
                )
                editorBuilder.enterTransition = AppSetupFunction(5)
                editorBuilder.exitTransition = AppSetupFunction(6)
                editorBuilder.popEnterTransition = AppSetupFunction(8)
                editorBuilder.popExitTransition = AppSetupFunction(9)
                hostDestinations.add(editorBuilder.build())

                val searchBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    SearchRoute::class,
                    MainComposables.search
                )
                searchBuilder.enterTransition = AppSetupFunction(10)
                searchBuilder.exitTransition = AppSetupFunction(11)
                searchBuilder.popEnterTransition = AppSetupFunction(12)
                searchBuilder.popExitTransition = AppSetupFunction(14)
                hostDestinations.add(searchBuilder.build())

                val profileBuilder = ScreenDestinationBuilder(
                    hostProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    ProfileRoute::class,
                    MainComposables.profile
                )
                profileBuilder.enterTransition = AppSetupFunction(15)
                profileBuilder.exitTransition = AppSetupFunction(16)
                profileBuilder.popEnterTransition = AppSetupFunction(17)
                profileBuilder.popExitTransition = AppSetupFunction(18)
                hostDestinations.add(profileBuilder.build())

                // Overlay destinations are registered with an empty type map, so their routes can
                // only carry arguments that need no custom nav type.
                hostDestinations.add(
                    OverlayDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        MenuSheetRoute::class,
                        emptyMap(),
                        MainComposables.menuSheet
                    ).build()
                )
                hostDestinations.add(
                    OverlayDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        FilterSheetRoute::class,
                        emptyMap(),
                        MainComposables.filterSheet
                    ).build()
                )
                hostDestinations.add(
                    OverlayDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        SortSheetRoute::class,
                        emptyMap(),
                        MainComposables.sortSheet
                    ).build()
                )
                hostDestinations.add(
                    OverlayDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        ShareSheetRoute::class,
                        emptyMap(),
                        MainComposables.shareSheet
                    ).build()
                )
                hostDestinations.add(
                    OverlayDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        InfoSheetRoute::class,
                        emptyMap(),
                        MainComposables.infoSheet
                    ).build()
                )

                val dialogConfig = DialogConfig(3)
                val itemType = ItemNavTypes.item
                // Both the nullable and the non-null ItemArg type map to the item nav type, for
                // the same nullability reason as the intro sheet.
                val confirmDialogTypes = mapOf(
                    typeOf<ItemArg?>() to itemType,
                    typeOf<ItemArg>() to itemType
                )
                val unusedHomeContent = MainComposables.home
                hostDestinations.add(
                    DialogDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(DialogNavigator::class.java)) as DialogNavigator,
                        ConfirmDialogRoute::class,
                        confirmDialogTypes,
                        dialogConfig
                    ).build()
                )

                // A separate map with the same contents as the confirm-dialog map, so the two
                // destinations do not share one map instance.
                val itemSheetTypes = mapOf(
                    typeOf<ItemArg?>() to itemType,
                    typeOf<ItemArg>() to itemType
                )
                hostDestinations.add(
                    OverlayDestinationBuilder(
                        hostProvider.getNavigator(NavigatorNames.nameOf(OverlayNavigator::class.java)) as OverlayNavigator,
                        ItemSheetRoute::class,
                        itemSheetTypes,
                        MainComposables.itemSheet
                    ).build()
                )

                // The account graph starts at AccountHomeRoute. Its three screens are added to
                // accountDestinations before the graph is built and added to the host.
                val accountGraph = GraphBuilder(hostProvider, AccountHomeRoute::class, AccountGraph::class)
                val accountProvider = accountGraph.provider
                val accountDestinations = accountGraph.destinations

                val accountHomeBuilder = ScreenDestinationBuilder(
                    accountProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    AccountHomeRoute::class,
                    AccountComposables.accountHome
                )
                accountHomeBuilder.enterTransition = MainNavLambda(18)
                accountHomeBuilder.exitTransition = MainNavLambda(26)
                accountHomeBuilder.popEnterTransition = MainNavLambda(27)
                accountHomeBuilder.popExitTransition = MainNavLambda(28)
                accountDestinations.add(accountHomeBuilder.build())

                val accountEditBuilder = ScreenDestinationBuilder(
                    accountProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    AccountEditRoute::class,
                    AccountComposables.accountEdit
                )
                accountEditBuilder.enterTransition = MainNavLambda(29)
                accountEditBuilder.exitTransition = AccountNavLambda(0)
                accountEditBuilder.popEnterTransition = AccountNavLambda(1)
                accountEditBuilder.popExitTransition = AccountNavLambda(2)
                accountDestinations.add(accountEditBuilder.build())

                val accountLinkBuilder = ScreenDestinationBuilder(
                    accountProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    AccountLinkRoute::class,
                    AccountComposables.accountLink
                )
                accountLinkBuilder.enterTransition = MainNavLambda(19)
                accountLinkBuilder.exitTransition = MainNavLambda(20)
                accountLinkBuilder.popEnterTransition = MainNavLambda(24)
                accountLinkBuilder.popExitTransition = MainNavLambda(25)
                accountDestinations.add(accountLinkBuilder.build())
                hostDestinations.add(accountGraph.build())

                val settingsGraph = GraphBuilder(hostProvider, SettingsHomeRoute::class, SettingsGraph::class)
                // Like the viewer, settings home reuses one enter transition for enter and
                // pop-enter and has no exit transition.
                val settingsEnter = AccountNavLambda(18)
                val settingsProvider = settingsGraph.provider
                val settingsHomeBuilder = ScreenDestinationBuilder(
                    settingsProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    SettingsHomeRoute::class,
                    SettingsComposables.settingsHome
                )
                settingsHomeBuilder.enterTransition = settingsEnter
                settingsHomeBuilder.exitTransition = null
                settingsHomeBuilder.popEnterTransition = settingsEnter
                settingsHomeBuilder.popExitTransition = AccountNavLambda(19)
                settingsGraph.destinations.add(settingsHomeBuilder.build())
                // Settings is a nested graph with a single destination. It is added after the
                // account graph and before the gallery graph.
                hostDestinations.add(settingsGraph.build())

                val galleryGraph = GraphBuilder(hostProvider, GalleryHomeRoute::class, GalleryGraph::class)
                val galleryProvider = galleryGraph.provider
                val galleryDestinations = galleryGraph.destinations

                val galleryHomeBuilder = ScreenDestinationBuilder(
                    galleryProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    GalleryHomeRoute::class,
                    GalleryComposables.galleryHome
                )
                galleryHomeBuilder.enterTransition = GalleryNavLambda(0)
                galleryHomeBuilder.exitTransition = GalleryNavLambda(6)
                galleryHomeBuilder.popEnterTransition = GalleryNavLambda(7)
                galleryHomeBuilder.popExitTransition = GalleryNavLambda(8)
                galleryDestinations.add(galleryHomeBuilder.build())

                // The album screen follows the same pattern: one shared enter, a null exit and its
                // own pop-exit.
                val galleryAlbumEnter = GalleryNavLambda(9)
                val galleryAlbumBuilder = ScreenDestinationBuilder(
                    galleryProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    GalleryAlbumRoute::class,
                    GalleryComposables.galleryAlbum
                )
                galleryAlbumBuilder.enterTransition = galleryAlbumEnter
                galleryAlbumBuilder.exitTransition = null
                galleryAlbumBuilder.popEnterTransition = galleryAlbumEnter
                galleryAlbumBuilder.popExitTransition = GalleryNavLambda(10)
                galleryDestinations.add(galleryAlbumBuilder.build())

                val galleryPickerBuilder = ScreenDestinationBuilder(
                    galleryProvider.getNavigator(NavigatorNames.nameOf(ScreenNavigator::class.java)) as ScreenNavigator,
                    GalleryPickerRoute::class,
                    GalleryComposables.galleryPicker
                )
                galleryPickerBuilder.enterTransition = GalleryNavLambda(11)
                galleryPickerBuilder.exitTransition = GalleryNavLambda(12)
                galleryPickerBuilder.popEnterTransition = GalleryNavLambda(13)
                galleryPickerBuilder.popExitTransition = GalleryNavLambda(14)
                galleryDestinations.add(galleryPickerBuilder.build())
                // The gallery graph is the last destination added to the host.
                hostDestinations.add(galleryGraph.build())
                // Graph building changes the host builder in place, so the result is only Unit.
                Unit
            }
            25 -> {
                arg as AnimatedScope
                Transitions.slideOutHorizontally(GalleryNavLambda(2)).plus(Transitions.fadeOut(null, 3))
            }
            26 -> {
                arg as AnimatedScope
                // AppSetupFunction(28) halves the size it is given, so this enter starts half a
                // size away.
                Transitions.slideInHorizontally(AppSetupFunction(28)).plus(Transitions.fadeIn(null, 3))
            }
            27 -> {
                val scope = arg as AnimatedScope
                // Only the target state is read, so the exit animation depends on where navigation
                // is going and not on where it came from. The target must be a BackStackEntry, or
                // the cast throws.
                val destination = (scope.targetState() as BackStackEntry).destination
                // No exit animation when moving on to the preview screen.
                if (!RouteChecks.hasRoute(destination, PreviewRoute::class)) {
                    // A slide combined with a fade for every target except the preview screen.
                    Transitions.slideOutHorizontally(MainNavLambda(10)).plus(Transitions.fadeOut(null, 3))
                } else {
                    ExitAnimation.none
                }
            }
            // Slide offsets of half the size.
            28 -> (arg as Int) / 2
            else -> (arg as Int) / 2
        }
    }
}
