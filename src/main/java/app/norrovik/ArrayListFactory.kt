package app.norrovik

/**
 * Supplies a new empty list.
 */
internal object ArrayListFactory : Function0<ArrayList<Any>> {

    /**
     * Returns a new list on every call, never a shared one.
     */
    override fun invoke(): ArrayList<Any> = ArrayList()
}
