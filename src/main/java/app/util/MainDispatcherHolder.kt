/*
 * Exposes one lazily created main-thread HandlerDispatcher, with a static accessor for Java
 * callers.
 */
package app.util

import kotlinx.coroutines.android.HandlerDispatcher

object MainDispatcherHolder {
    private val dispatcher by lazy { MainHandlerFactory() }

    @JvmStatic
    fun getMainDispatcher(): HandlerDispatcher = dispatcher
}
