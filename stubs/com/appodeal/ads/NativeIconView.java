/*
 * Stand-in for com.appodeal.ads.NativeIconView of the Appodeal SDK (not served by any registry):
 * the view a native ad's icon is shown in.
 */
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeIconView extends FrameLayout {
    public NativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
