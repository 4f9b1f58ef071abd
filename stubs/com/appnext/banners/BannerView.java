// Stand-in for the AppNext SDK (not served here): a banner that is a plain orange View, 50 dp high.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.appnext.core.AppnextAdCreativeType;

public class BannerView extends View {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(0xFFFF7A00);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Answered one second later with a blank ad. */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC), 1000);
    }
}
