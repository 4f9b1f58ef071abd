/*
 * Wraps one drawable id, which TextStickerView decodes and tiles over its text.
 */
package model;

/**
 * A text pattern: the drawable tiled over the glyphs.
 */
public class PatternItem {

    private final int resId;

    public PatternItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
