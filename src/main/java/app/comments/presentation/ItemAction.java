/*
 * Fixed set of item actions, each bundling a key string, title and description resources, and an
 * icon. ItemActionsCoroutine turns a chosen subset into navigation Items, and the dialog
 * coroutines pass label as the Dialog's first argument.
 */
package app.comments.presentation;

import app.resources.ButtonShape;
import app.resources.Resource;
import resources.DrawableResources;
import resources.StringResources;

public enum ItemAction {

    DELETE("delete", StringResources.deleteTitle, StringResources.deleteDescription, DrawableResources.deleteIcon),

    EDIT("edit", StringResources.editTitle, StringResources.editDescription, DrawableResources.editIcon),

    REMOVE("remove", StringResources.removeTitle, StringResources.removeDescription, DrawableResources.removeIcon),

    SETTINGS("settings", StringResources.settingsTitle, StringResources.settingsDescription, DrawableResources.settingsIcon),

    REPORT("report", StringResources.reportTitle, StringResources.reportDescription, DrawableResources.reportIcon);

    /**
     * Lower-case key matching the constant name, for example "delete" for DELETE; each constant's
     * key is distinct.
     */
    public final String label;

    public final Resource title;

    public final Resource description;

    public final ButtonShape icon;

    ItemAction(
            final String label,
            final Resource title,
            final Resource description,
            final ButtonShape icon
    ) {
        this.label = label;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }
}
