package navigation

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences a context's screens read (written from its callers, ComposeContentLambda2 kinds
 * 11 and 12, which build AppPreferences from them).
 */
object Navigators {
    fun forContext(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
