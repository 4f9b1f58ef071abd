// Stand-in for the AppNext SDK (not served here): the interstitial's closed callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
