package app.image

/**
 * Mime types whose EXIF orientation is read when only the cheap formats are asked for (written
 * from its caller, app/create/DeferredTask 19).
 */
object MimeTypes {
    val SUPPORTED: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
