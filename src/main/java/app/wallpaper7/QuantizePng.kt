package app.wallpaper7

import com.nicdahlquist.pngquant.LibPngQuant
import java.nio.file.Path

/**
 * Writes [input] quantized by [quantizer] to this path; false when the quantizer failed.
 */
fun Path.quantizePng(quantizer: LibPngQuant, input: Path): Boolean =
    quantizer.pngQuantFile(input.toFile(), toFile())
