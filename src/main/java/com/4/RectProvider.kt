package com.`4`

import android.graphics.Rect
import o.b.a.a.a.a
import o.b.a.b.b

internal object RectProvider : b {
    /**
     * A new Rect is built on every call, so callers may change it.
     */
    override fun a(): Rect {
        return Rect(a.LEFT.f.toInt(), a.TOP.f.toInt(), a.RIGHT.f.toInt(),
            a.BOTTOM.f.toInt()
        )
    }
}
