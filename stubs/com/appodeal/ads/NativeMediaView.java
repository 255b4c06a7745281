/*
 * Stand-in for com.appodeal.ads.NativeMediaView of the Appodeal SDK (not served by any registry):
 * the view a native ad's main image or video is shown in.
 */
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeMediaView extends FrameLayout {
    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
