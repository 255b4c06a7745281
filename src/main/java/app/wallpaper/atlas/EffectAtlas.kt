package app.wallpaper.atlas

import android.graphics.Point
import android.util.Size

/**
 * One page of an effect atlas: its image file [name] and pixel [size].
 */
data class AtlasImage(val name: String, val size: Size)

/**
 * One frame of an effect atlas: the page it is on, its pixel [size] and its top-left [offset] on
 * that page.
 */
data class AtlasFrame(val imageIndex: Int, val size: Size, val offset: Point)

/**
 * An effect atlas (libGDX text format): its pages and its frames in file order.
 */
class EffectAtlas(val images: List<AtlasImage>, val frames: List<AtlasFrame>)

/**
 * Reads two comma-separated integers after the colon of a `key: a, b` line.
 */
private fun parsePair(line: String): Pair<Int, Int> {
    val (a, b) = line.substringAfter(':').split(',').map { it.trim().toInt() }
    return a to b
}

/**
 * Parses a page's `size: w, h` line.
 */
fun parseAtlasSize(line: String): Size = parsePair(line).let { (w, h) -> Size(w, h) }

/**
 * Parses the indented lines of one frame (`xy:` and `size:`) on page [imageIndex].
 */
fun parseAtlasFrame(imageIndex: Int, lines: List<String>): AtlasFrame {
    var size = Size(0, 0)
    val offset = Point(0, 0)
    lines.map { it.trim() }.forEach { line ->
        when {
            line.startsWith("xy:") -> parsePair(line).let { (x, y) -> offset.set(x, y) }
            line.startsWith("size:") -> size = parsePair(line).let { (w, h) -> Size(w, h) }
        }
    }
    return AtlasFrame(imageIndex, size, offset)
}
