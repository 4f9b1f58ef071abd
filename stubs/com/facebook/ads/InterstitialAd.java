// Stand-in for the Facebook Audience Network SDK (not served here): an interstitial that loads a blank ad after one second.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, 1000);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Reports displayed, then dismissed; a shown ad is used up. */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            // Dismissed at once here; the Audience Network SDK reports it when the user closes the
            // ad.
            listener.onInterstitialDismissed(this);
        }
    }
}
