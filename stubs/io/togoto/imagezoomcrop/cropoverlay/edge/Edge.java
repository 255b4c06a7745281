/*
 * Stand-in for io.togoto.imagezoomcrop.cropoverlay.edge.Edge (the ImageZoomCrop library, not served by
 * any registry): the four edges of the crop window, each holding its current coordinate.
 */
package io.togoto.imagezoomcrop.cropoverlay.edge;

public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }
}
