package app.wallpaper.users

import java.text.Normalizer

/**
 * Search text matching (written from its caller, the in-house search of MultiCaseLambda): both the
 * query and the searched names are normalized, so case and accents don't keep a name from matching.
 */
object SearchFilter {
    private val marks = Regex("\\p{Mn}+")

    fun normalize(text: String): String =
        marks.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "").lowercase().trim()
}
