package locals

import androidx.compose.runtime.staticCompositionLocalOf
import prefs.AppPreferences

/**
 * The composition locals the activities' content provides (written from its callers,
 * ComposeContentLambda2 kinds 11 and 12).
 */
object AppLocals {
    val preferences = staticCompositionLocalOf<AppPreferences> { error("No AppPreferences provided") }
}
