/*
 * Holds two e0.a_2 values built once at class load, one around LoadingItem and one around
 * ContentItem, each with its own fixed key and false.
 */
package app.likes;

public abstract class SheetStyles {
    public static final e0.a_2 contentOne = new e0.a_2(-1314961308, LoadingItem.INSTANCE, false);
    public static final e0.a_2 contentTwo = new e0.a_2(921940708, ContentItem.INSTANCE, false);
}
