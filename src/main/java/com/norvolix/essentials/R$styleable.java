/*
 * Supplies the eight-entry attribute array both font views read by index.
 */
package com.norvolix.essentials;

public final class R$styleable {

    /**
     * Positions matter: the views read index 0 as a string, 1 to 4 and 6 as drawables, 2 and 7 as
     * dimensions, and 5 as a color, so reordering entries breaks them.
     */
    public static final int[] attributes = new int[]{2130968874, 2130968918, 2130968920, 2130968921, 2130968922, 2130968926, 2130968928, 2130968929};
}
