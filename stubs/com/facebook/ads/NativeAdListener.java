// Stand-in for the Facebook Audience Network SDK (not served here): native-ad events.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
