package wd

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the old screens and the uploader run their work on.
 */
object AppDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
