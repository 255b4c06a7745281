package app.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** The drawable of a resource icon. */
@Composable
fun Icon.painter(): Painter = painterResource((this as ButtonShape).id)
