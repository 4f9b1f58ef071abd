/*
 * Starts the app from its launcher intent under Robolectric and follows each activity it starts,
 * printing every screen it reaches. The loop moves the main looper clock one second at a time and
 * stops once StartActivity shows or ten seconds have passed.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command of the README, not a test: starts the app from its launcher intent under
 * Robolectric, runs the main looper and prints each screen it reaches until the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is looked up by class name from the intent's component, so
        // whatever activity the manifest declares is the one started.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (int second = 0; second < 10 && !screen.getClass().getSimpleName().equals("StartActivity"); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each newly started activity is built from its intent and becomes the screen that
            // later starts are read from.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("Screen: " + screen.getClass().getSimpleName());
            }
        }
    }
}
