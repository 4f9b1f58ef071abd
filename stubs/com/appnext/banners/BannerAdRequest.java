// Stand-in for the AppNext SDK (not served here): a banner request; it carries nothing.
package com.appnext.banners;

public class BannerAdRequest {
}
