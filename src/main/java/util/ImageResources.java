/*
 * Fixed tables of drawable ids: the shape masks, each with a thumbnail, and seven sticker
 * categories of two or three stickers each.
 */
package util;

import zennonex.diwaliphotoeditor.diwaliphotoframe.R;

/**
 * Drawable ids of the shape masks with their thumbnails (shape 0 is the full square) and of the
 * stickers of the 7 categories.
 */
public class ImageResources {
    /**
     * The two shape arrays are parallel, since the thumbnail at index i shows the mask at index i,
     * so a shape must be added or removed in both at the same position.
     */
    public static Integer[] shapeMaskIds = {R.drawable.shape_mask0, R.drawable.shape_mask1, R.drawable.shape_mask2,
            R.drawable.shape_mask3, R.drawable.shape_mask4, R.drawable.shape_mask5};
    public static Integer[] shapeThumbIds = {R.drawable.shape_thumb0, R.drawable.shape_thumb1, R.drawable.shape_thumb2,
            R.drawable.shape_thumb3, R.drawable.shape_thumb4, R.drawable.shape_thumb5};

    public static Integer[] cakeSmileys = {R.drawable.smiley_cake1, R.drawable.smiley_cake2, R.drawable.smiley_cake3};
    public static Integer[] cartoonSmileys = {R.drawable.smiley_cartoon1, R.drawable.smiley_cartoon2};
    public static Integer[] comicSmileys = {R.drawable.smiley_comic1, R.drawable.smiley_comic2};
    public static Integer[] emojiSmileys = {R.drawable.smiley_emoji1, R.drawable.smiley_emoji2, R.drawable.smiley_emoji3};
    public static Integer[] flowerSmileys = {R.drawable.smiley_flower1, R.drawable.smiley_flower2, R.drawable.smiley_flower3};
    public static Integer[] glassSmileys = {R.drawable.smiley_glass1, R.drawable.smiley_glass2};
    public static Integer[] loveSmileys = {R.drawable.smiley_love1, R.drawable.smiley_love2};
}
