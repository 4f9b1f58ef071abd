/*
 * Exercises the photo editor screen under Robolectric with native graphics. Each test opens it
 * through EditorTestSupport on a generated solid-colour photo, then clicks menu buttons and
 * recycler rows or sends synthetic touches, and checks the frame image, the PhotoView children of
 * the edit layout, EditorState.photoItems and what saving produces. EditorState.photoItems is
 * static and openEditor clears it, so item 0 is always the photo the editor opened on. Every
 * interaction helper ends by running the main looper, so work the click or touch posted has
 * finished before the next assertion.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zennonex.diwaliphotoeditor.diwaliphotoframe.EditorTestSupport.addPhotoFromGallery;
import static zennonex.diwaliphotoeditor.diwaliphotoframe.EditorTestSupport.openEditor;
import static zennonex.diwaliphotoeditor.diwaliphotoframe.EditorTestSupport.photo;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import data.FrameRepository;
import photo.PhotoItem;
import photo.PhotoView;
import util.EditorState;
import util.ImageResources;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.SaveActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Toast expected when a shape is picked while no photo is selected.
     */
    private static final String TAP_PHOTO = "Please Tap to Select Image";

    @Test
    public void opensOnThePhotoWithFrameZeroShapeZeroAndFilledLists() {
        // openEditor returns only after the load progress dialog has gone, so the frame and the
        // first photo are already in place.
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        // sameAs needs equal size, config and pixels, so the frame view must hold exactly frame 0.
        assertTrue(bitmap(((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable())
                .sameAs(new FrameRepository(editor).getFrameBitmap(0)));
        // One photo adds exactly one child, a PhotoView at index 1; the unreadable-photo test
        // below leaves only the other child.
        assertEquals(2, editLayout(editor).getChildCount());
        assertTrue(editLayout(editor).getChildAt(1) instanceof PhotoView);
        PhotoItem item = EditorState.photoItems.get(0);
        assertEquals(0, item.getShapeIndex());
        // Shape 0's mask is opaque everywhere, so the masked background keeps the source bitmap's
        // alpha.
        assertMasked(background(item), item.getSourceBitmap(), 0);
        // The recyclers offer 15 frames, one row per shape mask, and the 17 effects that
        // EditorRulesTest checks.
        assertEquals(15, recycler(editor, R.id.recyclerViewFrame).getAdapter().getItemCount());
        assertEquals(ImageResources.shapeMaskIds.length, recycler(editor, R.id.recyclerViewShape).getAdapter().getItemCount());
        assertEquals(17, recycler(editor, R.id.recyclerViewEffect).getAdapter().getItemCount());
    }

    @Test
    public void unreadablePhotoShowsTheErrorToastAndNoPhoto() {
        // Bytes that no decoder accepts, so loading fails.
        EditActivity editor = openEditor("not an image".getBytes()).get();
        assertEquals(editor.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, editLayout(editor).getChildCount());
        // With no photo at all, the shape button gives a different toast from the no-selection
        // case.
        click(editor, R.id.btn_shapeNAVMENU);
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsCroppedGalleryPhotosUpToThreeAndRefusesTheFourth() {
        EditActivity editor = openEditor(photo(40, 40, Color.RED)).get();
        // Two more picks plus the opening photo make three items and four layout children.
        addPhotoFromGallery(editor, photo(90, 60, Color.GREEN));
        addPhotoFromGallery(editor, photo(60, 90, Color.BLUE));
        assertEquals(4, editLayout(editor).getChildCount());
        assertEquals(3, EditorState.photoItems.size());
        Bitmap added = EditorState.photoItems.get(2).getSourceBitmap();
        // The crop step returns a square even from a 60x90 pick; the centre pixel is checked with
        // slack for scaling and compression.
        assertEquals(added.getWidth(), added.getHeight());
        int centre = added.getPixel(added.getWidth() / 2, added.getHeight() / 2);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 50);

        // The fourth add is refused before any gallery intent is started.
        click(editor, R.id.btn_addNAVMENU);
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void frameTapShowsThatFrame() {
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        click(editor, R.id.btn_frameNAVMENU);
        // row waits for layout, so row 2 exists when it is clicked.
        row(editor, R.id.recyclerViewFrame, 2).performClick();
        assertTrue(bitmap(((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable())
                .sameAs(new FrameRepository(editor).getFrameBitmap(2)));
    }

    @Test
    public void shapeTapMasksOnlyTheTappedPhoto() {
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        PhotoItem item = EditorState.photoItems.get(0);
        click(editor, R.id.btn_shapeNAVMENU);
        // Nothing is selected yet, so the shape menu answers with the tap-a-photo toast instead of
        // opening.
        assertEquals(TAP_PHOTO, ShadowToast.getTextOfLatestToast());

        // A tap on the PhotoView selects it; the shape menu then opens for that photo.
        tap(editLayout(editor).getChildAt(1));
        click(editor, R.id.btn_shapeNAVMENU);
        Bitmap before = background(item);
        row(editor, R.id.recyclerViewShape, 1).performClick();
        assertEquals(1, item.getShapeIndex());
        assertFalse(background(item).sameAs(before));
        // After the change the mask is checked against getBitmap rather than the source bitmap.
        assertMasked(background(item), item.getBitmap(), 1);

        // A click on the bare layout deselects, so shape row 0 only toasts and the index stays 1.
        editLayout(editor).performClick();
        row(editor, R.id.recyclerViewShape, 0).performClick();
        assertEquals(TAP_PHOTO, ShadowToast.getTextOfLatestToast());
        assertEquals(1, item.getShapeIndex());
    }

    @Test
    public void effectRecoloursTheTappedPhotoWithTheSeekBarOpacity() {
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        PhotoItem item = EditorState.photoItems.get(0);
        tap(editLayout(editor).getChildAt(1));
        click(editor, R.id.btn_effectNAVMENU);
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(128);
        row(editor, R.id.recyclerViewEffect, 1).performClick();
        Bitmap after = background(item);
        // Effect 1 must change the solid red at the centre.
        assertTrue(after.getPixel(30, 30) != Color.RED);
        assertEquals(128, item.getImageView().getBackground().getAlpha());
    }

    @Test
    public void photosDragSelectDeselectAndBindTheOpacityBarOnLongPress() {
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        addPhotoFromGallery(editor, photo(60, 60, Color.GREEN));
        PhotoView first = (PhotoView) editLayout(editor).getChildAt(1);
        PhotoView second = (PhotoView) editLayout(editor).getChildAt(2);

        // Dragging from (10,10) to (60,40) moves the view by (50,30); a drag does not count as a
        // tap, so nothing becomes selected.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 60, 40);
        touch(first, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50f, first.getTranslationX(), 0.01);
        assertEquals(30f, first.getTranslationY(), 0.01);
        assertFalse(first.isSelected());

        // Selection shows a foreground, and only one photo is selected at a time.
        tap(first);
        assertTrue(first.isSelected());
        assertNotNull(first.getForeground());
        tap(second);
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        // A touch on empty layout space clears the selection and its foreground.
        touch(editLayout(editor), MotionEvent.ACTION_DOWN, 3, 3);
        touch(editLayout(editor), MotionEvent.ACTION_UP, 3, 3);
        assertFalse(second.isSelected());
        assertNull(second.getForeground());

        SeekBar bar = editor.findViewById(R.id.seekbar_opacity_shape);
        // A long press swaps the menu for the opacity panel and loads the pressed photo's alpha
        // into the bar, 255 for an untouched photo.
        longPress(first);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_navigation_menu).getVisibility());
        assertEquals(255, bar.getProgress());
        // The bar edits only the photo long-pressed last: first keeps 100 after the bar moves to
        // second and is set to 40.
        bar.setProgress(100);
        longPress(second);
        assertEquals(255, bar.getProgress());
        bar.setProgress(40);
        assertEquals(100, first.getImageView().getBackground().getAlpha());
        assertEquals(40, second.getImageView().getBackground().getAlpha());
        longPress(first);
        // Coming back to first reloads its own alpha, 100.
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void saveYesWritesTheJpegAndOpensSaveScreenCancelOnlyCloses() throws Exception {
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        // These static fields outlive a test, so they are cleared to keep an earlier save from
        // passing the checks below.
        EditActivity.shareBitmap = null;
        EditActivity.savedImagePath = null;
        click(editor, R.id.btn_confirmNAVMENU);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without writing a file or starting the save screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertNull(EditActivity.savedImagePath);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        View photo = editLayout(editor).getChildAt(1);
        // Drags the photo 50 px up and left before saving, so the red checks below look at the
        // moved photo.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 50, 50);
        touch(photo, MotionEvent.ACTION_UP, 50, 50);
        click(editor, R.id.btn_confirmNAVMENU);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(3));

        File saved = new File(EditActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // Decoding fills outMimeType, which proves the bytes are JPEG whatever the extension says.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options));
        assertEquals("image/jpeg", options.outMimeType);
        Bitmap shot = EditActivity.shareBitmap;
        // The share bitmap is a capture of the edit layout at its full width.
        assertEquals(editLayout(editor).getWidth(), shot.getWidth());
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 2 - 30, shot.getHeight() / 2 - 30));
        // At the corner the capture must show frame 0's corner pixel, so the frame is part of the
        // capture.
        assertEquals(new FrameRepository(editor).getFrameBitmap(0).getPixel(0, 0), shot.getPixel(1, 1));
        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void saveThatCannotBeWrittenShowsTheErrorAndStaysInTheEditor() throws Exception {
        EditActivity editor = openEditor(photo(60, 60, Color.RED)).get();
        // A plain file sitting at the app folder's path makes writing fail, so the error toast
        // shows and no save screen opens.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        click(editor, R.id.btn_confirmNAVMENU);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(3));
        assertNull(EditActivity.savedImagePath);
        assertEquals(editor.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    /** Expected alpha: the alpha under the mask times the mask's, on a grid. */
    private static void assertMasked(Bitmap masked, Bitmap under, int shape) {
        // The mask is scaled with filtering to the masked bitmap's size, so the two can be
        // compared pixel for pixel.
        Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                org.robolectric.RuntimeEnvironment.getApplication().getResources(), ImageResources.shapeMaskIds[shape]),
                masked.getWidth(), masked.getHeight(), true);
        // Only every 7th column and row is sampled; the tolerance of 3 absorbs rounding and
        // filtering, for example under alpha 255 and mask alpha 128 give 128.
        for (int x = 0; x < masked.getWidth(); x += 7) {
            for (int y = 0; y < masked.getHeight(); y += 7) {
                int expected = Color.alpha(under.getPixel(x, y)) * Color.alpha(mask.getPixel(x, y)) / 255;
                assertEquals(expected, Color.alpha(masked.getPixel(x, y)), 3);
            }
        }
    }

    private static android.widget.RelativeLayout editLayout(EditActivity editor) {
        return editor.findViewById(R.id.relative_edit);
    }

    private static RecyclerView recycler(EditActivity editor, int id) {
        return editor.findViewById(id);
    }

    private static View row(EditActivity editor, int id, int position) {
        // findViewHolderForAdapterPosition gives null until the recycler has laid out, so the 100
        // ms idle comes first.
        idle(Duration.ofMillis(100));
        return recycler(editor, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap bitmap(Drawable drawable) {
        // Assumes the drawable is a BitmapDrawable; any other kind throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static Bitmap background(PhotoItem item) {
        return bitmap(item.getImageView().getBackground());
    }

    private static void click(EditActivity editor, int id) {
        editor.findViewById(id).performClick();
        // Duration.ZERO runs only tasks already due, without moving the clock.
        idle(Duration.ZERO);
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    private static void longPress(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        // Holding for a second passes the long-press timeout before the finger lifts.
        idle(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are local to the view, and down time equals event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        // idleFor moves the looper clock forward and runs every task that falls due, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
