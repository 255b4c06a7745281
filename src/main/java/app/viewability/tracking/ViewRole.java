/*
 * Roles a view can have; collectViewHierarchy skips UNDERLYING_VIEW views entirely.
 */
package app.viewability.tracking;

public enum ViewRole {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
