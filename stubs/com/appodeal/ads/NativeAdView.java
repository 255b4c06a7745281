/*
 * Stand-in for com.appodeal.ads.NativeAdView of the Appodeal SDK (not served by any registry): the
 * container of a native ad row. It keeps the child views the binder assigns and, on registerView,
 * the ad they show. Only the members app.ads.NativeAdBinder calls.
 */
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View titleView;
    private View descriptionView;
    private View callToActionView;
    private NativeMediaView nativeMediaView;
    private NativeIconView nativeIconView;
    private View providerView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        this.titleView = view;
    }

    public void setDescriptionView(View view) {
        this.descriptionView = view;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public void setNativeMediaView(NativeMediaView view) {
        this.nativeMediaView = view;
    }

    public void setNativeIconView(NativeIconView view) {
        this.nativeIconView = view;
    }

    public void setProviderView(View view) {
        this.providerView = view;
    }

    public void registerView(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
