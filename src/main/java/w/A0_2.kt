package w

/**
 * Spec holding a duration (300 by default), a second int value (0 by default) and an easing.
 */
class A0_2(
    val a: Int = 300,
    val b: Int = 0,
    val c: z_2 = A_2.a,
) : y_2 {

    override fun a(input: B0_2): E0 {
        return A6.b0_2(a, b, c)
    }

    /**
     * This builds the same result as a(input), from a, b and c only.
     */
    override fun e(): F0_2 {
        val defaultInput = C0_2.a
        return A6.b0_2(a, b, c)
    }

    override fun equals(other: Any?): Boolean {
        return (other is A0_2 &&
                other.a == a &&
                other.b == b &&
                other.c == c
                )
    }

    /**
     * This hashes the same three fields that equals compares, so equal specs get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = a
        result = 31 * result + c.hashCode()
        result = 31 * result + b
        return result
    }
}
