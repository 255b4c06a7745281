package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences and context the main and settings screens are given (written from its callers,
 * ComposeContentLambda2 kinds 11 and 12).
 */
class AppPreferences(
    val preferences: SharedPreferences,
    val context: Context,
)
