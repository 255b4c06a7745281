package app.math

/**
 * Quaternion stored as x, y, z, w in [data]; it starts as the identity.
 */
class Quaternion {
    val data = floatArrayOf(0f, 0f, 0f, 1f)

    /**
     * Writes this quaternion times [other] into [out]; [out] may be [other].
     */
    fun multiply(other: Quaternion, out: Quaternion) {
        val (x1, y1, z1, w1) = data
        val (x2, y2, z2, w2) = other.data
        out.data[0] = w1 * x2 + x1 * w2 + y1 * z2 - z1 * y2
        out.data[1] = w1 * y2 - x1 * z2 + y1 * w2 + z1 * x2
        out.data[2] = w1 * z2 + x1 * y2 - y1 * x2 + z1 * w2
        out.data[3] = w1 * w2 - x1 * x2 - y1 * y2 - z1 * z2
    }
}
