/*
 * UI event for a KeyedItem. Equality and hash depend only on that item, so two events for equal
 * items compare equal and land in the same hash bucket.
 */
package app.comments.presentation

import app.wallpaper.model.KeyedItem

class ShareClicked(
    val wallpaper: KeyedItem,
) : UiEvent() {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ShareClicked) return false
		if (wallpaper != other.wallpaper) return false
		return true
	}

	override fun hashCode(): Int {
		return wallpaper.hashCode()
	}


	override fun toString(): String {
		return "ShareClicked(wallpaper=$wallpaper)"
	}

}
