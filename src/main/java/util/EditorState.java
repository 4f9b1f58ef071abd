/*
 * Holds static, process-wide lists and names that every screen reads and writes directly, plus a
 * two-pass decode that reads only the bounds first and then the pixels at a power-of-two sample
 * size.
 */
package util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import model.PatternItem;
import photo.PhotoItem;

/**
 * State shared by the editor screens: the photos added, the text fonts and patterns, and a decode
 * that samples large images down to about the size asked for.
 */
public class EditorState {
    public static ArrayList<PhotoItem> photoItems = new ArrayList<>();
    public static String[] fontFiles = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};
    public static ArrayList<PatternItem> patterns = new ArrayList<>();

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        // The sample size doubles while both sides stay at least the requested size: 4000×3000
        // requested at 1000×1000 gives 2 (4 would leave only 750 in height), so the decode is
        // 2000×1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
