// Stand-in for the AppNext SDK (not served here): a native ad that loads blank, with no texts or images.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;

public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answered one second later with a blank ad. */
    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onAdLoaded(this, AppnextAdCreativeType.STATIC), 1000);
    }

    public String getIconURL() {
        return null;
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public void setMediaView(MediaView mediaView) {
    }

    /**
     * Nothing is registered here; the AppNext SDK makes this view open the ad on click.
     */
    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView view) {
    }
}
