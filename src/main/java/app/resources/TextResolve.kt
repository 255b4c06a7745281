package app.resources

import androidx.compose.runtime.Composable

/** The text with no format arguments. */
@Composable
fun Text.resolve(): String = format(emptyArray())
