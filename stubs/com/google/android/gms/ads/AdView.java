// Stand-in for the AdMob SDK (not served here): a banner that is a plain green View of its size's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF34A853);
        setAdSize(AdSize.BANNER);
    }

    public void setAdSize(AdSize size) {
        int height = (int) (size.height * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answered one second later with a blank ad. */
    public void loadAd(AdRequest request) {
        // Always reports a load after one second, and onAdFailedToLoad is never called, unlike the
        // SDK.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdLoaded(), 1000);
    }
}
