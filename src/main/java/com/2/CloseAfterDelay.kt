package com.`in`.w3d.theme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, then closes the editor with the reveal animation if it is still open. */
internal fun closeAfterDelay(activity: CreateThemeActivity): suspend CoroutineScope.() -> Unit = {
    delay(300)
    if (!activity.isFinishing) activity.revealBack()
}
