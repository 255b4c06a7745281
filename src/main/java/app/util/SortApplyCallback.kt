/*
 * SortDialog calls this after its Done button stores the chosen options.
 */
package app.util

interface SortApplyCallback {
    fun onSortApplied()
}
