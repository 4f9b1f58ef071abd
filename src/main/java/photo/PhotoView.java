/*
 * Shows a photo as the background of an ImageView inside the movable item that EditableView
 * provides, sized so its longer side is 200 dp with the aspect ratio kept. The opacity seek bar is
 * routed to that background drawable's alpha instead of to the view's alpha.
 */
package photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import sticker.EditableView;

/**
 * A photo of the editor: the masked bitmap is the background of its ImageView, fitted into a
 * 200 dp box.
 */
public class PhotoView extends EditableView {
    public PhotoView(Context ctx, Bitmap bitmap, SeekBar seekBar, LinearLayout opacityLayout, LinearLayout navigationMenu, LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(ctx, new ImageView(ctx), seekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        content.setBackground(new BitmapDrawable(getResources(), bitmap));
        // The scale fits the longer side: a 1000×500 bitmap at density 2 gets 400/1000 = 0.4, so
        // the item is 400×200 px.
        float scale = 200 * getResources().getDisplayMetrics().density / Math.max(bitmap.getWidth(), bitmap.getHeight());
        place(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    public ImageView getImageView() {
        return (ImageView) content;
    }

    @Override
    protected int getItemAlpha() {
        return content.getBackground().getAlpha();
    }

    @Override
    protected void setItemAlpha(int alpha) {
        content.getBackground().setAlpha(alpha);
    }
}
