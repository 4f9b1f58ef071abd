// Stand-in for the AppNext SDK (not served here): the interstitial's error callback.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
