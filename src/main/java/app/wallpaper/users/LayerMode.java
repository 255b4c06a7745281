/*
 * Mode passed with merged items to LayerVisibilityManager.filterVisible.
 */
package app.wallpaper.users;

public enum LayerMode { OPAQUE, TRANSPARENT }
