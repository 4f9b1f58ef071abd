/*
 * Reads the URI's path as a file and decodes it; any exception, or data that can't be decoded,
 * gives null, and try-with-resources closes the stream either way.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;

/**
 * Decodes the image file a file URI names; null when it can't be read or decoded.
 */
public class BitmapLoader {
    public static Bitmap load(Uri uri) {
        try (FileInputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
