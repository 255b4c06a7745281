package w

/**
 * Data class to contain all information about a keyframe spec element.
 */
internal data class VectorizedKeyframeSpecElementInfo(
    val vectorValue: r_2,
    val easing: z_2,
    val arcMode: ArcMode
)
