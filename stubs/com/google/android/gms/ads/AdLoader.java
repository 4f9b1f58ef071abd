// Stand-in for the AdMob SDK (not served here): a native-ad loader answering with a blank content ad after one second.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final NativeContentAd.OnContentAdLoadedListener contentListener;

    private AdLoader(NativeContentAd.OnContentAdLoadedListener contentListener) {
        this.contentListener = contentListener;
    }

    public void loadAd(AdRequest request) {
        // Always answers a blank content ad after one second and never fails, whereas the SDK
        // loads from the network and may fail.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> contentListener.onContentAdLoaded(new NativeContentAd()), 1000);
    }

    public static class Builder {
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * The listener is dropped, so load failures never reach it as they would with the SDK.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(contentListener);
        }
    }
}
