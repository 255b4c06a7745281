/*
 * Profile event carrying a picked image Uri, which may be null; equality and hashing use only the
 * uri, so two null-uri events are equal.
 */
package profile

import android.net.Uri

class PictureUpdatedEvent(val uri: Uri?) : ItemUpdateEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureUpdatedEvent) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PictureUpdated(uri=$uri)"
    }
}
