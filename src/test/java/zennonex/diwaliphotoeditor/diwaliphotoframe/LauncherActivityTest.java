/*
 * Tests the splash activity's startup paths and its saved ad settings. With the database stub file
 * set as a system property, the launcher is expected to read the config, save it to the "admodel"
 * preferences and start StartActivity after one more second. Without that stub it starts
 * StartActivity only after three seconds, online or offline. The last test calls the save and load
 * methods on an activity never set up, checking that settings survive a round trip.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import model.AdModel;
import zennonex.diwaliphotoeditor.diwaliphotoframe.ui.LauncherActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.ui.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @After
    public void clearDatabaseFile() {
        // Cleared after every test so later tests never see the stub file.
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void userNodeReplacesSavesConfigAndStartsAfterSplashAdCloses() {
        System.setProperty("firebase.database.file", "stubs/firebase-database.json");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Idling runs the posted work that fills adConfig before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ca-app-pub-0000000000000000/2222222222", LauncherActivity.adConfig.getAdMobInter());
        assertEquals(1, LauncherActivity.adConfig.getIsfbEnable());
        SharedPreferences saved = launcher.getSharedPreferences("admodel", Context.MODE_PRIVATE);
        assertEquals("ca-app-pub-0000000000000000/3333333333", saved.getString("adMobBanner", ""));
        // Nothing starts at once; the start comes one second later.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(StartActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void offlineWithoutUserNodeStartsAfterThreeSecondsAndIgnoresBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Back is pressed early; it must neither finish the activity nor start anything.
        launcher.onBackPressed();
        // 2900 ms is just short of the three-second delay and 3100 ms just past it, so the start
        // happens between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // StartActivity is started only once.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void onlineWithoutUserNodeStartsAfterThreeSeconds() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void settingsRoundTripKeepsTheAppNextFlagUnderItsOldKey() {
        // get without setup skips the lifecycle, so only the save and load methods run.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).get();
        AdModel config = new AdModel();
        config.setAdMobAppID("app");
        config.setFbNativeBanner("fb-native-banner");
        config.setMoreapps("more");
        config.setIsAdmobEnable(1);
        config.setIsAppNextEnable(1);
        launcher.saveAdConfigLocally(config);

        // The app-next flag is stored under the key "isAdColonyEnable".
        assertEquals(1, launcher.getSharedPreferences("admodel", Context.MODE_PRIVATE).getInt("isAdColonyEnable", 0));
        AdModel loaded = launcher.loadLocalAdConfig();
        assertEquals("app", loaded.getAdMobAppID());
        assertEquals("fb-native-banner", loaded.getFbNativeBanner());
        assertEquals("more", loaded.getMoreapps());
        assertEquals(1, loaded.getIsAdmobEnable());
        assertEquals(1, loaded.getIsAppNextEnable());
        // Fields never set load back as 0 and the empty string.
        assertEquals(0, loaded.getIsfbEnable());
        assertEquals("", loaded.getFbInter());
    }
}
