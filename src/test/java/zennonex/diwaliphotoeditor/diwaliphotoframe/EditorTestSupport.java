/*
 * Puts the editor into the states the tests need, the way StartActivity opens it. openEditor
 * writes the photo bytes to a cache file and passes its file URI as the FINAL_URI extra. It then
 * waits for the load progress dialog to close, sleeping for real between looper runs so work done
 * off the main looper can finish. addPhotoFromGallery plays both sides of the add flow: it answers
 * the gallery pick with a registered content URI, runs the real crop activity to its end and hands
 * its result back to the editor. The static picks counter keeps every file and URI name distinct
 * within one run.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import util.EditorState;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;

/** Opens the editor as StartActivity does and feeds it gallery picks and crops. */
public class EditorTestSupport {
    /**
     * Shared by both entry points, so cache files and content URIs never reuse a number within the
     * JVM.
     */
    private static int picks;

    /** A solid photo of the given size and colour. */
    public static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the editor receives exactly the generated pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The editor opened on the photo, written as a PNG file, once its load task is done. */
    public static ActivityController<EditActivity> openEditor(Bitmap photo) {
        return openEditor(png(photo));
    }

    /** The editor opened on a file holding these bytes. */
    public static ActivityController<EditActivity> openEditor(byte[] content) {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted first, so the editor's permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Cleared so photos from an earlier test never count toward this editor's items.
        EditorState.photoItems.clear();
        File file = new File(app.getCacheDir(), "start" + (picks++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("FINAL_URI", Uri.fromFile(file).toString());
        // setup runs the activity through create, start and resume, which begins the load.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls at most 500 times at 10 ms each, about five seconds, and stops once the dialog is
        // gone or was never shown.
        for (int i = 0; i < 500 && progress != null && progress.isShowing(); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs whatever the dialog's dismissal posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Add button, gallery pick of the picture, and the real crop of it, answered to the editor. */
    public static void addPhotoFromGallery(EditActivity editor, Bitmap picked) {
        editor.findViewById(R.id.btn_addNAVMENU).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // The add click must have started the gallery pick for a result; its intent is needed to
        // deliver the answer.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/" + (picks++));
        byte[] bytes = png(picked);
        // The content resolver serves the PNG for this URI, as a gallery provider would.
        shadowOf(editor.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Accepting the pick makes the editor start the crop activity; that intent feeds the real
        // cropper.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper works asynchronously, so this waits up to about five seconds for it to
        // finish.
        for (int i = 0; i < 500 && !cropper.isFinishing(); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cropper's own result code and intent go back unchanged, as if the platform returned
        // them.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
