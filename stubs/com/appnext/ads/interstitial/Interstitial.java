// Stand-in for the AppNext SDK (not served here): an interstitial that loads a blank ad after one second.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    /**
     * The error callback is dropped here, so no failure is ever reported, while the AppNext SDK
     * delivers load failures through it.
     */
    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
        }, 1000);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows and closes at once; a shown ad is used up. */
    public void showAd() {
        if (loaded) {
            loaded = false;
            onAdClosed.onAdClosed();
        }
    }
}
