/*
 * Pairs a content URI with a descendants flag. Equality and hashing both use the two fields, so
 * equal triggers always hash alike.
 */
package work.runtime

import android.net.Uri

class ContentUriTrigger(
    val forDescendants: Boolean,
    val uri: Uri,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return forDescendants == other.forDescendants
    }

    override fun hashCode(): Int {
        return uri.hashCode() * 31 + forDescendants.hashCode()
    }
}
