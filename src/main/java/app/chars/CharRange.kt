/*
 * An inclusive char range on top of CharProgression, where any two empty ranges compare equal and
 * hash to -1.
 */
package app.chars

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    companion object {
        val EMPTY = CharRange('\u0001', '\u0000')
    }

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // Bounds are compared only when at least one side is non-empty, so EMPTY equals
            // 'z'..'y'.
            if (!isEmpty() || !other.isEmpty()) {
                if (first != other.first || last != other.last) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (first.code * 31) + last.code
    }

    fun isEmpty() = first > last

    override fun toString() = "${first}..$last"
}
