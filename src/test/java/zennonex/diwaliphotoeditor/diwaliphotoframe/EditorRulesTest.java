/*
 * Checks the image rules the editor depends on, by running util code directly on small bitmaps.
 * Every effectFilterN must change a test image, differ from every other effect and keep alpha.
 * decodeSampledBitmap must halve frame0 only while both sides stay at least the request. Shape
 * mask 0 must be fully opaque, while the other masks are opaque at the centre and clear at the
 * corner.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import util.EditorState;
import util.EffectFilters;
import util.ImageResources;

/** Rules the editor rests on: distinct effects, sampled decodes, the shape masks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

    /**
     * Row-major with stride equal to the width, so equal arrays mean equal images.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    @Test
    public void theSeventeenEffectsDifferFromTheInputAndEachOtherAndKeepAlpha() throws Exception {
        Bitmap input = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 256; i++) {
            // Pixel i gets alpha 0 when i is a multiple of 3, else 255, red (i%16)*16, green
            // (i/16)*16 and blue i; for example i=17 gives 0xFF101011.
            input.setPixel(i % 16, i / 16, (i % 3 == 0 ? 0 : 0xFF) << 24 | (i % 16) * 16 << 16 | (i / 16) * 16 << 8 | i);
        }
        int[] in = pixels(input);
        int[][] outs = new int[17][];
        for (int e = 0; e < 17; e++) {
            // Static methods effectFilter0 to effectFilter16 are found by name and invoked with a
            // null receiver.
            outs[e] = pixels((Bitmap) EffectFilters.class.getMethod("effectFilter" + e, Bitmap.class).invoke(null, input));
            assertFalse("effect " + e, Arrays.equals(in, outs[e]));
            for (int i = 0; i < in.length; i++) {
                // Alpha must survive every effect, both the fully transparent and the opaque
                // pixels.
                assertEquals(in[i] >>> 24, outs[e][i] >>> 24);
            }
            for (int other = 0; other < e; other++) {
                assertFalse("effects " + other + " and " + e, Arrays.equals(outs[other], outs[e]));
            }
        }
    }

    @Test
    public void decodeSampledBitmapHalvesWhileBothSidesStayAtLeastTheRequest() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A halving is taken only if both sides stay at least the request: 160 stops at width 300,
        // 150x100 allows one more halving to width 150, and 60 stops at height 75.
        assertEquals(300, EditorState.decodeSampledBitmap(res, R.drawable.frame0, 160, 160).getWidth());
        assertEquals(150, EditorState.decodeSampledBitmap(res, R.drawable.frame0, 150, 100).getWidth());
        assertEquals(75, EditorState.decodeSampledBitmap(res, R.drawable.frame0, 60, 60).getHeight());
    }

    @Test
    public void shapeZeroIsFullyOpaqueAndTheOtherShapesCutTheCorners() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(ImageResources.shapeMaskIds.length, ImageResources.shapeThumbIds.length);
        for (int s = 0; s < ImageResources.shapeMaskIds.length; s++) {
            Bitmap mask = BitmapFactory.decodeResource(res, ImageResources.shapeMaskIds[s]);
            assertEquals(255, mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2) >>> 24);
            // The corner at (1,1) is opaque only for shape 0 and transparent in all the others.
            assertEquals(s == 0 ? 255 : 0, mask.getPixel(1, 1) >>> 24);
        }
        int[] square = pixels(BitmapFactory.decodeResource(res, ImageResources.shapeMaskIds[0]));
        for (int p : square) {
            assertEquals(255, p >>> 24);
        }
    }
}
