/*
 * Abstract base holding only a private log tag built with Logger.tagWithPrefix.
 */
package work.runtime

import androidx.work.Logger

abstract class InputMerger {
    companion object {
        private val tag: String = Logger.tagWithPrefix("InputMerger")
    }
}
