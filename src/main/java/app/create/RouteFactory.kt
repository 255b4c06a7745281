package app.create

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.compose.ComposableScope
import app.compose.ContentScreen
import app.compose.ScopeProvider
import app.compose.ViewModelHelper
import app.compose.ViewModelStoreProvider
import app.compose.createViewModel
import app.editor.EditorViewModel
import app.serialization.SerializationUtils
import app.util.MapCapacity
import app.wallpaper.UploadContent
import app.wallpaper.WallpaperViewModel

/**
 * One route body per index: 0 is MAIN, 1 is UPLOAD, anything else is EDITOR. Each decodes its
 * arguments, obtains a view model and renders its screen.
 */
class RouteFactory(val index: Int) : Function4<ComposableScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: ComposableScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // A missing argument bundle is replaced by an empty one rather than failing here.
                val args = entry.arguments ?: Bundle()
                val arguments = entry.destination.arguments
                // Maps each declared argument name to its navigation type, presized for the
                // argument count, for decoding the bundle.
                val parsed = LinkedHashMap<String, Any>(MapCapacity.capacity(arguments.size))
                for (argument in arguments.entries) {
                    parsed.put(argument.key, argument.value.type)
                }
                val parsedArgs = SerializationUtils.decode(Main.serializer(), args, parsed) as Main
                composer.startReplaceGroup(-1037192165)
                // The parameter lambda is rebuilt only when the decoded route differs from the
                // last composition or nothing is remembered yet.
                val dirty = composer.changed(parsedArgs)
                var result = composer.rememberedValue()
                if (dirty || (result === Composer.Empty)) {
                    val task = DeferredTask(0, parsedArgs)
                    composer.updateRememberedValue(task)
                    result = task
                }
                // Passed to createViewModel as the view model's parameters. DeferredTask(0)
                // supplies the route key.
                val parameters = result as Function0<*>
                composer.endReplaceGroup()
                composer.startReplaceableGroup(-1614864554)
                // Composition must provide a ViewModelStoreOwner. Without one this throws instead
                // of creating an unscoped view model.
                val viewModelStoreOwner = ViewModelStoreProvider.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = ViewModelHelper.defaultExtras(viewModelStoreOwner)
                val koinScope = ScopeProvider.current(composer)
                val viewModel = createViewModel(MainViewModel::class, viewModelStoreOwner.viewModelStore, extras, koinScope, parameters)
                composer.endReplaceableGroup()
                // Moves the change bits of entry, the second parameter, into the first-parameter
                // slot of BackStackContent. The other screens receive 0.
                BackStackContent(entry, viewModel as MainViewModel, composer, ((changed shr 3) and 14))
            }
            1 -> {
                val args = entry.arguments ?: Bundle()
                val arguments = entry.destination.arguments
                val parsed = LinkedHashMap<String, Any>(MapCapacity.capacity(arguments.size))
                for (argument in arguments.entries) {
                    parsed.put(argument.key, argument.value.type)
                }
                val parsedArgs = SerializationUtils.decode(Upload.serializer(), args, parsed) as Upload
                composer.startReplaceGroup(470372853)
                val dirty = composer.changed(parsedArgs)
                var result = composer.rememberedValue()
                if (dirty || (result === Composer.Empty)) {
                    val task = DeferredTask(1, parsedArgs)
                    composer.updateRememberedValue(task)
                    result = task
                }
                val parameters = result as Function0<*>
                composer.endReplaceGroup()
                composer.startReplaceableGroup(-1614864554)
                val viewModelStoreOwner = ViewModelStoreProvider.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = ViewModelHelper.defaultExtras(viewModelStoreOwner)
                val koinScope = ScopeProvider.current(composer)
                val viewModel = createViewModel(WallpaperViewModel::class, viewModelStoreOwner.viewModelStore, extras, koinScope, parameters)
                composer.endReplaceableGroup()
                UploadContent(viewModel as WallpaperViewModel, composer, 0)
            }
            else -> {
                val args = entry.arguments ?: Bundle()
                val arguments = entry.destination.arguments
                val parsed = LinkedHashMap<String, Any>(MapCapacity.capacity(arguments.size))
                for (argument in arguments.entries) {
                    parsed.put(argument.key, argument.value.type)
                }
                val parsedArgs = SerializationUtils.decode(EditorRoute.serializer(), args, parsed) as EditorRoute
                composer.startReplaceGroup(1977945408)
                val dirty = composer.changed(parsedArgs)
                var result = composer.rememberedValue()
                if (dirty || (result === Composer.Empty)) {
                    val task = DeferredTask(2, parsedArgs)
                    composer.updateRememberedValue(task)
                    result = task
                }
                val parameters = result as Function0<*>
                composer.endReplaceGroup()
                composer.startReplaceableGroup(-1614864554)
                val viewModelStoreOwner = ViewModelStoreProvider.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = ViewModelHelper.defaultExtras(viewModelStoreOwner)
                val koinScope = ScopeProvider.current(composer)
                val viewModel = createViewModel(EditorViewModel::class, viewModelStoreOwner.viewModelStore, extras, koinScope, parameters)
                composer.endReplaceableGroup()
                ContentScreen(viewModel as EditorViewModel, composer, 0)
            }
        }
    }

    companion object {
        /**
         * Shared instances that hold no state besides index, so one per route is reused.
         */
        @JvmField
        val MAIN = RouteFactory(0)

        @JvmField
        val UPLOAD = RouteFactory(1)

        @JvmField
        val EDITOR = RouteFactory(2)
    }
}
