package app.holder

/**
 * Gives the view holder asked for later (written from its caller, app/create/DeferredTask 15).
 */
fun interface ViewHolderProvider {
    fun getViewHolder(): Any?
}
