package Ba

/**
 * Slide offset of the main screen's vertical and horizontal slides (written from its callers,
 * AnimationSpecs and MainScreenContent, which use kind 2): the whole size, so the content slides
 * in from, and out to, the edge.
 */
class DependencyModule(val kind: Int) : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
