/*
 * A mutable record for one editor photo: an id, its ImageView, three bitmaps and the index of its
 * shape mask. The setters store the given references, so bitmaps are shared with the caller rather
 * than copied, and nothing is checked.
 */
package photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One photo of the editor: its view, the loaded and masked bitmaps and its shape.
 */
public class PhotoItem {
    private int id;
    private ImageView imageView;
    private Bitmap originalBitmap;
    private Bitmap bitmap;
    /**
     * Defaults to 0, which ImageResources gives to the full-square mask.
     */
    private int shapeIndex;
    private Bitmap sourceBitmap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }
}
