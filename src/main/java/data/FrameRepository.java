/*
 * Decodes one of 15 frame drawables by index from the fixed FRAME_IDS table, and every call
 * returns a freshly decoded bitmap with no caching.
 */
package data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;

/**
 * Decodes the editor's frames 0 to 14: a coloured border around a transparent middle.
 */
public class FrameRepository {
    private static final int[] FRAME_IDS = {R.drawable.frame0, R.drawable.frame1, R.drawable.frame2,
            R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14};
    private final Context context;

    public FrameRepository(Context context) {
        this.context = context;
    }

    /**
     * The index must be 0 to 14; any other value throws ArrayIndexOutOfBoundsException before
     * anything is decoded.
     */
    public Bitmap getFrameBitmap(int index) {
        return BitmapFactory.decodeResource(context.getResources(), FRAME_IDS[index]);
    }
}
