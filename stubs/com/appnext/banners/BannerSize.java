// Stand-in for the AppNext SDK (not served here): banner sizes.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
