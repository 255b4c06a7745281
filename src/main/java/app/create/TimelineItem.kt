package app.create

/**
 * A layer of the editor: [DepthImage], [Effect] or [Image].
 */
sealed class TimelineItem : ResultProvider()
