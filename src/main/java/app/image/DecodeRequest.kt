package app.image

import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options

/**
 * One image to decode (written from its caller, app/create/DeferredTask 19): the source to read,
 * coil's request options, and when the EXIF orientation is read.
 */
class DecodeRequest(
    val source: ImageSource,
    val options: Options,
    val orientationMode: ExifOrientationPolicy,
)
