package counts

/**
 * A number with its display form: [amount] picks the plural form, [formatted] is shown (written
 * from its callers, ComposeContentLambda2 kinds 0 to 4).
 */
class Count(
    val amount: Int,
    val formatted: String,
)
