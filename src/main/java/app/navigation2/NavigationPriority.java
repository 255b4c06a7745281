/*
 * Holds three priorities. Declaration order sets their ordinals: PRIMARY is 0, SECONDARY is 1 and
 * DISMISS is 2.
 */
package app.navigation2;

public enum NavigationPriority {
    PRIMARY,
    SECONDARY,
    DISMISS
}
