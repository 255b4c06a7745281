/*
 * Holds one shared e0.a_2, built once from FallbackComposeKeysBlock.INSTANCE.
 */
package app.feed;

public abstract class FallbackComposeKeys {
    public static final e0.a_2 key;

    static {
        FallbackComposeKeysBlock block = FallbackComposeKeysBlock.INSTANCE;
        key = new e0.a_2(-1304629027, block, false);
    }
}
