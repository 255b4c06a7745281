package app.content

/**
 * What an image widget loads: a URL, a file or the bundled default picture.
 */
abstract class ImageSource
