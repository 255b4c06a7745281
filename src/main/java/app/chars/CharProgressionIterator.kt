/*
 * Walks char codes from first toward last by step, turning each back into a Char; the walk ends
 * once last's code has been returned.
 */
package app.chars

class CharProgressionIterator(first: Char, last: Char, step: Int) : Iterator<Char> {
    val last: Int
    val step: Int
    var hasNext: Boolean = false
    var next: Int

    init {
        hasNext = if (step > 0) first <= last else first >= last
        this.last = last.code
        this.step = step
        // With an empty range, next starts at last, so the first next() call reaches the last
        // branch with hasNext already false and throws.
        this.next = if (this.hasNext) first.code else last.code
    }

    override fun hasNext() = hasNext

    override fun next(): Char {
        val value = next
        if (value == last) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            hasNext = false
        } else {
            next = step + value
        }
        return value.toChar()
    }
}
