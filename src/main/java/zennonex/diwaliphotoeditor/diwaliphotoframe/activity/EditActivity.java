/*
 * Runs the photo-editing screen: a background task loads the image named by the FINAL_URI intent
 * extra and 15 frame bitmaps, then the image is cut to a shape mask and placed in editLayout as a
 * PhotoView. Each photo is tracked in the static EditorState.photoItems list under the same
 * integer id as its view, which is how taps, shape changes and effects find the right item.
 * Tapping a photo sets imageSelected and selectedViewId, and the shape and effect actions require
 * both. More photos arrive by pick, then crop, then mask, and stickers and text come back from
 * other activities. Confirming captures editLayout, writes it as a JPEG and opens the save screen.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import adapter.EffectAdapter;
import common.ToastHelper;
import data.FrameRepository;
import zennonex.diwaliphotoeditor.diwaliphotoframe.R;
import zennonex.diwaliphotoeditor.diwaliphotoframe.ui.BaseActivity1;
import photo.PhotoItem;
import photo.PhotoView;
import sticker.EditableView;
import sticker.StickerView;
import sticker.TextStickerView;
import util.BitmapLoader;
import util.EditorState;
import util.EffectFilters;
import util.ImageResources;
import util.PathResolver;

public class EditActivity extends BaseActivity1 implements View.OnClickListener {
    /**
     * Holds the captured editLayout bitmap from the latest confirmed save. It is static, so it
     * stays reachable after this activity finishes.
     */
    public static Bitmap shareBitmap = null;
    /**
     * Full path of the last JPEG written by saveBitmapToFile, or null if that write failed.
     * SaveConfirmListener only opens the save screen when it is non-null.
     */
    public static String savedImagePath = null;
    final int PICK_IMAGE_REQUESTCODE = 1;
    /**
     * Reuses the cropper library's own request code, so its result can be matched in
     * onActivityResult.
     */
    final int CROP_IMAGE_REQUESTCODE = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
    final int SAVE_ACTIVITY_REQUESTCODE = 11;
    final int ADDTEXT_ACTIVITY_REQUESTCODE = 2;
    final int SMILEY_ACTIVITY_REQUESTCODE = 3;
    final int PERMISSON_REQUESTCODE = 200;
    /**
     * Copy of sourceBitmap made by ensureOriginalCopy once the first image has loaded; applyEffect
     * replaces it with a fresh copy of the current sourceBitmap.
     */
    Bitmap originalBitmap;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    ArrayList<Bitmap> frameBitmaps;
    /**
     * effectBitmap, maskBitmap and maskedBitmap are working bitmaps shared by applyMaskShape,
     * applyEffect and the shape click handler, and each is set to null again after its result is
     * shown.
     */
    Bitmap effectBitmap;
    Bitmap maskBitmap;
    Bitmap maskedBitmap;
    FrameRepository frameRepository;
    Activity activity;
    int selectedShapeIndex;
    /**
     * The bitmap of the most recently added photo, replaced by the tapped photo's stored source
     * bitmap in PhotoClickListener.
     */
    Bitmap sourceBitmap;
    PhotoView photoView;
    StickerView stickerView;
    TextStickerView textSticker;
    SeekBar opacitySeekBar;
    RecyclerView frameRecycler;
    RecyclerView shapeRecycler;
    RecyclerView effectRecycler;
    ImageView frameImageView;
    RelativeLayout editLayout;
    RelativeLayout stickerLayout;
    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout;
    ImageView backShapeButton, backFrameButton, backEffectButton;
    LinearLayout effectButton;
    LinearLayout confirmButton;
    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    LinearLayout opacityLayout;
    ProgressDialog progressDialog;
    int defaultFrameIndex = 0;
    /**
     * Mask index given to each newly added photo in addPhotoView; the shape picker changes only
     * the selected PhotoItem, not this value.
     */
    int shapeIndex = 0;
    /**
     * Pre-incremented before use, so photo ids start at 1, while stickerCount and textCount are
     * post-incremented and start at 0.
     */
    int photoCount = 0;
    int stickerCount = 0;
    int textCount = 0;
    Uri finalUri;
    int selectedFramePos;
    /**
     * Starts at 0, which matches no photo because photo ids begin at 1; a tap on the empty edit
     * area sets it to -1, and applyEffect and the shape picker then do nothing.
     */
    int selectedViewId = 0;
    boolean photoAdded = false;
    boolean stickerAdded = false;
    boolean textAdded = false;
    /**
     * True only after a photo was tapped; adding or tapping a sticker or text, pressing add, or
     * tapping the edit background sets it back to false.
     */
    boolean imageSelected = false;

    /**
     * The image chosen from the gallery is passed here, and the crop outcome comes back through
     * onActivityResult under CROP_IMAGE_REQUESTCODE.
     */
    public void startCrop(Uri imageUri) {
        CropImage.ActivityBuilder cropBuilder = CropImage.activity(imageUri);
        cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropBuilder.setMultiTouchEnabled(false);
        // A fixed 1:1 ratio means every cropped photo comes back square.
        cropBuilder.setFixAspectRatio(true);
        cropBuilder.setAspectRatio(1, 1);
        cropBuilder.start(this);
    }

    private void openGalleryPicker() {
        try {
            // ACTION_PICK on the external images table lets the user pick from the gallery; if
            // starting it throws, the error toast is shown instead.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, PICK_IMAGE_REQUESTCODE);
        } catch (Exception anfe) {
            anfe.printStackTrace();
            //display an error message
            ToastHelper.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }


    public void setSelectedViewId(int id) {
        this.selectedViewId = id;
    }

    public void ensureOriginalCopy() {
        try {
            // Copies only once: a later call while originalBitmap is set does nothing, and an
            // OutOfMemoryError leaves it null.
            if (sourceBitmap != null && originalBitmap == null) {
                originalBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public int getSelectedViewId() {
        return selectedViewId;
    }

    private void deselectAllViews() {
        // Skips the three walks until at least one photo, sticker or text has been added.
        if (textAdded || photoAdded || stickerAdded) {
            deselectPhotos();
            deselectStickers();
            deselectTexts();
        }
    }

    public void deselectPhotos() {
        // Only PhotoView children of editLayout are touched; other children are left as they are.
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof PhotoView) {
                ((PhotoView) editLayout.getChildAt(i)).deselect();
            }
        }
    }


    public void deselectTexts() {
        try {
            // Walks stickerLayout, which also holds the sticker views, and deselects only children
            // that are EditableView instances.
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof EditableView) {
                    ((EditableView) stickerLayout.getChildAt(i)).deselect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void deselectStickers() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) stickerLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * A grant comes back through onPermissionsGranted with the same code 200, which then opens the
     * gallery picker.
     */
    public void requestStoragePermission() {
        checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSON_REQUESTCODE);
    }


    public void applyEffect(int effectId) {
        // The three checks mirror those on the effect button: exactly one child in editLayout, no
        // tapped photo, or a cleared selection (-1) each stop the effect.
        int selectedViewId = getSelectedViewId();
        if (editLayout.getChildCount() == 1) {
            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
        } else if (!imageSelected) {
            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
        } else if (selectedViewId != -1) {
            // Scans the whole list and acts on every item whose id equals the selected view id.
            for (int i = 0; i < EditorState.photoItems.size(); i++) {
                if (EditorState.photoItems.get(i).getId() == selectedViewId) {
                    PhotoItem photoModel = EditorState.photoItems.get(i);
                    // When originalBitmap exists, it is replaced by a fresh copy of the selected
                    // photo's sourceBitmap, and that copy becomes the item's source bitmap.
                    if (originalBitmap != null) {
                        originalBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    EditorState.photoItems.get(i).setSourceBitmap(originalBitmap);
                    // The mask is always reapplied to the item's unmasked original with its
                    // current shape, so each effect starts from the plain masked photo and a
                    // second effect replaces the first instead of stacking on it.
                    effectBitmap = applyMaskShape(photoModel.getShapeIndex(), photoModel.getOriginalBitmap());

                    // Ids 0 to 16 each choose one filter; any other id leaves the masked bitmap
                    // unfiltered.
                    if (effectId == 0) {
                        effectBitmap = EffectFilters.effectFilter0(effectBitmap);
                    } else if (effectId == 1) {
                        effectBitmap = EffectFilters.effectFilter1(effectBitmap);
                    } else if (effectId == 2) {
                        effectBitmap = EffectFilters.effectFilter2(effectBitmap);
                    } else if (effectId == 3) {
                        effectBitmap = EffectFilters.effectFilter3(effectBitmap);
                    } else if (effectId == 4) {
                        effectBitmap = EffectFilters.effectFilter4(effectBitmap);
                    } else if (effectId == 5) {
                        effectBitmap = EffectFilters.effectFilter5(effectBitmap);
                    } else if (effectId == 6) {
                        effectBitmap = EffectFilters.effectFilter6(effectBitmap);
                    } else if (effectId == 7) {
                        effectBitmap = EffectFilters.effectFilter7(effectBitmap);
                    } else if (effectId == 8) {
                        effectBitmap = EffectFilters.effectFilter8(effectBitmap);
                    } else if (effectId == 9) {
                        effectBitmap = EffectFilters.effectFilter9(effectBitmap);
                    } else if (effectId == 10) {
                        effectBitmap = EffectFilters.effectFilter10(effectBitmap);
                    } else if (effectId == 11) {
                        effectBitmap = EffectFilters.effectFilter11(effectBitmap);
                    } else if (effectId == 12) {
                        effectBitmap = EffectFilters.effectFilter12(effectBitmap);
                    } else if (effectId == 13) {
                        effectBitmap = EffectFilters.effectFilter13(effectBitmap);
                    } else if (effectId == 14) {
                        effectBitmap = EffectFilters.effectFilter14(effectBitmap);
                    } else if (effectId == 15) {
                        effectBitmap = EffectFilters.effectFilter15(effectBitmap);
                    } else if (effectId == 16) {
                        effectBitmap = EffectFilters.effectFilter16(effectBitmap);
                    }

                    Drawable drawable = new BitmapDrawable(getResources(), effectBitmap);
                    ImageView iv = photoModel.getImageView();
                    iv.setBackground(null);
                    iv.setBackground(drawable);
                    // The seek bar's progress is used directly as the drawable alpha, which
                    // Drawable reads on a 0 to 255 scale, so the effect keeps the current opacity.
                    iv.getBackground().setAlpha(opacitySeekBar.getProgress());
                    iv.invalidate();


                    // Only the activity's references are dropped here; the background drawable
                    // still holds the filtered bitmap.
                    if (effectBitmap != null) {
                        effectBitmap = null;
                        maskedBitmap = null;
                        maskBitmap = null;
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            // Only code 200 is handled, and a grant for it opens the gallery picker.
            case PERMISSON_REQUESTCODE:
                openGalleryPicker();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the save screen, whatever its result code, passes RESULT_OK back to the
        // caller and finishes this screen.
        if (requestCode == SAVE_ACTIVITY_REQUESTCODE) {
            setResult(RESULT_OK);
            finish();
        }

        // A picked image goes on to cropping, and the result of that crop is handled under
        // CROP_IMAGE_REQUESTCODE below.
        if (requestCode == PICK_IMAGE_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked image's content URI is passed on to the square cropper; a missing
                    // result intent throws here, and the catch only logs it.
                    Uri selectedImageUri = data.getData();

                    startCrop(selectedImageUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == ADDTEXT_ACTIVITY_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // Each extra falls back to 0 or false when absent, so a missing typeface index
                // picks the first entry of EditorState.fontFiles.
                addTextView(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0), data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0), data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0), data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == SMILEY_ACTIVITY_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                // The category arrives as a string name and is matched to an icon array in
                // addSmileySticker.
                addSmileySticker(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }

        // The cropper's error result shows an error toast. On success the cropped file path is
        // turned back into a bitmap and added as a new masked photo.
        if (requestCode == CROP_IMAGE_REQUESTCODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    // The cropped file's path is resolved through PathResolver, decoded by
                    // BitmapLoader and added as a new masked photo; any failure along the way is
                    // only logged.
                    addPhotoView(BitmapLoader.load(Uri.parse(PathResolver.resolvePath(getApplicationContext(), result.getUri().getPath()))));
                    // After the photo is added, startActivityWithAd from the base class is called
                    // with a null intent and request code 0.
                    startActivityWithAd(null, 0, 1, 2, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void saveBitmapToFile(Bitmap bitmap) {
        File myDir = Environment.getExternalStorageDirectory();
        // The output folder sits in the external storage root and takes the app name string; the
        // mkdirs result is not checked, so a folder that cannot be made shows up as a write
        // failure below.
        File fileDirectory = new File(myDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        fileDirectory.mkdirs();

        // Names have one-second resolution, so two saves in the same second get the same file name
        // and the second write overwrites the first.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = s.format(new Date());
        String fname = format + ".jpg";

        File file = new File(fileDirectory, fname);
        file.renameTo(file);

        String cacheUri = "file://" + myDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fname;
        // Set before the write is attempted and cleared again if the write fails.
        savedImagePath = myDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fname;
        Log.d("cache uri=", cacheUri);
        // try-with-resources closes the stream on success and on failure. JPEG keeps no alpha, so
        // transparent areas of the capture are not kept as transparent.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();


            // The media scanner broadcast asks the system to index the new file so that gallery
            // apps list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
            Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * The view must already be laid out, since Bitmap.createBitmap throws for a zero width or
     * height. The bitmap matches the view's current size in pixels.
     */
    private Bitmap captureView(View view) {
        // Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Draw the view onto the canvas
        view.draw(canvas);
        // return the bitmap
        return returnedBitmap;
    }


    // Cuts the bitmap to the shape mask at the given index
    private Bitmap applyMaskShape(int i, Bitmap bitmap) {
        // When bitmap is null, or allocation fails with OutOfMemoryError, nothing is drawn and the
        // return value is whatever maskedBitmap already held from an earlier call.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // i indexes ImageResources.shapeMaskIds, so it must lie within that array's
                // bounds.
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), ImageResources.shapeMaskIds[i]);


                // The mask is stretched to the photo's exact size, so a 1000x1000 photo gets a
                // 1000x1000 mask and the pixels line up one to one.
                maskBitmap = Bitmap.createScaledBitmap(decodeResource, width, height, true);

                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo pixels drawn first and scales their alpha by the mask's
                // alpha: where the mask is opaque the photo stays, and where it is transparent the
                // photo is erased.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    private void addPhotoView(final Bitmap mBitmap) {
        deselectPhotos();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectPhotos();
            }
            // sourceBitmap keeps the unmasked image, and the masked copy is what the PhotoView
            // shows.
            sourceBitmap = mBitmap;

            Bitmap bitmap = applyMaskShape(shapeIndex, mBitmap);

            // The PhotoView gets the opacity seek bar and the panels, so it can show and hide them
            // itself when selected.
            photoView = new PhotoView(getApplicationContext(), bitmap, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(photoView);
            // The id is set after addView and matches the PhotoItem id below; PhotoClickListener
            // relies on this to find the item for a tapped view.
            photoView.setId(++photoCount);

            PhotoItem photoItem = new PhotoItem();
            photoItem.setImageView(photoView.getImageView());
            photoItem.setId(photoCount);
            // The unmasked bitmap is stored as the original, so a later shape or effect change can
            // re-mask it from scratch.
            photoItem.setOriginalBitmap(mBitmap);
            photoItem.setBitmap(bitmap);
            photoItem.setShapeIndex(shapeIndex);
            photoItem.setSourceBitmap(sourceBitmap);
            // The item goes into the static list shared with the rest of the app; its size is what
            // limits the add button to 3 photos.
            EditorState.photoItems.add(photoItem);

            photoAdded = true;
            deselectAllViews();
            // The listener is set after deselectAllViews, so the new photo starts deselected and
            // becomes selected only on a tap.
            photoView.setOnClickListener(new PhotoClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PhotoClickListener implements View.OnClickListener {
        EditActivity activity;

        PhotoClickListener(EditActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(View v) {
            // Marks a photo as selected before the list lookup; if no item has the tapped view's
            // id, selectedViewId keeps its previous value.
            activity.imageSelected = true;
            activity.deselectAllViews();
            // Closes an open opacity panel and brings back the main menu, as the sticker and text
            // listeners also do.
            if (activity.opacityLayout.getVisibility() == View.VISIBLE) {
                activity.opacityLayout.setVisibility(View.GONE);
                activity.navigationMenu.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < EditorState.photoItems.size(); i++) {
                if (EditorState.photoItems.get(i).getId() == v.getId()) {
                    activity.setSelectedViewId(v.getId());
                    PhotoItem photoModel = EditorState.photoItems.get(i);
                    // The selected item's source bitmap and shape index are copied into the
                    // activity, where applyEffect reads sourceBitmap.
                    activity.sourceBitmap = photoModel.getSourceBitmap();
                    activity.selectedShapeIndex = photoModel.getShapeIndex();
                }
            }
        }
    }

    class StickerClickListener implements View.OnClickListener {
        EditActivity activity;

        StickerClickListener(EditActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(View v) {
            // Tapping a sticker clears imageSelected, so the shape and effect buttons show the
            // prompt again until a photo is tapped.
            activity.imageSelected = false;
            if (activity.opacityLayout.getVisibility() == View.VISIBLE) {
                activity.opacityLayout.setVisibility(View.GONE);
                activity.navigationMenu.setVisibility(View.VISIBLE);
            }
            activity.deselectAllViews();
        }
    }

    class TextClickListener implements View.OnClickListener {
        EditActivity activity;

        TextClickListener(EditActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(View v) {
            // Same as a sticker tap: it clears imageSelected and deselects everything.
            activity.imageSelected = false;
            if (activity.opacityLayout.getVisibility() == View.VISIBLE) {
                activity.opacityLayout.setVisibility(View.GONE);
                activity.navigationMenu.setVisibility(View.VISIBLE);
            }
            activity.deselectAllViews();
        }
    }


    private void addStickerView(Drawable stickerDrawable) {
        try {
            // A StickerView needs the activity context and the panels it toggles; it goes into
            // stickerLayout, not editLayout.
            stickerView = new StickerView(this, stickerDrawable, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(stickerView);

            imageSelected = false;
            stickerAdded = true;
            // Sticker ids start at 0 and are counted apart from photo and text ids.
            stickerView.setId(stickerCount++);

            deselectAllViews();
            stickerView.setOnClickListener(new StickerClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addSmileySticker(String categoryName, int smileyPosition) {
        try {
            Integer smileyId = null;

            // Categories are matched by their string names; for any name not listed, smileyId
            // stays null, unboxing it throws, the catch logs it and no sticker is added.
            if (categoryName.equalsIgnoreCase("1")) {
                smileyId = ImageResources.cakeSmileys[smileyPosition];
            } else if (categoryName.equalsIgnoreCase("2")) {
                smileyId = ImageResources.cartoonSmileys[smileyPosition];
            } else if (categoryName.equalsIgnoreCase("3")) {
                smileyId = ImageResources.comicSmileys[smileyPosition];
            } else if (categoryName.equalsIgnoreCase("4")) {
                smileyId = ImageResources.emojiSmileys[smileyPosition];
            } else if (categoryName.equalsIgnoreCase("6")) {
                smileyId = ImageResources.flowerSmileys[smileyPosition];
            } else if (categoryName.equalsIgnoreCase("7")) {
                smileyId = ImageResources.glassSmileys[smileyPosition];
            } else if (categoryName.equalsIgnoreCase("8")) {
                smileyId = ImageResources.loveSmileys[smileyPosition];
            }
            // The chosen drawable is loaded through ContextCompat and passed to addStickerView; an
            // index past the array's end is caught the same way.
            Drawable sticker = ContextCompat.getDrawable(getApplicationContext(), smileyId);
            addStickerView(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTextView(String text, int textColor, int typefacePosition, int patternPosition, boolean patternEnable, int shaderPosition, boolean shaderEnable) {
        try {
            textSticker = new TextStickerView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            // Fonts are loaded from assets under the style folder by their index into
            // EditorState.fontFiles; a missing file throws and the text view is not added.
            Typeface tf = Typeface.createFromAsset(getAssets(), "style/" + EditorState.fontFiles[typefacePosition]);
            textSticker.settypeface(tf);

            textSticker.setPatternEffect(patternPosition, patternEnable);
            textSticker.setShaderEffect(shaderPosition, shaderEnable);

            // Fixed 400x250 pixel box, centred in stickerLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(400, 250);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, lp);
            // Text ids start at 0 and have their own counter.
            textSticker.setId(textCount++);

            textAdded = true;
            imageSelected = false;

            deselectAllViews();
            textSticker.setOnClickListener(new TextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showFrame(int index) {
        try {
            // Frames are shown only after loadFrames has filled the list; an index out of range,
            // or a list that is still null, is caught and shows the error toast.
            if (frameBitmaps.size() != 0) {
                frameImageView.setImageBitmap(frameBitmaps.get(index));
            }
        } catch (Exception e) {
            ToastHelper.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }


    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        ArrayList<Bitmap> frames;
        final EditActivity activity;

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView frameImage;

            public FrameViewHolder(View view) {
                super(view);
                this.frameImage = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public FrameAdapter(EditActivity activity, Context ctx) {
            this.activity = activity;
            // Holds the same list object as the activity, so frames loaded into frameBitmaps are
            // the ones shown.
            this.frames = activity.frameBitmaps;

        }

        public FrameViewHolder inflateRow(ViewGroup parent, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false));
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            holder.frameImage.setImageBitmap(this.frames.get(position));
            holder.frameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped position in selectedFramePos and then shows that frame
                    // over the edit area.
                    activity.showFrame(activity.selectedFramePos = position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.frames.size();
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateRow(viewGroup, viewType);
        }
    }


    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
        final EditActivity activity;
        private Integer[] shapeIds;

        class ShapeViewHolder extends RecyclerView.ViewHolder {
            ImageView shapeImage;

            ShapeViewHolder(View view) {
                super(view);
                this.shapeImage = view.findViewById(R.id.gallery_shape_imageview);
            }
        }

        public ShapeAdapter(EditActivity activity, Context ctx, Integer[] iconNamesId) {
            this.activity = activity;
            this.shapeIds = iconNamesId;

        }

        public ShapeViewHolder inflateRow(ViewGroup parent, int viewType) {
            return new ShapeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false));
        }

        @Override
        public void onBindViewHolder(final ShapeViewHolder holder, int position) {
            // Rows are counted from the mask array passed in but drawn from
            // ImageResources.shapeThumbIds, so both arrays must list the shapes in the same order
            // and the thumbnail array must be at least as long.
            holder.shapeImage.setImageResource(ImageResources.shapeThumbIds[position]);
            holder.shapeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the same checks as applyEffect. It then stores the new shape index on
                    // the selected PhotoItem and masks that item's unmasked photo with it.
                    try {
                        int selectedViewId = activity.getSelectedViewId();
                        if (activity.editLayout.getChildCount() == 1) {
                            Toast.makeText(activity.getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!activity.imageSelected) {
                            Toast.makeText(activity.getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else if (selectedViewId != -1) {
                            for (int i = 0; i < EditorState.photoItems.size(); i++) {
                                if (EditorState.photoItems.get(i).getId() == selectedViewId) {
                                    PhotoItem photoModel = EditorState.photoItems.get(i);
                                    // getAdapterPosition is read at click time, so the stored
                                    // index is the row's current position and the same index is
                                    // used in shapeMaskIds.
                                    EditorState.photoItems.get(i).setShapeIndex(holder.getAdapterPosition());

                                    // The new mask is applied to the item's unmasked original,
                                    // which also drops any effect applied before.
                                    Bitmap bitmap = activity.applyMaskShape(photoModel.getShapeIndex(), photoModel.getOriginalBitmap());
                                    ImageView iv = photoModel.getImageView();
                                    iv.setBackground(null);
                                    iv.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                                    iv.getBackground().setAlpha(activity.opacitySeekBar.getProgress());
                                    if (activity.maskedBitmap != null) {
                                        activity.maskedBitmap = null;
                                        activity.maskBitmap = null;
                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.shapeIds.length;
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateRow(viewGroup, viewType);
        }
    }


    /**
     * Must run after setContentView, because every lookup reads the inflated activity_edit layout;
     * all listed buttons and panels route to onClick.
     */
    private void bindViews() {
        frameImageView = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);

        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout =  findViewById(R.id.layout_effect);
        opacityLayout = findViewById(R.id.layout_opacity_shape);

        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton =findViewById(R.id.btn_shapeNAVMENU);
        frameButton =findViewById(R.id.btn_frameNAVMENU);
        effectButton = findViewById(R.id.btn_effectNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);

        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backEffectButton = findViewById(R.id.btn_back_effect);

        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {              //NavigatiMenu buttons onclick
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                // The limit counts EditorState.photoItems, including the first loaded image, so at
                // most two more photos can be picked.
                if(EditorState.photoItems.size() == 3){
                    ToastHelper.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                }else{
                    // Asks for storage permission first; the picker opens only through
                    // onPermissionsGranted.
                    requestStoragePermission();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // Shape editing needs more than one child in editLayout and a tapped photo, the
                // same rules applyEffect checks.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageSelected) {
                        navigationMenu.setVisibility(LinearLayout.GONE);
                        shapeLayout.setVisibility(LinearLayout.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_frameNAVMENU:
                // Frames need no selected photo, because a frame covers the whole edit area.
                navigationMenu.setVisibility(LinearLayout.GONE);
                frameLayout.setVisibility(LinearLayout.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU:
                intent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(intent, SMILEY_ACTIVITY_REQUESTCODE);
                break;
            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageSelected) {
                        navigationMenu.setVisibility(LinearLayout.GONE);
                        effectLayout.setVisibility(LinearLayout.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_textNAVMENU:
                // Deselects directly, whatever the added flags say, before opening the text
                // editor.
                deselectPhotos();
                deselectStickers();
                deselectTexts();
                intent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(intent, ADDTEXT_ACTIVITY_REQUESTCODE);
                break;
            case R.id.btn_confirmNAVMENU: {
                try {
                    // The dialog cannot be dismissed by tapping outside; YES captures and saves,
                    // and CANCEL only closes it.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    final View v1 = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView alertmessage = v1.findViewById(R.id.txt_titleMessage);
                    TextView title_textview = v1.findViewById(R.id.txt_titleAlert);
                    title_textview.setText(R.string.native_confirmationtitle);
                    alertmessage.setText(R.string.native_confirmmessage);
                    alertDialogBuilder.setView(v1);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("YES", new SaveConfirmListener(this));
                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogDismissListener(this));
                    alertDialogBuilder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // A tap on the empty edit area clears all selection, sets selectedViewId to -1, and
            // shows the main menu unless the shape or frame panel is open.
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;

                deselectAllViews();
                setSelectedViewId(-1);
                break;
            case R.id.relative_stickerview:
                deselectStickers();
                break;
            case R.id.btn_back_shape:
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_effect:
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Deselects every view before capturing, so no view is drawn in its selected state. editLayout
     * is captured twice: one bitmap is kept in shareBitmap and the other is written to a file. The
     * save screen then opens, if the file was written, with SAVE_ACTIVITY_REQUESTCODE, whose result
     * ends this activity.
     */
    class SaveConfirmListener implements DialogInterface.OnClickListener {
        EditActivity activity;

        SaveConfirmListener(EditActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.deselectPhotos();
            activity.deselectTexts();
            activity.deselectStickers();

            // Capturing after the deselect calls keeps the selected-state drawing out of the saved
            // and shared image.
            shareBitmap = captureView(editLayout);
            saveBitmapToFile(captureView(editLayout));
            dialog.dismiss();
            if (savedImagePath != null) {
                Intent startsave = new Intent(activity, SaveActivity.class);
                startActivityWithAd(startsave, SAVE_ACTIVITY_REQUESTCODE, 2, 1, 3);
            }
        }
    }

    class DialogDismissListener implements DialogInterface.OnClickListener {
        EditActivity activity;

        DialogDismissListener(EditActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

        }
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling; it closes this screen in cases where the
        // base class did not.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView so the layout is measured without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        initAds();
        // bindViews needs the content view, and frameRepository must exist before the task starts,
        // because the task's background work calls loadFrames.
        bindViews();
        activity = this;
        frameRepository = new FrameRepository(this);

        try {
            Intent i = getIntent();

            if (i != null) {

                finalUri = Uri.parse(i.getStringExtra("FINAL_URI"));

                // The image and frames load off the main thread, and the views are built in
                // onPostExecute; a missing or bad extra is caught and logged.
                new ImageLoadTask(this, finalUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three pickers scroll horizontally. Only the effect adapter is attached here, while
        // the frame and shape adapters are attached after the image loads.
        LinearLayoutManager shapeRecyclerViewManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameRecyclerViewManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager effectRecyclerViewManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        shapeRecycler.setLayoutManager(shapeRecyclerViewManager);
        frameRecycler.setLayoutManager(frameRecyclerViewManager);
        effectRecycler.setLayoutManager(effectRecyclerViewManager);

        // EffectAdapter gets this activity and can reach applyEffect through it.
        EffectAdapter effectAdapter = new EffectAdapter(this);
        effectRecycler.setAdapter(effectAdapter);
    }

    private void loadFrames() {
        // Each call builds a new list and fills it with frames 0 to 14 from the repository; it
        // runs on the task's background thread.
        frameBitmaps = new ArrayList<>();
        if (frameBitmaps.size() == 0) {
            for (int i = 0; i < 15; i++) {
                frameBitmaps.add(frameRepository.getFrameBitmap(i));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static photo list so a later editing session starts empty; frameBitmaps and
        // the bitmaps are released only when that list was non-empty.
        if (EditorState.photoItems.size() != 0) {
            EditorState.photoItems.clear();
            frameBitmaps.clear();
            sourceBitmap = null;
            originalBitmap = null;
            imageSelected = false;
        }
        // Dismisses a dialog left showing by a load task that had not finished.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A new adapter is built on each resume over the current frame list, but it is not
            // attached to frameRecycler here.
            frameAdapter = new FrameAdapter(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
        final EditActivity activity;
        private Uri imageUri;

        public ImageLoadTask(EditActivity activity, Uri imageUri) {
            this.activity = activity;
            this.imageUri = imageUri;
        }

        @Override
        protected Bitmap doInBackground(Object[] params) {
            return loadBitmap(params);
        }

        protected Bitmap loadBitmap(Object... params) {
            Bitmap realImage;
            try {
                // Frames are loaded before the main image, so by onPostExecute the frame list is
                // filled even if decoding the image fails.
                activity.loadFrames();
                realImage = BitmapLoader.load(Uri.parse(PathResolver.resolvePath(activity.getApplicationContext(), imageUri.getPath())));
            } catch (Exception e) {
                e.printStackTrace();
                realImage = null;
            }
            return realImage;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            showLoadedImage(image);
        }

        protected void showLoadedImage(Bitmap image) {
            // A null image means the load failed: no photo or adapters are set up and only the
            // error toast appears.
            if (image != null) {
                // The default frame is shown first, then the image is added as the first masked
                // photo.
                activity.showFrame(activity.defaultFrameIndex);

                activity.addPhotoView(image);
                // The frame adapter is attached only when frames were loaded.
                if (activity.frameBitmaps.size() != 0) {
                    activity.frameAdapter = new FrameAdapter(activity, activity);

                    activity.frameRecycler.setAdapter(activity.frameAdapter);
                }

                if (ImageResources.shapeMaskIds.length > 0) {
                    activity.shapeAdapter = new ShapeAdapter(activity, activity.getApplicationContext(), ImageResources.shapeMaskIds);
                    activity.shapeRecycler.setAdapter(activity.shapeAdapter);

                }
                // Runs after addPhotoView has set sourceBitmap, so the first loaded image is the
                // one copied into originalBitmap.
                activity.ensureOriginalCopy();


            } else {
                ToastHelper.showToast(activity.getApplicationContext(), R.string.error_went_wrong);

            }
            // The progress dialog is dismissed on both the success and the failure path.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background work starts and cannot be cancelled, so
            // the user cannot interact until loading ends.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }
}
