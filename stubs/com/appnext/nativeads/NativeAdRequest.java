// Stand-in for the AppNext SDK (not served here): a native-ad request; it carries nothing.
package com.appnext.nativeads;

public class NativeAdRequest {
}
