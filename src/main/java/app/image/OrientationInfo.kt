package app.image

/**
 * An image's EXIF orientation (written from its caller, app/create/DeferredTask 19): the rotation
 * in degrees and whether it is mirrored. NONE is an unrotated, unmirrored image.
 */
class OrientationInfo(val rotation: Int, val mirrored: Boolean) {
    companion object {
        @JvmField
        val NONE = OrientationInfo(0, false)
    }
}
