/*
 * Three comment actions, each pairing a lowercase name with a title, a message and an icon
 * resource from the shared string and drawable tables.
 */
package app.comments2;

import app.resources.ButtonShape;

import app.resources.Resource;

import resources.DrawableResources;

import resources.StringResources;

public enum ReviewAction {
    /**
     * Declaration order fixes the ordinals: DELETE 0, REPORT 1, EDIT 2.
     */
    DELETE(
        "delete",
        StringResources.deleteActionTitle,
        StringResources.deleteActionMessage,
        DrawableResources.deleteIcon
    ),

    REPORT(
        "report",
        StringResources.reportActionTitle,
        StringResources.reportActionMessage,
        DrawableResources.reportIcon
    ),

    EDIT(
        "edit",
        StringResources.editActionTitle,
        StringResources.editActionMessage,
        DrawableResources.editIcon
    );

    /**
     * DeleteActionSuspend and ReportActionSuspend read this for DELETE and REPORT as the first
     * Dialog argument.
     */
    public final String actionName;
    public final Resource titleRes;
    public final Resource messageRes;
    public final ButtonShape icon;

    ReviewAction(
        String actionName,
        Resource titleRes,
        Resource messageRes,
        ButtonShape icon
    ) {
        this.actionName = actionName;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.icon = icon;
    }
}
