// Stand-in for the Facebook Audience Network SDK (not served here): a banner that is a plain blue View of its size's height.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * The placement ID is ignored here; the Audience Network SDK requests ads by it.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(0xFF1877F2);
        int height = (int) (size.height * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answered one second later with a blank ad. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdLoaded(this), 1000);
    }
}
