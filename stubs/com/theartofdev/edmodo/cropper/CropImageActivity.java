// Stand-in for Android Image Cropper, com.theartofdev.edmodo:android-image-cropper (not served by the registries here): crops the image without a screen and answers at once.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the image the intent's data names, crops the largest centred region of the requested
 * aspect ratio when the ratio is fixed, writes it as a JPEG into the cache folder and finishes
 * with RESULT_OK and that file's URI; any failure finishes with 204 and the error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(request.getData())) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode " + request.getData());
            }
            int x = 0;
            int y = 0;
            int width = source.getWidth();
            int height = source.getHeight();
            if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                int ratioX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
                int ratioY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
                // Instead of letting the user pick a region, this takes the largest centred one;
                // for example, a 400x300 image at 1:1 gives cropWidth 300 and x 50.
                if ((long) width * ratioY > (long) height * ratioX) {
                    int cropWidth = (int) ((long) height * ratioX / ratioY);
                    x = (width - cropWidth) / 2;
                    width = cropWidth;
                } else {
                    int cropHeight = (int) ((long) width * ratioY / ratioX);
                    y = (height - cropHeight) / 2;
                    height = cropHeight;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                // Uses quality 95, where the library's default output quality is 90.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
