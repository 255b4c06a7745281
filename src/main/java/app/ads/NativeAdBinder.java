/*
 * Renders native ad items into recycler rows. createView inflates the row layout, and bindView
 * fills it in and wires it up: it casts the item to AppodealNativeAdItem and finds the row's
 * NativeAdView container. It sets the title, body and call-to-action text, hands those views plus
 * any media, icon and provider view to that container, and then registers the ad. The binder is
 * also the close button's click listener, so a tap there is reported through the shared
 * ActionListener.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;

import app.ads.recycler.AdRecyclerAdapter.AdItemView;
import app.ads.recycler.AdRecyclerAdapter.AdRenderer;
import app.feed.holder.ActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdBinder implements AdRenderer, View.OnClickListener {
    public final int layoutId;
    public final LayoutInflater layoutInflater;
    /**
     * Receives onTutorialDone whenever the close button of a bound row is clicked.
     */
    @NotNull
    public final ActionListener listener;

    public NativeAdBinder(int layoutId, @NotNull LayoutInflater layoutInflater, @NotNull ActionListener listener) {
        this.layoutId = layoutId;
        this.layoutInflater = layoutInflater;
        this.listener = listener;
    }

    @Override
    @NotNull
    public View createView(@NotNull Context context, @NotNull ViewGroup parent) {
        // Passing false returns the view unattached so the adapter can add it itself, while parent
        // still supplies the layout parameters.
        return layoutInflater.inflate(layoutId, parent, false);
    }

    @Override
    public void bindView(Object item, AdItemView delegate) {
        // Any other item type fails here with ClassCastException.
        AppodealNativeAdItem t = (AppodealNativeAdItem) item;
        ViewGroup container = delegate.getOverflowContainer();
        // When the container is not a NativeAdView, the whole bind is skipped and the row keeps
        // its inflated contents.
        NativeAdView nativeAdView = container instanceof NativeAdView ? (NativeAdView) container : null;
        if (nativeAdView != null) {
            TextView titleTextView = delegate.getTitleTextView();
            titleTextView.setText(t.title);
            nativeAdView.setTitleView(titleTextView);

            TextView bodyView = delegate.getBodyView();
            if (bodyView != null) {
                bodyView.setText(t.body);
                nativeAdView.setDescriptionView(bodyView);
            }

            TextView callToActionView = delegate.getCallToActionView();
            callToActionView.setText(t.actionLabel);
            nativeAdView.setCallToActionView(callToActionView);

            delegate.getCloseButton().setOnClickListener(this);

            View mainImageView = delegate.getMainImageView();
            NativeMediaView nativeMediaView = mainImageView instanceof NativeMediaView ? (NativeMediaView) mainImageView : null;
            if (nativeMediaView != null) {
                nativeAdView.setNativeMediaView(nativeMediaView);
            }

            View iconImageView = delegate.getIconImageView();
            NativeIconView nativeIconView = iconImageView instanceof NativeIconView ? (NativeIconView) iconImageView : null;
            if (nativeIconView != null) {
                nativeAdView.setNativeIconView(nativeIconView);
            }

            // Show the ad network's provider (ad choices) view when it has one
            View providerView = t.nativeAd.getProviderView(delegate.getAdChoicesContainer().getContext());
            // Emptied first so a recycled row does not keep the provider view of the ad it showed
            // before.
            delegate.getAdChoicesContainer().removeAllViews();
            if (providerView != null) {
                // A view can have only one parent. addView would throw IllegalStateException if
                // the provider view were still attached elsewhere, such as in a row this ad was
                // bound to earlier.
                if (providerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) providerView.getParent()).removeView(providerView);
                }
                delegate.getAdChoicesContainer().setVisibility(View.VISIBLE);
                delegate.getAdChoicesContainer().addView(providerView);
                nativeAdView.setProviderView(providerView);
            } else {
                delegate.getAdChoicesContainer().setVisibility(View.GONE);
            }

            nativeAdView.registerView(t.nativeAd);
        }
    }

    @Override
    public void onClick(@Nullable View view) {
        listener.onTutorialDone();
    }
}
