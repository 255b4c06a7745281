/*
 * SpecFactory that can also supply a DurationSpec through spec().
 */
package keyframe;

public interface AnimatedSpecProvider extends SpecFactory {
    DurationSpec spec();
}
