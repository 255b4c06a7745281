package app.list

/**
 * The content type of a lazy list's rows (written from its caller, FollowsListContent): every row
 * of one list gets its kind, so rows are reused only among their own kind.
 */
class ContentTypeProvider(private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = kind
}
