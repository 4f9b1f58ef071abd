/*
 * Shows interstitial and banner ads from AdMob, Facebook Audience Network and AppNext, using the
 * enable flags and IDs in LauncherActivity.adConfig. initAds creates one interstitial for each
 * enabled network, starts loading it and logs load events to Firebase Analytics. Each interstitial
 * listener requests a new ad after the previous one is closed. startActivityWithAd and showBanner
 * take a primary network number and two fallback numbers (1 AdMob, 2 Facebook, 3 AppNext) and walk
 * that chain. Interstitials launch the requested intent first and then show the first ready ad;
 * banners are attached to a FrameLayout once they have loaded.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.RuntimePermissionsActivity;

/**
 * All ad state is per instance: each activity built on this class creates and loads its own
 * interstitials when it calls initAds.
 */
public abstract class BaseActivity1 extends RuntimePermissionsActivity {
    /**
     * Each interstitial field stays null unless its network's flag in adConfig is 1 when initAds
     * runs. Every check and show method tests for null first, so a disabled network is never
     * chosen.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private InterstitialAd facebookInterstitial;
    private Interstitial appNextInterstitial;

    /**
     * Set only in initAds. The load methods and listener callbacks log through it without a null
     * check, so initAds must run before any of them.
     */
    private FirebaseAnalytics analytics;


