package app.create

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * The invoke extension has an empty body, so calling it emits no UI.
 */
object ImageCardContent {

    // ImageCard gets no content here.
    @Composable
    operator fun BoxScope.invoke() {
    }

}
