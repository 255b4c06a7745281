/*
 * Provides the composable content for three navigation destinations, chosen by index. Each branch
 * decodes its typed route from the back stack entry's argument bundle using the destination's
 * declared NavTypes. It then remembers a DeferredTask holding that route, so Koin parameters are
 * built only when requested. Finally it resolves a view model from the current ViewModelStoreOwner
 * and Koin scope and passes it to the screen. Index 0 and the default branch both resolve
 * EditorViewModel, from Main and from EditorRoute, but show different screens; index 1 serves
 * uploads with WallpaperViewModel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.create

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner as ViewModelStoreProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments
import androidx.compose.animation.AnimatedContentScope as ComposableScope
import app.compose.ContentScreen
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import app.wallpaper.UploadContent
import app.wallpaper.WallpaperViewModel

/**
 * Index 0 and 1 select their own branches and every other value falls to the editor branch; each
 * branch uses the DeferredTask index of the same number, 2 for the default.
 */
@Suppress("UNCHECKED_CAST")
class RouteFactory(val index: Int) : @Composable (ComposableScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: ComposableScope, entry: NavBackStackEntry) {
        val composer = currentComposer
        when (index) {
            0 -> {
                // A missing bundle becomes an empty one, so decodeArguments always receives a
                // bundle.
                val args = entry.arguments ?: Bundle()
                val arguments = entry.destination.arguments
                // Each declared argument name is mapped to its NavType in declaration order;
                // decodeArguments needs these types to read typed values back out of the bundle.
                val parsed = LinkedHashMap<String, NavType<*>>(arguments.size)
                for (argument in arguments.entries) {
                    parsed.put(argument.key, argument.value.type)
                }
                val parsedArgs = Main.serializer().decodeArguments(args, parsed) as Main
                composer.startReplaceGroup(-1037192165)
                // The task is rebuilt only when the decoded route is unequal to the one remembered
                // at the previous composition, or when nothing is remembered yet; otherwise the
                // same lambda instance is reused.
                val dirty = composer.changed(parsedArgs)
                var result = composer.rememberedValue()
                if (dirty || (result === Composer.Empty)) {
                    val task = DeferredTask(0, parsedArgs)
                    composer.updateRememberedValue(task)
                    result = task
                }
                // The cast relies on DeferredTask index 0 returning a ParametersHolder; the lambda
                // is handed to resolveViewModel, not invoked here.
                val parameters = result as () -> ParametersHolder
                composer.endReplaceGroup()
                composer.startReplaceableGroup(-1614864554)
                // Composing outside any ViewModelStoreOwner throws; the view model lives in that
                // owner's store, so it is kept across recompositions.
                val viewModelStoreOwner = ViewModelStoreProvider.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(viewModelStoreOwner)
                val koinScope = currentKoinScope()
                val viewModel = resolveViewModel(EditorViewModel::class, viewModelStoreOwner.viewModelStore, null, extras, null, koinScope, parameters)
                composer.endReplaceableGroup()
                BackStackContent(entry, viewModel as EditorViewModel)
            }
            1 -> {
                val args = entry.arguments ?: Bundle()
                val arguments = entry.destination.arguments
                val parsed = LinkedHashMap<String, NavType<*>>(arguments.size)
                for (argument in arguments.entries) {
                    parsed.put(argument.key, argument.value.type)
                }
                val parsedArgs = Upload.serializer().decodeArguments(args, parsed) as Upload
                // Same steps as index 0, but with the Upload route, and DeferredTask index 1 wraps
                // WallpaperKeys for WallpaperViewModel.
                composer.startReplaceGroup(470372853)
                val dirty = composer.changed(parsedArgs)
                var result = composer.rememberedValue()
                if (dirty || (result === Composer.Empty)) {
                    val task = DeferredTask(1, parsedArgs)
                    composer.updateRememberedValue(task)
                    result = task
                }
                val parameters = result as () -> ParametersHolder
                composer.endReplaceGroup()
                composer.startReplaceableGroup(-1614864554)
                val viewModelStoreOwner = ViewModelStoreProvider.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(viewModelStoreOwner)
                val koinScope = currentKoinScope()
                val viewModel = resolveViewModel(WallpaperViewModel::class, viewModelStoreOwner.viewModelStore, null, extras, null, koinScope, parameters)
                composer.endReplaceableGroup()
                UploadContent(viewModel as WallpaperViewModel)
            }
            else -> {
                val args = entry.arguments ?: Bundle()
                val arguments = entry.destination.arguments
                val parsed = LinkedHashMap<String, NavType<*>>(arguments.size)
                for (argument in arguments.entries) {
                    parsed.put(argument.key, argument.value.type)
                }
                // The default branch decodes EditorRoute and, unlike index 0, shows ContentScreen
                // rather than BackStackContent.
                val parsedArgs = EditorRoute.serializer().decodeArguments(args, parsed) as EditorRoute
                composer.startReplaceGroup(1977945408)
                val dirty = composer.changed(parsedArgs)
                var result = composer.rememberedValue()
                if (dirty || (result === Composer.Empty)) {
                    val task = DeferredTask(2, parsedArgs)
                    composer.updateRememberedValue(task)
                    result = task
                }
                val parameters = result as () -> ParametersHolder
                composer.endReplaceGroup()
                composer.startReplaceableGroup(-1614864554)
                val viewModelStoreOwner = ViewModelStoreProvider.current
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(viewModelStoreOwner)
                val koinScope = currentKoinScope()
                val viewModel = resolveViewModel(EditorViewModel::class, viewModelStoreOwner.viewModelStore, null, extras, null, koinScope, parameters)
                composer.endReplaceableGroup()
                ContentScreen(viewModel as EditorViewModel)
            }
        }
    }

    /**
     * One shared instance per destination; each holds nothing but its index, so the same object
     * can be registered wherever that destination is declared.
     */
    companion object {
        @JvmField
        val MAIN = RouteFactory(0)

        @JvmField
        val UPLOAD = RouteFactory(1)

        @JvmField
        val EDITOR = RouteFactory(2)
    }
}