    private void initAdMobInterstitial() {
        // Enabled means exactly 1. Any other value, including the default 0 from an empty local
        // config, skips creation.
        if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    // Requests the next ad as soon as this one is closed, so one can be ready for
                    // a later startActivityWithAd call.
                    loadAdMobInterstitial();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    Bundle params = new Bundle();
                    // Analytics events carry the ad unit ID under key adid. The empty-string
                    // prefix turns a null ID into the text null instead of failing.
                    params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
                    analytics.logEvent("AdmobInterLoaded", params);

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Logs AdmobInterError. Nothing here requests again, so after a failure the
                    // next request comes only from another initAds call.
                    super.onAdFailedToLoad(i);
                    Bundle params = new Bundle();
                    params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
                    analytics.logEvent("AdmobInterError", params);
                }
            });
        }
    }


    private void initAppNextInterstitial() {
        if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
            // Uses the AppNext placement ID from adConfig. Unlike the other two networks, loading
            // starts at the end of this method rather than in initAds.
            appNextInterstitial = new Interstitial(this, LauncherActivity.adConfig.getAppNextID());

            appNextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementID, AppnextAdCreativeType
                        appnextAdCreativeType) {
                    // Shows the ad the moment it loads, independent of startActivityWithAd. This
                    // covers the first load started below and every reload after a close.
                    appNextInterstitial.showAd();

                }
            });

            appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // Starts the next load, whose arrival triggers showAd through the loaded
                    // callback above.
                    appNextInterstitial.loadAd();
                }
            });

            appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                @SuppressLint("LongLogTag")
                public void adError(String error) {
                    // Errors are only written to the log; no analytics event is sent, unlike the
                    // AdMob and Facebook listeners.
                    Log.e("LLLL_AppNext_Interstitial", "AppNext Interstitial failed to load : " + error);
                }
            });
            appNextInterstitial.loadAd();
        }
    }

    private void initFacebookInterstitial() {
        if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
            // Created with the Facebook interstitial placement ID. loadFacebookInterstitial,
            // called from initAds, makes the first request.
            facebookInterstitial = new InterstitialAd(this, LauncherActivity.adConfig.getFbInter());
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                // Dismissal requests a replacement, in the same way as the AdMob close handler.
                @Override

                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    loadFacebookInterstitial();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Bundle params = new Bundle();
                    params.putString("adid", "" + LauncherActivity.adConfig.getFbInter());
                    analytics.logEvent("FBInterError", params);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Bundle params = new Bundle();
                    params.putString("adid", "" + LauncherActivity.adConfig.getFbInter());
                    analytics.logEvent("FbInterLoaded", params);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override

                public void onLoggingImpression(Ad ad) {
                }
            };

            // The listener is attached here, before initAds calls loadFacebookInterstitial, so the
            // load and error events of the first request are logged.
            facebookInterstitial.setAdListener(interstitialAdListener);
        }
    }


    /**
     * These three checks decide which network startActivityWithAd may use. A null field counts as
     * not loaded.
     */
    private boolean isAdMobInterstitialLoaded() {
        return adMobInterstitial != null && adMobInterstitial.isLoaded();
    }

    private boolean isAppNextInterstitialLoaded() {
        return appNextInterstitial != null && appNextInterstitial.isAdLoaded();
    }

    private boolean isFacebookInterstitialLoaded() {
        return facebookInterstitial != null && facebookInterstitial.isAdLoaded();
    }

    /**
     * Requests only while isLoaded() returns false, the same test isAdMobInterstitialLoaded uses, so a
     * ready ad is not requested again. Each request logs AdmobInterLoading.
     */
    private void loadAdMobInterstitial() {
        if (adMobInterstitial != null && !adMobInterstitial.isLoaded()) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getAdMobInter());
            analytics.logEvent("AdmobInterLoading", params);

        }
    }


    private void loadFacebookInterstitial() {
        // Skips the request while an ad is already loaded, so both initAds and the dismissal
        // handler can call this. Each request logs FBInterLoading.
        if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.loadAd();
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adConfig.getFbInter());
            analytics.logEvent("FBInterLoading", params);

        }
    }


    private void showAdMobInterstitial() {
        // Calls show only when isLoaded confirms an ad is ready; otherwise it does nothing.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    private void showAppNextInterstitial() {
        // Checks only for null, unlike the other show methods. startActivityWithAd calls it only
        // after isAppNextInterstitialLoaded returned true.
        if (appNextInterstitial != null) {
            appNextInterstitial.showAd();
        }
    }

    private void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }


    /**
     * A null intent launches nothing. Request code 0 means no result is wanted: 0 calls
     * startActivity, while 5 calls startActivityForResult, so onActivityResult later receives 5.
     */
    private void startIntentOrActivity(Intent intent, int requestCode) {
        if (intent != null) {
            if (requestCode != 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        }
    }







    // Initialize ads based on adConfig
    public void initAds() {
        // Analytics must exist before the load calls below log through it. Each init must create
        // its ad object before the matching load, because the load methods skip a null field.
        // AppNext has no separate load call because its init already loads.
        analytics = FirebaseAnalytics.getInstance(this);
        initAdMobInterstitial();
        loadAdMobInterstitial();
        initAppNextInterstitial();
        initFacebookInterstitial();
        loadFacebookInterstitial();
    }


    // Show AdMob banner; size 2 and 3 select alternative ad sizes, anything else the default size
    public void showAdMobBanner(FrameLayout container, int size) {
        // A new AdView is built on every call. showBanner passes size 1, which falls through to
        // the default BANNER size.
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
        if (size == 2) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else if (size == 3) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }
        adView.setAdUnitId(LauncherActivity.adConfig.getAdMobBanner());
        // The view is attached only once it has an ad, after removing whatever the container held,
        // so only one banner shows.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (container != null) {
                    container.removeAllViews();
                }
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        // Runs straight after the request is sent, emptying the container while the ad loads; the
        // listener fills it later.
        if (container != null) {
            container.removeAllViews();
        }
    }


    // Show AppNext Banner
    public void showAppNextBanner(final FrameLayout container) {
        // Uses the same AppNext placement ID as the interstitial, at the standard banner size.
        final BannerView bannerView = new BannerView(this);
        bannerView.setPlacementId(LauncherActivity.adConfig.getAppNextID());
        bannerView.setBannerSize(BannerSize.BANNER);
        BannerAdRequest bannerAdRequest = new BannerAdRequest();
        bannerView.loadAd(bannerAdRequest);
        // The listener is attached after loadAd is called. Its attach-on-load step matches the
        // AdMob banner.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String bannerID, AppnextAdCreativeType
                    creativeType) {
                super.onAdLoaded(bannerID, creativeType);
                if (container != null) {
                    container.removeAllViews();
                }
                container.addView(bannerView);

            }

            @Override

            public void onError(AppnextError error) {
                // An error leaves the container empty, as it is cleared below.
                super.onError(error);
            }
        });
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void showFacebookBanner(final FrameLayout container) {
        // A Facebook banner 50 dp high, using the fbBanner ID from adConfig.
        AdView adView = new AdView(this, LauncherActivity.adConfig.getFbBanner(), AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            // Load errors are ignored, and the container stays empty.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (container != null) {
                    container.removeAllViews();
                }
                container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is set before loading so that onAdLoaded can add the view.
        adView.setAdListener(adListener);

        adView.loadAd();
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Picks one banner network and shows it. The choice rests only on the enable flags, so an
     * enabled network whose ad then fails to load does not pass on to a fallback. A fallback
     * number counts only when it names a network not yet tried. Example: primaryBanner 2 with
     * Facebook off, bannerOrder1 1 with AdMob off, and bannerOrder2 3 with AppNext on gives an
     * AppNext banner. A primaryBanner outside 1 to 3 shows nothing.
     */
    public void showBanner(final FrameLayout container, int primaryBanner, int bannerOrder1, int bannerOrder2) {
        // primaryBanner == 1 means admob primary else if 2 then fb primary, else 3 then appnext as primary
        if (primaryBanner == 1) {
            if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                showAdMobBanner(container, 1);
            } else if (bannerOrder1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    showAppNextBanner(container);
                } else if (bannerOrder2 == 2) {
                    if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                        showFacebookBanner(container);
                    }
                }
            } else if (bannerOrder1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    showFacebookBanner(container);
                } else if (bannerOrder2 == 3) {
                    if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                        showAppNextBanner(container);
                    }
                }
            }

        } else if (primaryBanner == 3) {
            if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                showAppNextBanner(container);
            } else if (bannerOrder1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    showAdMobBanner(container, 1);
                } else if (bannerOrder2 == 2) {
                    if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                        showFacebookBanner(container);
                    }
                }
            } else if (bannerOrder1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    showFacebookBanner(container);
                } else if (bannerOrder2 == 1) {
                    if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                        showAdMobBanner(container, 1);
                    }
                }
            }

        } else if (primaryBanner == 2) {
            if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                showFacebookBanner(container);
            } else if (bannerOrder1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    showAdMobBanner(container, 1);
                } else if (bannerOrder2 == 3) {
                    if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                        showAppNextBanner(container);
                    }
                }
            } else if (bannerOrder1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    showAppNextBanner(container);
                } else if (bannerOrder2 == 1) {
                    if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                        showAdMobBanner(container, 1);
                    }
                }
            }

        }
    }

    /**
     * Launches the intent and, when possible, shows one interstitial from the first ready network
     * in the chain primary, order1, order2. Unlike showBanner, a network counts only if its flag
     * is 1 and its ad is already loaded. For primary 1 to 3, every branch launches exactly once,
     * before any show call. Example: primary 3 with AppNext not loaded, order1 2 with Facebook not
     * loaded, and order2 1 with AdMob loaded gives startIntentOrActivity, then
     * showAdMobInterstitial. Any other primary value launches nothing.
     */
    public void startActivityWithAd(Intent intent, int requestCode, int primary, int order1, int order2) {
        // primary == 1 means admob primary else if 2 then fb primary, else 3 then appnext as primary
        if (primary == 1) {
            if (LauncherActivity.adConfig.getIsAdmobEnable() == 1 && isAdMobInterstitialLoaded()) {
                startIntentOrActivity(intent, requestCode);
                showAdMobInterstitial();
            } else if (order1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1 && isAppNextInterstitialLoaded()) {
                    startIntentOrActivity(intent, requestCode);
                    showAppNextInterstitial();
                } else if (order2 == 2) {
                    if (LauncherActivity.adConfig.getIsfbEnable() == 1 && isFacebookInterstitialLoaded()) {
                        startIntentOrActivity(intent, requestCode);
                        showFacebookInterstitial();
                    } else {
                        startIntentOrActivity(intent, requestCode);
                    }
                } else {
                    // An order2 that names a network already tried, or no network at all, launches
                    // without an ad.
                    startIntentOrActivity(intent, requestCode);
                }
            } else if (order1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1 && isFacebookInterstitialLoaded()) {
                    startIntentOrActivity(intent, requestCode);
                    showFacebookInterstitial();
                } else if (order2 == 3) {
                    if (LauncherActivity.adConfig.getIsAppNextEnable() == 1 && isAppNextInterstitialLoaded()) {
                        startIntentOrActivity(intent, requestCode);
                        showAppNextInterstitial();
                    } else {
                        startIntentOrActivity(intent, requestCode);
                    }
                } else {
                    startIntentOrActivity(intent, requestCode);
                }
            } else {
                // An order1 other than 2 or 3 skips the fallbacks and launches without an ad.
                startIntentOrActivity(intent, requestCode);
            }

        } else if (primary == 3) {
            if (LauncherActivity.adConfig.getIsAppNextEnable() == 1 && isAppNextInterstitialLoaded()) {
                startIntentOrActivity(intent, requestCode);
                showAppNextInterstitial();
            } else if (order1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1 && isAdMobInterstitialLoaded()) {
                    startIntentOrActivity(intent, requestCode);
                    showAdMobInterstitial();
                } else if (order2 == 2) {
                    if (LauncherActivity.adConfig.getIsfbEnable() == 1 && isFacebookInterstitialLoaded()) {
                        startIntentOrActivity(intent, requestCode);
                        showFacebookInterstitial();
                    } else {
                        startIntentOrActivity(intent, requestCode);
                    }
                } else {
                    startIntentOrActivity(intent, requestCode);
                }
            } else if (order1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1 && isFacebookInterstitialLoaded()) {
                    startIntentOrActivity(intent, requestCode);
                    showFacebookInterstitial();
                } else if (order2 == 1) {
                    if (LauncherActivity.adConfig.getIsAdmobEnable() == 1 && isAdMobInterstitialLoaded()) {
                        startIntentOrActivity(intent, requestCode);
                        showAdMobInterstitial();
                    } else {
                        startIntentOrActivity(intent, requestCode);
                    }
                } else {
                    startIntentOrActivity(intent, requestCode);
                }
            } else {
                startIntentOrActivity(intent, requestCode);
            }

        } else if (primary == 2) {
            if (LauncherActivity.adConfig.getIsfbEnable() == 1 && isFacebookInterstitialLoaded()) {
                startIntentOrActivity(intent, requestCode);
                showFacebookInterstitial();
            } else if (order1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1 && isAdMobInterstitialLoaded()) {
                    startIntentOrActivity(intent, requestCode);
                    showAdMobInterstitial();
                } else if (order2 == 3) {
                    if (LauncherActivity.adConfig.getIsAppNextEnable() == 1 && isAppNextInterstitialLoaded()) {
                        startIntentOrActivity(intent, requestCode);
                        showAppNextInterstitial();
                    } else {
                        startIntentOrActivity(intent, requestCode);
                    }
                } else {
                    startIntentOrActivity(intent, requestCode);
                }
            } else if (order1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1 && isAppNextInterstitialLoaded()) {
                    startIntentOrActivity(intent, requestCode);
                    showAppNextInterstitial();
                } else if (order2 == 1) {
                    if (LauncherActivity.adConfig.getIsAdmobEnable() == 1 && isAdMobInterstitialLoaded()) {
                        startIntentOrActivity(intent, requestCode);
                        showAdMobInterstitial();
                    } else {
                        startIntentOrActivity(intent, requestCode);
                    }
                } else {
                    startIntentOrActivity(intent, requestCode);
                }
            } else {
                startIntentOrActivity(intent, requestCode);
            }
        }
    }


    /**
     * Sets up no ads. Until initAds is called every interstitial field is null, so
     * startActivityWithAd launches intents without ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
