package app.animation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.toast.ToastMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows one toast at a time: hands its content to the host through setContent, fades it in with
 * fader, keeps it for the message's duration and fades it out. A new message replaces the shown one.
 */
class ToastController internal constructor(
    private val scope: CoroutineScope,
    private val fader: ColorFader,
    private val setContent: (Any?) -> Any?,
) {
    private var job: Job? = null

    fun show(message: ToastMessage) {
        job?.cancel()
        job = scope.launch {
            val content: @Composable () -> Unit = { ToastContent(message) }
            setContent(content)
            fader.animateTo(true)
            delay(message.duration.millis)
            fader.animateTo(false)
        }
    }
}

@Composable
private fun ToastContent(message: ToastMessage) {
    Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp), tonalElevation = 6.dp) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(message.text.format(emptyArray()))
            val action = message.action
            if (action != null) {
                TextButton(onClick = action.onClick) {
                    Text(action.text.format(emptyArray()))
                }
            }
        }
    }
}
