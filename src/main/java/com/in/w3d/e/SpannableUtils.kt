/*
 * Appends text with a span over only the new part: from old length 5, appending "abc" spans 5 to
 * 8.
 */
package com.`in`.w3d.e

import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendSpan(text: CharSequence, what: Any): SpannableStringBuilder {
    val length = this.length
    this.append(text)
    this.setSpan(what, length, this.length, 0)
    return this
}
