/*
 * Holds four statically built e0.a_2 values, each pairing a fixed integer key with a lambda and
 * the flag false.
 */
package app.notifications3;

public abstract class NotificationComposables {
    public static final e0.a_2 titleLambda = new e0.a_2(-1226650216, NotificationSlotLambda.TITLE, false);
    public static final e0.a_2 subtitleLambda = new e0.a_2(1431931073, NotificationSlotLambda.SUBTITLE, false);
    public static final e0.a_2 progressLambda = new e0.a_2(403759835, NotificationSlotLambda.PROGRESS, false);
    /**
     * This one wraps the shared NotificationComposableLambda instance rather than a slot constant.
     */
    public static final e0.a_2 contentRenderer = new e0.a_2(-2129622, NotificationComposableLambda.INSTANCE, false);
}
