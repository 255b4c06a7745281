/*
 * Holds eight public static int arrays, attrsFirst through attrsEighth, declared out of ordinal
 * order and never computed or checked within the class.
 */
package com.in.w3d;

/**
 * The arrays differ in length: attrsFourth has 1 value, attrsEighth 5, attrsFirst and attrsFifth
 * 9, attrsSecond 10, and the rest 11. Each array lists its values in ascending order.
 */
public final class R$styleable {
    public static final int[] attrsFifth = {2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584};
    public static final int[] attrsEighth = {16842998, 16843173, 16843551, 2130969753, 2130969758};
    public static final int[] attrsFirst = {16842904, 16842906, 16843088, 2130969520, 2130969521, 2130969522, 2130969525, 2130969526, 2130969527};
    public static final int[] attrsFourth = {2130969314};
    public static final int[] attrsSecond = {2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272};
    public static final int[] attrsSeventh = {16842804, 16842927, 2130969749, 2130969750, 2130969751, 2130969754, 2130969755, 2130969756, 2130969757, 2130969759, 2130969760};
    public static final int[] attrsSixth = {2130968638, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650};
    public static final int[] attrsThird = {2130968851, 2130968894, 2130969010, 2130969074, 2130969447, 2130969488, 2130969492, 2130969554, 2130969605, 2130969766, 2130969767};
}
