package gallery

/**
 * Base of the gallery screen's one-off events (written from its caller, app/feed/ActionCollector
 * kind 1, which reads a navigation or ScrollToTop from it).
 */
interface GalleryEvent

/** Gallery event that scrolls the list back to its first item. */
object ScrollToTop : GalleryEvent
