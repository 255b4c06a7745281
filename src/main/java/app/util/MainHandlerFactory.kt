/*
 * Builds a coroutine dispatcher backed by a Handler on the main Looper; each invoke call creates a
 * new one.
 */
package app.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory : () -> HandlerDispatcher {
    override fun invoke(): HandlerDispatcher {
        return Handler(Looper.getMainLooper()).asCoroutineDispatcher()
    }
}
