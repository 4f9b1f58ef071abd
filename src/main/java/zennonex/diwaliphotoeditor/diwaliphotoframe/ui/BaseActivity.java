/*
 * Loads native and banner ads from AdMob, Facebook Audience Network and Appnext into a FrameLayout
 * supplied by a subclass. showNativeAd and showBannerAd turn a primary code and two fallback codes
 * (1 for AdMob, 2 for Facebook, 3 for Appnext) into at most one loader call. They skip any network
 * whose enable flag in the static LauncherActivity.adConfig is not 1. Each loader reads its ad ID
 * from that same config and starts an asynchronous request. The SDK's loaded callback then empties
 * the FrameLayout and adds the ad view, so a later successful load replaces an earlier one. Error
 * callbacks do nothing, so a failed load never moves on to another network.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;

/**
 * Holds no fields of its own. Every loader reads IDs from LauncherActivity.adConfig, so that
 * static config must be set before any show or load method runs.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Called only from the Appnext loaded callback. It inflates the Appnext layout into the frame
     * and fills the title, rating and description text. It passes the media view and the bound
     * NativeAdView to the SDK, which draws and tracks them itself.
     */
    private void populateAppNextNativeAd(final Activity mActivity, final FrameLayout frameLayout, final NativeAd ad) {
        // Inflating with the frame as parent but attachToRoot false gives the root the frame's
        // layout parameters without attaching it. The addView on the next line then attaches it
        // exactly once.
        NativeAdView nativeAdLayout = (NativeAdView) LayoutInflater.from(mActivity).inflate(R.layout.appnext_native, frameLayout, false);
        frameLayout.addView(nativeAdLayout);

        NativeAdView nativeAdView = nativeAdLayout.findViewById(R.id.na_view);
        ImageView adIcon = nativeAdLayout.findViewById(R.id.na_icon);
        TextView tvTitle = nativeAdLayout.findViewById(R.id.na_title);
        MediaView mediaView = nativeAdLayout.findViewById(R.id.na_media);
        Button btnInstall = nativeAdLayout.findViewById(R.id.install);
        TextView tvRating = nativeAdLayout.findViewById(R.id.rating);
        TextView tvDes = nativeAdLayout.findViewById(R.id.description);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(btnInstall);
        clickableViews.add(mediaView);

        // Downloading and setting the ad icon.
        ad.downloadAndDisplayImage(adIcon, ad.getIconURL());

        // Setting the Title
        tvTitle.setText(ad.getAdTitle());
        // The SDK is given the media view, which it fills itself; the icon above is downloaded
        // into adIcon.
        ad.setMediaView(mediaView);
        // The store rating is shown exactly as the SDK returns it, with no formatting added here.
        tvRating.setText(ad.getStoreRating());
        tvDes.setText(ad.getAdDescription());

        //Register the native ad view and its view components with the native ad object
        ad.registerClickableViews(nativeAdView);

        // Set the ad to its view.
        ad.setNativeAdView(nativeAdView);

    }

    /**
     * Registers each asset view with the NativeContentAdView, fills the text, image and logo from
     * the ad, and binds the ad last. The view must come from a layout that has all six ids looked
     * up here, because the getters below are cast and used without null checks.
     */
    public void populateAdMobContentAd(NativeContentAd nativeContentAd, NativeContentAdView view) {
        TextView tvTitle = view.findViewById(R.id.contentad_headline);
        TextView tvAd = view.findViewById(R.id.sponsored_label);
        TextView tvDes = view.findViewById(R.id.contentad_body);
        TextView tvAdv = view.findViewById(R.id.contentad_advertiser);
        TextView btnAction = view.findViewById(R.id.contentad_call_to_action);

        // The getHeadlineView and similar getters below return whatever is registered here, so
        // these setters must run before any text or image is filled.
        view.setHeadlineView(view.findViewById(R.id.contentad_headline));
        view.setImageView(view.findViewById(R.id.contentad_image));
        view.setBodyView(view.findViewById(R.id.contentad_body));
        view.setCallToActionView(view.findViewById(R.id.contentad_call_to_action));
        view.setLogoView(view.findViewById(R.id.contentad_logo));
        view.setAdvertiserView(view.findViewById(R.id.contentad_advertiser));

        ((TextView) view.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) view.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) view.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) view.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown. An empty list leaves the image view as the layout defines
        // it.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some NativeContentAd assets aren't guaranteed, such as the logo.
        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
        // INVISIBLE rather than GONE keeps the logo's space in the layout, so the other assets do
        // not shift when an ad has no logo.
        if (logoImage == null) {
            view.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) view.getLogoView()).setImageDrawable(logoImage.getDrawable());
            // Setting VISIBLE again matters when the same view is reused after an earlier ad that
            // had no logo.
            view.getLogoView().setVisibility(View.VISIBLE);
        }

        // Binding comes after every asset view is registered and filled, so the SDK sees the
        // finished view.
        view.setNativeAd(nativeContentAd);
    }


    /**
     * Requests one Appnext native ad with the shared Appnext ID. The frame is touched only when
     * the ad arrives, so any existing content stays visible while the request is pending.
     */
    public void loadAppNextNative(final FrameLayout frameLayout) {
        NativeAd ad = new NativeAd(this, LauncherActivity.adConfig.getAppNextID());
        ad.loadAd(new NativeAdRequest());
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);
                // Clears any earlier ad or placeholder so the slot holds only the newest ad once
                // populateAppNextNativeAd adds its view.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                populateAppNextNativeAd(BaseActivity.this, frameLayout, nativeAd);
            }

            @Override
            public void onError(NativeAd nativeAd, AppnextError appnextError) {
                // Failure only reaches the superclass handler. The frame keeps whatever it showed
                // before, and showNativeAd does not try another network.
                super.onError(nativeAd, appnextError);
            }
        });
    }

    /**
     * Requests one Facebook native ad. The listener is attached before loadAd at the end, so it is
     * in place when the request completes. Only onAdLoaded changes the UI.
     */
    public void loadFacebookNative(final FrameLayout frameLayout) {
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, LauncherActivity.adConfig.getFbNative());
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                LinearLayout adView = (LinearLayout) LayoutInflater.from(BaseActivity.this).inflate(R.layout.fb_ad_unit_big, frameLayout, false);
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }

                frameLayout.addView(adView);
                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // Adding at index 0 places the AdChoices icon ahead of anything else in its
                // container.
                AdChoicesView adChoicesView = new AdChoicesView(BaseActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // The call-to-action button is hidden when the ad has none. INVISIBLE keeps its
                // space, and its text is still set from the ad.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the ad view for interaction.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Requests only native content ads for the AdMob native ID, with video set to start unmuted.
     * The frame's contents are replaced only when an ad arrives.
     */
    public void loadAdMobNative(final FrameLayout frameLayout) {
        AdLoader.Builder adLoader = new AdLoader.Builder(this, LauncherActivity.adConfig.getAdMobNative());
        adLoader.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                // Inflated with a null parent, so the root's XML layout parameters are not
                // applied. The frame's default parameters take effect when it is added below.
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.splash_admob_native, null);
                populateAdMobContentAd(ad, adView);
                // The frame's old contents are removed and the filled view is added in their
                // place.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Any video asset in the ad starts with sound on.
        videoOptionsBuilder.setStartMuted(false);
        adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
        NativeAdOptions adOptions = adOptionsBuilder.build();
        adLoader.withNativeAdOptions(adOptions);
        adLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
        // The loader is built only after the content listener, options and failure listener are
        // all set on the builder, and the request starts right away.
        adLoader.build().loadAd(new AdRequest.Builder().build());
    }


    // Tries the network chosen by "primary" first, then falls back to priority_1 and priority_2.
    public void showNativeAd(FrameLayout frameLayout, int primary, int priority_1, int priority_2) {
        // Codes map 1 to AdMob, 2 to Facebook and 3 to Appnext. The primary's flag decides first.
        // priority_1 is checked only if the primary is disabled. priority_2 is checked only if
        // priority_1 is also disabled, and only when it names the one network left. Example:
        // primary 1, priority_1 3, priority_2 2, with the AdMob and Appnext flags 0 and Facebook
        // 1, loads Facebook; with priority_2 set to 1 instead, nothing loads. A primary outside 1
        // to 3 loads nothing.
        if (primary == 1) {
            if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                loadAdMobNative(frameLayout);
            } else if (priority_1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextNative(frameLayout);
                } else if (priority_2 == 2 && LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookNative(frameLayout);
                }
            } else if (priority_1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookNative(frameLayout);
                } else if (priority_2 == 3 && LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextNative(frameLayout);
                }
            }
        } else if (primary == 3) {
            if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                loadAppNextNative(frameLayout);
            } else if (priority_1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobNative(frameLayout);
                } else if (priority_2 == 2 && LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookNative(frameLayout);
                }
            } else if (priority_1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookNative(frameLayout);
                } else if (priority_2 == 1 && LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobNative(frameLayout);
                }
            }
        } else if (primary == 2) {
            if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                loadFacebookNative(frameLayout);
            } else if (priority_1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobNative(frameLayout);
                } else if (priority_2 == 3 && LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextNative(frameLayout);
                }
            } else if (priority_1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextNative(frameLayout);
                } else if (priority_2 == 1 && LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobNative(frameLayout);
                }
            }
        }
    }


    /**
     * type selects the banner size: 2 gives LARGE_BANNER, 3 gives MEDIUM_RECTANGLE, and any other
     * value, including the 1 that showBannerAd always passes, gives the standard BANNER.
     */
    public void loadAdMobBanner(final FrameLayout frameLayout, int type) {
        final AdView ad = new AdView(this);
        if (type == 2) {
            ad.setAdSize(AdSize.LARGE_BANNER);
        } else if (type == 3) {
            ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            ad.setAdSize(AdSize.BANNER);
        }
        ad.setAdUnitId(LauncherActivity.adConfig.getAdMobBanner());
        ad.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                frameLayout.addView(ad);
            }

        });

        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
        // Clearing after loadAd empties the slot at once, so the old banner or placeholder
        // vanishes while the request is pending. The loaded callback runs later, after this clear,
        // and adds the new view.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    /**
     * Uses the same Appnext ID as the native loader, here as the banner placement, with the
     * standard banner size. Like the other banner loaders, it clears the frame right after
     * starting the request.
     */
    public void loadAppNextBanner(final FrameLayout frameLayout) {
        final BannerView bannerView = new BannerView(this);
        bannerView.setPlacementId(LauncherActivity.adConfig.getAppNextID());
        bannerView.setBannerSize(BannerSize.BANNER);

        BannerAdRequest bannerRequest = new BannerAdRequest();
        bannerView.loadAd(bannerRequest);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(bannerID, creativeType);

                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                frameLayout.addView(bannerView);
            }

            @Override
            public void onError(AppnextError error) {
                super.onError(error);
            }
        });

        // The frame stays empty from here until onAdLoaded adds the banner. If the request fails,
        // it stays empty.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    /**
     * Requests a Facebook banner 50dp high. The listener is set before loadAd so its loaded
     * callback is in place when the request completes.
     */
    public void loadFacebookBanner(final FrameLayout frameLayout) {
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, LauncherActivity.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }

                frameLayout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
        // As with the other banner loaders, the slot is emptied immediately and filled only by
        // onAdLoaded.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    // Tries the network chosen by "primary" first, then falls back to priority_1 and priority_2.
    public void showBannerAd(FrameLayout frameLayout, int primary, int priority_1, int priority_2) {
        // Uses the same decision table as showNativeAd, calling the banner loaders instead. AdMob
        // is always requested with type 1, so this path only produces the standard BANNER size.
        if (primary == 1) {
            if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                loadAdMobBanner(frameLayout, 1);
            } else if (priority_1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextBanner(frameLayout);
                } else if (priority_2 == 2 && LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookBanner(frameLayout);
                }
            } else if (priority_1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookBanner(frameLayout);
                } else if (priority_2 == 3 && LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextBanner(frameLayout);
                }
            }
        } else if (primary == 3) {
            if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                loadAppNextBanner(frameLayout);
            } else if (priority_1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobBanner(frameLayout, 1);
                } else if (priority_2 == 2 && LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookBanner(frameLayout);
                }
            } else if (priority_1 == 2) {
                if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                    loadFacebookBanner(frameLayout);
                } else if (priority_2 == 1 && LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobBanner(frameLayout, 1);
                }
            }
        } else if (primary == 2) {
            if (LauncherActivity.adConfig.getIsfbEnable() == 1) {
                loadFacebookBanner(frameLayout);
            } else if (priority_1 == 1) {
                if (LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobBanner(frameLayout, 1);
                } else if (priority_2 == 3 && LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextBanner(frameLayout);
                }
            } else if (priority_1 == 3) {
                if (LauncherActivity.adConfig.getIsAppNextEnable() == 1) {
                    loadAppNextBanner(frameLayout);
                } else if (priority_2 == 1 && LauncherActivity.adConfig.getIsAdmobEnable() == 1) {
                    loadAdMobBanner(frameLayout, 1);
                }
            }
        }

    }

    /**
     * Adds nothing beyond the superclass. No ad is requested until a subclass calls one of the
     * show or load methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Removes nothing itself. Ad views added to frames stay attached to the subclass's layout
     * until the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
