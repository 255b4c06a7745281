package listing

/**
 * Base of the listing screen's one-off events (written from its caller, app/feed/ActionCollector
 * kind 2, which reads a navigation or ScrollToTop from it).
 */
interface ListingEvent

/** Listing event that scrolls the list back to its first item. */
object ScrollToTop : ListingEvent
