/*
 * Stand-in for io.togoto.imagezoomcrop.photoview.IGetImageBounds (the ImageZoomCrop library, not served
 * by any registry): how the photo view asks for the bounds the image must keep covering.
 */
package io.togoto.imagezoomcrop.photoview;

import android.graphics.Rect;

public interface IGetImageBounds {
    Rect getImageBounds();
}
