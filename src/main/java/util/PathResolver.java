/*
 * Returns the path unchanged; the context is never used.
 */
package util;

import android.content.Context;

/**
 * Turns the path of a picked or cropped image into a file path. The cropper answers with file
 * URIs, so their path already is the file's path.
 */
public class PathResolver {
    public static String resolvePath(Context context, String path) {
        return path;
    }
}
