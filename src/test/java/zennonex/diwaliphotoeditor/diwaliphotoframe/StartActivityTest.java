/*
 * Robolectric tests of the start screen's two paths from its start button. With storage granted,
 * the test answers each activity the screen starts by hand: the gallery pick gets a registered
 * PNG, the cropper runs as a real CropImageActivity whose result is passed back, and the editor
 * intent must name a file holding a square crop. With storage denied, the permission request is
 * answered as refused, and the snackbar that follows must lead to this app's system settings page.
 * Each getNextStartedActivity call takes the next started intent, so the calls follow the order in
 * which the screen starts activities.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.ui.StartActivity;

/**
 * Native graphics make Bitmap compress and decode work on real pixels, which both the PNG written
 * and the crop size read back need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {
    /**
     * Both storage permissions; each test grants or denies the pair as a whole.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void pickedPhotoIsCroppedSquareAndOpensTheEditor() {
        // Granted before the screen is built, so the start click goes straight to the gallery pick
        // asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadowStart = shadowOf(start);
        start.findViewById(R.id.btn_start).performClick();

        Intent pick = shadowStart.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200 by 120 image: a square crop of it can be at most 120 on a side, the size checked
        // at the end.
        Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The resolver serves these bytes when the picked URI is opened.
        shadowOf(start.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Acts as the gallery returning that URI, after which the screen starts the cropper.
        shadowStart.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowStart.getNextStartedActivity();
        // Setup runs the cropper through its start-up, and the result code and intent it set are
        // handed back to the start screen unchanged.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowStart.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent edit = shadowStart.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the crop as a URI string in FINAL_URI, and its path names the file
        // decoded here.
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(edit.getStringExtra("FINAL_URI")).getPath());
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
    }

    @Test
    public void deniedPermissionOffersTheAppSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        // With storage denied, the click asks for permission under request code 200.
        assertEquals(200, shadowOf(start).getLastRequestedPermission().requestCode);

        // Answers that request as the user refusing both permissions.
        start.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Lets posted main-thread work run so the snackbar's views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = start.findViewById(R.id.snackbar_text);
        assertEquals(start.getString(R.string.runtime_permission_msg), message.getText().toString());
        TextView action = start.findViewById(R.id.snackbar_action);
        assertEquals("SETTING", action.getText().toString());
        action.performClick();

        Intent settings = shadowOf(start).getNextStartedActivity();
        // The SETTING action opens the app-details page for this package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + start.getPackageName(), settings.getDataString());
    }
}
