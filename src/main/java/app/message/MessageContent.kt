/*
 * Lays out a centred column with an image loaded from the shape's id and a formatted text. Only
 * when an action is given, it adds a text button that runs the action's click handler.
 */
package app.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import app.message.action.MessageAction
import app.resources.ButtonShape
import app.resources.Text as TextResource

/**
 * A full-screen message (written from its caller, RemoteStateContent): an image, a text and an
 * optional action button.
 */
@Composable
fun MessageContent(
    image: ButtonShape,
    text: TextResource,
    modifier: Modifier = Modifier,
    action: MessageAction? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No content description, so accessibility services skip the image.
        AsyncImage(model = image.id, contentDescription = null)
        // Both texts are formatted with an empty argument array.
        Text(text = text.format(emptyArray()))
        if (action != null) {
            TextButton(onClick = action.onClick) {
                Text(text = action.text.format(emptyArray()))
            }
        }
    }
}
