package app.create;

/**
 * The companion LazyConfig holds in its Companion field, written from that caller, which only
 * creates it and calls none of its members.
 */
public final class LazyConfigCompanion {
}
