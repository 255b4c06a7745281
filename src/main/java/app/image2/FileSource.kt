package app.image2

import app.content.ImageSource
import java.nio.file.Path

/**
 * A source for getting bitmap images from files.
 */
class FileSource(val file: Path) : ImageSource() {

}
