/*
 * Applies one of 17 colour transforms to a bitmap and returns a new mutable ARGB_8888 copy,
 * leaving the source untouched. Every public effect passes a small RGB function to map, which
 * unpacks each pixel, calls the function and puts the original alpha back. rgb clamps each
 * channel, so results outside 0 to 255 saturate instead of spilling into neighbouring bits.
 */
package util;

import android.graphics.Bitmap;

/**
 * The editor's 17 colour effects. Each maps the red, green and blue of every pixel of a mutable
 * ARGB_8888 copy (getPixels/setPixels) and keeps the alpha, so a masked photo keeps its shape.
 */
public class EffectFilters {
    private interface ColorMap {
        int apply(int r, int g, int b);
    }

    private static Bitmap map(Bitmap src, ColorMap f) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Alpha is kept by masking, so the function must return only the low 24 bits; rgb
            // guarantees this, and effect 11 returns exactly 0xFFFFFF or 0.
            px[i] = (c & 0xFF000000) | f.apply((c >> 16) & 255, (c >> 8) & 255, c & 255);
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int rgb(int r, int g, int b) {
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static int gray(int r, int g, int b) {
        // This is a weighted grey in percent: (200, 100, 50) gives (6000 + 5900 + 550) / 100 = 124
        // after integer division.
        return (r * 30 + g * 59 + b * 11) / 100;
    }

    private static int solarize(int c) {
        return c > 127 ? 255 - c : c;
    }

    // grayscale
    public static Bitmap effectFilter0(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(gray(r, g, b), gray(r, g, b), gray(r, g, b)));
    }

    // sepia
    public static Bitmap effectFilter1(Bitmap bitmap) {
        // Pure white overflows here: red becomes 255 × 1351 / 1000 = 344, which is clamped to 255.
        return map(bitmap, (r, g, b) -> rgb((r * 393 + g * 769 + b * 189) / 1000,
                (r * 349 + g * 686 + b * 168) / 1000, (r * 272 + g * 534 + b * 131) / 1000));
    }

    // invert
    public static Bitmap effectFilter2(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(255 - r, 255 - g, 255 - b));
    }

    // brighten
    public static Bitmap effectFilter3(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r + 60, g + 60, b + 60));
    }

    // darken
    public static Bitmap effectFilter4(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r * 3 / 5, g * 3 / 5, b * 3 / 5));
    }

    // contrast
    public static Bitmap effectFilter5(Bitmap bitmap) {
        // Each channel is pushed away from 128 by a factor of 8/5: 200 becomes 72 × 8 / 5 + 128 =
        // 243, and 40 becomes −140 + 128 = −12, which is clamped to 0.
        return map(bitmap, (r, g, b) -> rgb((r - 128) * 8 / 5 + 128, (g - 128) * 8 / 5 + 128, (b - 128) * 8 / 5 + 128));
    }

    // red and blue swapped
    public static Bitmap effectFilter6(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(b, g, r));
    }

    // channels rotated
    public static Bitmap effectFilter7(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(g, b, r));
    }

    // warm
    public static Bitmap effectFilter8(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r + 40, g + 10, b - 40));
    }

    // cool
    public static Bitmap effectFilter9(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r - 40, g, b + 40));
    }

    // posterize to 4 levels a channel
    public static Bitmap effectFilter10(Bitmap bitmap) {
        // Integer division picks a band and 85 spaces the levels: 100 gives 1 × 85 = 85 and 200
        // gives 3 × 85 = 255, so the levels are 0, 85, 170 and 255.
        return map(bitmap, (r, g, b) -> rgb(r / 64 * 85, g / 64 * 85, b / 64 * 85));
    }

    // black and white threshold
    public static Bitmap effectFilter11(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> gray(r, g, b) > 127 ? 0xFFFFFF : 0);
    }

    // solarize
    public static Bitmap effectFilter12(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(solarize(r), solarize(g), solarize(b)));
    }

    // green tint
    public static Bitmap effectFilter13(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r * 4 / 5, g + 50, b * 4 / 5));
    }

    // magenta tint
    public static Bitmap effectFilter14(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r + 40, g * 4 / 5, b + 40));
    }

    // faded
    public static Bitmap effectFilter15(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> rgb(r / 2 + 90, g / 2 + 80, b / 2 + 70));
    }

    // saturation doubled
    public static Bitmap effectFilter16(Bitmap bitmap) {
        return map(bitmap, (r, g, b) -> {
            int y = gray(r, g, b);
            // Each channel moves away from the grey value: (200, 100, 50) with grey 124 gives
            // (276, 76, −24), which is clamped to (255, 76, 0).
            return rgb(2 * r - y, 2 * g - y, 2 * b - y);
        });
    }
}
