/*
 * Static map from each of the nine converter pairs to a Float: 1.0 for B, G and H; 0.5 for E, F
 * and I; 0.1 for C and D; 0.01 for A. It is typed as Object, so readers cast it.
 */
package keyframe;

import base.Pair;

import collections.MapUtils;

public abstract class DefaultSpecs {
    public static final Object specs;

    static {
        Float fHalf = Float.valueOf(0.5f);
        Float fValueOf = Float.valueOf(1.0f);
        specs = MapUtils.mapOf(new Pair(Converters.pairB, fValueOf), new Pair(Converters.pairH, fValueOf), new Pair(Converters.pairG, fValueOf), new Pair(Converters.pairA, Float.valueOf(0.01f)), new Pair(Converters.pairI, fHalf), new Pair(Converters.pairE, fHalf), new Pair(Converters.pairF, fHalf), new Pair(Converters.pairC, Float.valueOf(0.1f)), new Pair(Converters.pairD, Float.valueOf(0.1f)));
    }
}
