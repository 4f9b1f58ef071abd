// Stand-in for the AdMob SDK (not served here): banner sizes; only the height (dp) is used.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize LARGE_BANNER = new AdSize(100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    /**
     * There is no width, unlike the SDK's sizes.
     */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
