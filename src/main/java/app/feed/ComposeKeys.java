/*
 * Holds one shared e0.a_2, built once in the static initializer from ComposeKeysBlock.INSTANCE.
 */
package app.feed;

public abstract class ComposeKeys {
    public static final e0.a_2 key;

    static {
        ComposeKeysBlock block = ComposeKeysBlock.INSTANCE;
        key = new e0.a_2(235480285, block, false);
    }
}
