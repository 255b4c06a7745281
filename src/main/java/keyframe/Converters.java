/*
 * Static table of nine ConverterPair constants, pairA through pairI, each joining the toVector and
 * fromVector entries of ConverterDef with the same letter. They are built once during class
 * initialization, so every user shares the same instances. ConverterPair does not override equals,
 * so maps keyed on these pairs, as in DefaultSpecs, match them by identity.
 */
package keyframe;

public abstract class Converters {
    public static final ConverterPair pairA;
    public static final ConverterPair pairB;
    public static final ConverterPair pairC;
    public static final ConverterPair pairD;
    public static final ConverterPair pairE;
    public static final ConverterPair pairF;
    public static final ConverterPair pairG;
    public static final ConverterPair pairH;
    public static final ConverterPair pairI;

    static {
        ConverterDef converterDef = ConverterDef.toVectorA;
        ConverterDef converterDef2 = ConverterDef.fromVectorA;
        // ConverterDef entries are passed where Function1 is expected, so each entry is itself the
        // conversion function.
        pairA = new ConverterPair(converterDef, converterDef2);
        ConverterDef converterDef3 = ConverterDef.toVectorB;
        ConverterDef converterDef4 = ConverterDef.fromVectorB;
        pairB = new ConverterPair(converterDef3, converterDef4);
        ConverterDef converterDef5 = ConverterDef.toVectorC;
        ConverterDef converterDef6 = ConverterDef.fromVectorC;
        pairC = new ConverterPair(converterDef5, converterDef6);
        ConverterDef converterDef7 = ConverterDef.toVectorD;
        ConverterDef converterDef8 = ConverterDef.fromVectorD;
        pairD = new ConverterPair(converterDef7, converterDef8);
        ConverterDef converterDef9 = ConverterDef.toVectorE;
        ConverterDef converterDef10 = ConverterDef.fromVectorE;
        pairE = new ConverterPair(converterDef9, converterDef10);
        ConverterDef converterDef11 = ConverterDef.toVectorF;
        ConverterDef converterDef12 = ConverterDef.fromVectorF;
        pairF = new ConverterPair(converterDef11, converterDef12);
        ConverterDef converterDef13 = ConverterDef.toVectorG;
        ConverterDef converterDef14 = ConverterDef.fromVectorG;
        pairG = new ConverterPair(converterDef13, converterDef14);
        ConverterDef converterDef15 = ConverterDef.toVectorH;
        ConverterDef converterDef16 = ConverterDef.fromVectorH;
        pairH = new ConverterPair(converterDef15, converterDef16);
        ConverterDef converterDef17 = ConverterDef.toVectorI;
        ConverterDef converterDef18 = ConverterDef.fromVectorI;
        pairI = new ConverterPair(converterDef17, converterDef18);
    }
}
