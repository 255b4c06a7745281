package format

/**
 * Short count labels (written from its caller, ListItemRenderer): 999, 1.2K, 3.4M.
 */
object Counts {
    fun compact(count: Int): String = when {
        count < 1_000 -> count.toString()
        count < 999_950 -> trim(count / 1_000.0) + "K"
        else -> trim(count / 1_000_000.0) + "M"
    }

    private fun trim(value: Double): String {
        val text = String.format(java.util.Locale.US, "%.1f", value)
        return if (text.endsWith(".0")) text.dropLast(2) else text
    }
}
