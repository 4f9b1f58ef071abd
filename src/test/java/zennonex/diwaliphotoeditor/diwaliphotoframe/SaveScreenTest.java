/*
 * Tests the save screen reached from the editor. After a real save, the started intent builds
 * SaveActivity, which must show the same bitmap the editor captured. Each of the three share
 * buttons must toast when its target package cannot take the share, then send an ACTION_SEND with
 * the FileProvider URI of the saved file once a matching activity is registered. The share-more
 * button wraps the same URI in a chooser. Back and home both finish with RESULT_OK, and that
 * result makes the editor finish too.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import util.BitmapLoader;

import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.SaveActivity;

/** The save screen reached by saving from the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveScreenTest {
    /**
     * Authority the share intents' stream URIs are built with; the test derives its expected URI
     * from it.
     */
    private static final String AUTHORITY = "zennonex.diwaliphotoeditor.diwaliphotoframe.provider";

    @Test
    public void savedPictureShowsSharesToEachAppAndHomeFinishesTheEditor() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor(EditorTestSupport.photo(200, 200, Color.BLUE)).get();
        editor.findViewById(R.id.btn_confirmNAVMENU).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the save task so the save screen has been started for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, started).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.ivsharephoto)).getDrawable()).getBitmap();
        // assertSame demands the very same Bitmap object, not a copy.
        assertSame(EditActivity.shareBitmap, shown);
        File saved = new File(EditActivity.savedImagePath);
        // The file on disk must decode to the width that is shown.
        assertEquals(shown.getWidth(), BitmapLoader.load(Uri.fromFile(saved)).getWidth());
        Uri savedUri = FileProvider.getUriForFile(save, AUTHORITY, saved);

        // While activity checks are on, starting an intent that nothing resolves fails, which
        // produces the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(save.getPackageManager());
        String[][] apps = {{"Facebook", "com.facebook.katana"}, {"WhatsApp", "com.whatsapp"}, {"Instagram", "com.instagram.android"}};
        int[] buttons = {R.id.ivshare1, R.id.ivshare2, R.id.ivshare3};
        for (int i = 0; i < 3; i++) {
            save.findViewById(buttons[i]).performClick();
            assertEquals(apps[i][0] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            ComponentName app = new ComponentName(apps[i][1], apps[i][1] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            packages.addActivityIfNotPresent(app);
            packages.addIntentFilterForActivity(app, filter);
            save.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i][1], sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertEquals(savedUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Checks are turned off again, so the chooser start is recorded without needing a
        // resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        save.findViewById(R.id.ivsharemore).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(savedUri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // A second save screen from the same intent tests back without touching the first one.
        SaveActivity back = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        save.findViewById(R.id.ivHome).performClick();
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // Handing the save screen's result back makes the editor finish as well.
        shadowOf(editor).receiveResult(started, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        assertTrue(editor.isFinishing());
    }
}
