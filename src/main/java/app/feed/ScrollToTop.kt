package app.feed

/**
 * Feed event that scrolls the list back to its first item (written from its caller,
 * ActionCollector kind 0).
 */
object ScrollToTop : UiEventBase()
