/*
 * Robolectric tests of ad network choice, driven by the static LauncherActivity.adConfig. Each
 * test sets the enable flags, builds real activities, idles the main looper so posted ad work
 * runs, and then checks which ad view fills a container or which analytics events were logged.
 * Because the config is static, @After restores a fresh model so flags never leak between tests.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import model.AdModel;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.SaveActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.ui.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void resetConfig() {
        LauncherActivity.adConfig = new AdModel();
    }

    private static void enable(int adMob, int facebook, int appNext) {
        // A fresh model each time leaves every unit id null; only the three flags are set, with 1
        // meaning enabled.
        LauncherActivity.adConfig = new AdModel();
        LauncherActivity.adConfig.setIsAdmobEnable(adMob);
        LauncherActivity.adConfig.setIsfbEnable(facebook);
        LauncherActivity.adConfig.setIsAppNextEnable(appNext);
    }

    private static View adShownOnSaveScreen() {
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        // One second of looper time lets posted ad loading run before the container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FrameLayout container = save.findViewById(R.id.adMobView);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    @Test
    public void nativeAdFillsTheLayoutOfTheFirstEnabledNetwork() {
        // Native ads follow a fixed priority of AdMob, then Facebook, then AppNext; the Facebook
        // case is recognised by its title view, not by the type of the root view.
        enable(1, 1, 1);
        assertTrue(adShownOnSaveScreen() instanceof com.google.android.gms.ads.formats.NativeContentAdView);
        enable(0, 1, 1);
        assertTrue(adShownOnSaveScreen().findViewById(R.id.native_ad_title) != null);
        enable(0, 0, 1);
        assertTrue(adShownOnSaveScreen() instanceof com.appnext.nativeads.NativeAdView);
        enable(0, 0, 0);
        assertNull(adShownOnSaveScreen());
    }

    @Test
    public void bannerFallsThroughDisabledNetworksAndIgnoresUnknownPrimary() {
        enable(1, 0, 1);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        FrameLayout container = new FrameLayout(editor);
        editor.showBanner(container, 2, 1, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        enable(0, 0, 1);
        // The container is reused, so the check on child 0 holds only if each call replaces the
        // banner it already holds.
        editor.showBanner(container, 2, 1, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(container.getChildAt(0) instanceof com.appnext.banners.BannerView);

        editor.showBanner(container, 4, 1, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(container.getChildAt(0) instanceof com.appnext.banners.BannerView);

        enable(0, 1, 0);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        save.showBannerAd(container, 3, 2, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    private static long logged(String event) {
        // Counts log lines of this tag whose message starts with the event name and a space, so a
        // longer event name that shares the prefix is not counted.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(item -> item.msg.startsWith(event + " ")).count();
    }

    @Test
    public void interstitialGoesToTheFirstLoadedNetworkOrStartsPlainly() {
        enable(1, 1, 0);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        ShadowActivity shadowEditor = shadowOf(editor);
        Intent next = new Intent(editor, SaveActivity.class);

        editor.startActivityWithAd(next, 11, 1, 2, 3);
        // Without any idling, the next screen has already been started for result with request
        // code 11, and one AdMob interstitial load has been logged.
        assertEquals(11, shadowEditor.getNextStartedActivityForResult().requestCode);
        assertEquals(1, logged("AdmobInterLoading"));
        shadowEditor.clearNextStartedActivities();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        enable(0, 1, 0);
        editor.startActivityWithAd(next, 0, 1, 2, 3);
        assertEquals(SaveActivity.class.getName(), shadowEditor.getNextStartedActivity().getComponent().getClassName());
        // Log counts are totals for the whole test, so this 2 may include a Facebook load from the
        // first call; AdMob stays at 1 because it is now off.
        assertEquals(2, logged("FBInterLoading"));
        assertEquals(1, logged("AdmobInterLoading"));
        shadowEditor.clearNextStartedActivities();

        editor.startActivityWithAd(next, 0, 5, 2, 3);
        // With 5 as the first choice, nothing has been started when the call returns.
        assertNull(shadowEditor.getNextStartedActivity());
    }
}
