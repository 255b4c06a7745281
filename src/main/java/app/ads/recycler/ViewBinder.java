package app.ads.recycler;

/**
 * The view ids of an ad row's layout, read by AdViewHolder. A bodyId below 0 means the layout has
 * no body view.
 */
public final class ViewBinder {
    public final int titleId;
    public final int bodyId;
    public final int callToActionId;
    public final int mainImageId;
    public final int iconImageId;
    public final int adChoicesIconId;
    public final int adChoicesContainerId;
    public final int closeButtonId;
    public final int overflowContainerId;

    public ViewBinder(int titleId, int bodyId, int callToActionId, int mainImageId, int iconImageId,
                      int adChoicesIconId, int adChoicesContainerId, int closeButtonId, int overflowContainerId) {
        this.titleId = titleId;
        this.bodyId = bodyId;
        this.callToActionId = callToActionId;
        this.mainImageId = mainImageId;
        this.iconImageId = iconImageId;
        this.adChoicesIconId = adChoicesIconId;
        this.adChoicesContainerId = adChoicesContainerId;
        this.closeButtonId = closeButtonId;
        this.overflowContainerId = overflowContainerId;
    }
}
